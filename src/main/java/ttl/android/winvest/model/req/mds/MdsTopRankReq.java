/*
 * Holds the product type, ranking category and maxReturn value for a top rank request, each
 * returned as last set.
 */
package ttl.android.winvest.model.req.mds;

import ttl.android.winvest.model.enums.ProductType;
import ttl.android.winvest.model.enums.TopRankType;
import ttl.android.winvest.model.req.UIReqBaseModel;

/**
 * MDS module request to view top rank
 */
public class MdsTopRankReq extends UIReqBaseModel {

	private static final long serialVersionUID = -8517502598576564165L;

	private ProductType productType;
	
	/**
	 * Holds a TopRankType and stays null until setCantalog is called, while maxReturn is kept as a
	 * string, not a number.
	 */
	private TopRankType cantalog;

	private String maxReturn;


	public TopRankType getCantalog() {
		return cantalog;
	}

	public String  getMaxReturn() {
		return maxReturn;
	}

	public ProductType getProductType() {
		return productType;
	}

	public void setCantalog(TopRankType type) {
		this.cantalog = type;
	}

	public void setMaxReturn(String type) {
		this.maxReturn = type;
	}
	
	public void setProductType(ProductType type) {
		this.productType = type;
	}

}
