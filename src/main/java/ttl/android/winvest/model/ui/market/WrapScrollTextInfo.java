/*
 * Wraps a list of scroll entries in one Serializable object so that the whole list travels as a
 * single value.
 */
package ttl.android.winvest.model.ui.market;

import java.io.Serializable;
import java.util.List;

/**
 * 滚动信息包装类
 */
public class WrapScrollTextInfo implements Serializable {

    private static final long serialVersionUID = 1238028289541842700L;
    /**
     * The field is a raw List, while the constructor and setter accept only List<ScrollTextInfo>.
     * The constructor keeps the passed reference rather than a copy.
     */
    private List lists;

    public WrapScrollTextInfo(List<ScrollTextInfo> list) {
        super();
        lists = list;
    }

    public List<ScrollTextInfo> getLists() {
        return lists;
    }

    public void setLists(List<ScrollTextInfo> lists) {
        this.lists = lists;
    }

}
