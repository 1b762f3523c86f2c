package ttl.android.winvest.api.mds.ttl.model;

/**
 * The numbers in the comments equal ordinal(); append new products at the end to keep them
 * aligned.
 */
public enum MDSTopRankProcduct {
    OrinaryShare, 			//0 正股
    Warrant, 						//1 窩輪
    CBBC,         					//2 牛熊證
    NorthStockConnect, 		//3 北向陸股通
    SouthStockConnect,		//4 南向陸股通
    ;

}
