/*
 * Named, tagged group of finance item configs; the item list is stored and returned as the same
 * reference, with no copying or checks.
 */
package ttl.android.winvest.model.ui.config;

import java.util.List;

public class FinanceGroupInfo extends BaseConfigInfo{
    private String name;
    private String tag;
    private List<FinanceGroupItemInfo> itemList;

    public List<FinanceGroupItemInfo> getItemList() {
        return itemList;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public void setItemList(List<FinanceGroupItemInfo> itemList) {
        this.itemList = itemList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
