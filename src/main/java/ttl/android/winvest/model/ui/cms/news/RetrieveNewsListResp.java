/*
 * Wraps a list of news entries in a UIModelBase response.
 */
package ttl.android.winvest.model.ui.cms.news;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class RetrieveNewsListResp extends UIModelBase {
    /**
     * Raw List field, which the typed accessors expose as List<NewsListInfoResp>.
     */
    private List newsListInfos;

    public List<NewsListInfoResp> getNewsListInfos() {
        return newsListInfos;
    }

    public void setNewsListInfos(List<NewsListInfoResp> newsListInfos) {
        this.newsListInfos = newsListInfos;
    }
}
