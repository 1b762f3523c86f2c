/*
 * Response model wrapping a list of SeriesInfo.
 */
package ttl.android.winvest.model.ui.fno;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MultipleSeriesInfoResp extends UIModelBase {
    /**
     * Public field, so it can be read or replaced directly as well as through the getter and
     * setter.
     */
    public List<SeriesInfo> SeriesInfoList;

    //region Getter & Setter
    public List<SeriesInfo> getSeriesInfoList() {
        return SeriesInfoList;
    }

    public void setSeriesInfoList(List<SeriesInfo> seriesInfoList) {
        SeriesInfoList = seriesInfoList;
    }
    //endregion
}
