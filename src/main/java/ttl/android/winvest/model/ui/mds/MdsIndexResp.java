/*
 * Wraps a list of index quotes together with a real flag and a timestamp for the whole response.
 * The getter hands back the stored list itself, so changes made through it reach this object.
 */
package ttl.android.winvest.model.ui.mds;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;

public class MdsIndexResp extends UIModelBase {

    private static final long serialVersionUID = 1098928423409792555L;
    protected int mvReal;
    protected String mvTimeStamp;
    protected List<MdsIndexInfoResp> mvIndexs;

    public int getReal() {
        return mvReal;
    }

    public void setReal(int mvReal) {
        this.mvReal = mvReal;
    }

    public String getTimeStamp() {
        return mvTimeStamp;
    }

    public void setTimeStamp(String mvTimeStamp) {
        this.mvTimeStamp = mvTimeStamp;
    }

    public List<MdsIndexInfoResp> getIndexes() {
        return mvIndexs;
    }

    public void setIndexes(List<MdsIndexInfoResp> mvIndexs) {
        this.mvIndexs = mvIndexs;
    }
}
