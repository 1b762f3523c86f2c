/*
 * Wraps one SeriesInfo as the payload of a UIModelBase response; getSeriesInfoData returns null
 * until setSeriesInfoData stores one.
 */
package ttl.android.winvest.model.ui.fno;

import ttl.android.winvest.api.UIModelBase;

public class SeriesInfoResp extends UIModelBase {
    
    private SeriesInfo seriesInfoData;

    public SeriesInfo getSeriesInfoData() {
        return seriesInfoData;
    }

    
    public void setSeriesInfoData(SeriesInfo seriesInfoData) {
        this.seriesInfoData = seriesInfoData;
    }
    
    
    
}
