/*
 * Holds a page of bulletins: an int count and the list of BulletinsRowsInfo rows.
 */
package ttl.android.winvest.model.ui.comm;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class BulletinsResp extends UIModelBase {

    /**
     * Set on its own and not derived from the list; it reads 0 until set.
     */
    private int count;
    /**
     * Raw List field, which the typed accessors expose as List<BulletinsRowsInfo>.
     */
    private List rowsInfoList;

    public int getCount() {
        return count;
    }

    public List<BulletinsRowsInfo> getRowsInfoList() {
        return rowsInfoList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRowsInfoList(List<BulletinsRowsInfo> rows) {
        this.rowsInfoList = rows;
    }
}
