/*
 * Lists account categories, each tied to a server channel group, a short code and a label ID.
 * getAccountCategory matches a code against each constant ignoring case, and it falls back to
 * Securities for null, empty or unknown codes.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

public enum AccountCategory {
    Securities(ServerChannelGroup.WSChannel, "ST", "label_acc_category_ST"),
    SecuritiesVA(ServerChannelGroup.WSChannel, "ST_VA", "label_acc_category_ST_VA"),
    SecuritiesOptions(ServerChannelGroup.FNOChannel, "ST_OOP", "label_acc_category_ST_OOP"),
    IndexFutures(ServerChannelGroup.FNOChannel, "FUT", "label_acc_category_FUT");

    private String code;
    private String labelID;
    private ServerChannelGroup channelGroup;

    AccountCategory(ServerChannelGroup channelGroup, String code, String lab) {
        this.code = code;
        this.labelID = lab;
        this.channelGroup = channelGroup;
    }

    /**
     * For example, "st_oop" gives SecuritiesOptions and its FNOChannel group, while "XYZ" gives
     * Securities with WSChannel.
     */
    public static AccountCategory getAccountCategory(String code) {

        if (Utils.isNullOrEmpty(code)) return Securities;

        AccountCategory[] categories = values();
        for (AccountCategory value : categories)
            if (value.getCode().equalsIgnoreCase(code)) {
                return value;
            }

        return Securities;
    }

    public ServerChannelGroup getChannelGroup() {
        return channelGroup;
    }


    public String getCode() {
        return code;
    }

    public String getLabelID() {
        return labelID;
    }
}
