/*
 * Response model wrapping a list of BookMarkInfo items, held in a raw List field and returned by
 * reference through its typed getter.
 */
package ttl.android.winvest.model.ui.cms.community;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class BookMarkResp extends UIModelBase {

    private List bookMarkInfos;

    public List<BookMarkInfo> getBookMarkInfos() {
        return bookMarkInfos;
    }

    public void setBookMarkInfos(List<BookMarkInfo> bookMarkInfos) {
        this.bookMarkInfos = bookMarkInfos;
    }
}
