/*
 * Extends the inherited function settings with edit flags and visibility rules based on login
 * state and on comma lists of allowed trading account types and investor types. setPreLoginEnable
 * maps configuration text onto LoginVisibleType, which both visibility checks read. N always shows
 * the item, B shows it only before login, and A shows it after login. After login, a non-empty
 * allow list takes over from the type, and the user's value must equal one entry.
 */
package ttl.android.winvest.model.ui.config;

public class MoreFunctionInfo extends AbsFunctionInfo {

    public static enum LoginVisibleType {
        B, A, N
    }

    /**
     * The edit flags and added all default to true, and the support lists default to "", which the
     * checks treat as no restriction.
     */
    private boolean editEnable = true;

    private boolean postEditEnable = true;

    private boolean added = true;

    private LoginVisibleType loginVisibleType = LoginVisibleType.N;

    private String supportTradingAccountType = "";
    
    private String supportInvestorType = "";

    /**
     * For example, with type A, list "X,Y" and a logged-in user of type "Y", the result is true;
     * type "Z" gives false; logged out gives false. With type B, logged in and an empty list, the
     * result is false. With a non-empty list the match alone decides, even for type B.
     */
    public boolean checkVisibility(boolean isLogin, String userTradingAccountType) {
        if (LoginVisibleType.N.equals(loginVisibleType)) {
            return true;
        }

        if (isLogin) {
            boolean isAfterLoginFunction = loginVisibleType == LoginVisibleType.A;

            if (supportTradingAccountType == null || supportTradingAccountType.isEmpty()) {
                return isAfterLoginFunction;
            } else {
                boolean onlySupportAccount = false;
                String[] tradingAccountTypes = supportTradingAccountType.split(",");
                
                for (String string : tradingAccountTypes) {
                    if (string.equals(userTradingAccountType)) {
                        onlySupportAccount = true;
                        break;
                    }
                }
                
                return onlySupportAccount;
            }
        } else {
             return loginVisibleType == LoginVisibleType.B;
        }
    }
    
    /**
     * Same rules as checkVisibility but matched against supportInvestorType; neither method
     * consults the other's list, so each restriction is checked only by its own method.
     */
    public boolean checkVisibilityByInvestorType(boolean isLogin, String userInvestorType) {
        if (LoginVisibleType.N.equals(loginVisibleType)) {
            return true;
        }

        if (isLogin) {
            boolean isAfterLoginFunction = loginVisibleType == LoginVisibleType.A;

            if (supportInvestorType == null || supportInvestorType.isEmpty()) {
                return isAfterLoginFunction;
            } else {
                boolean onlySupportAccount = false;
                String[] tradingAccountTypes = supportInvestorType.split(",");
                
                for (String string : tradingAccountTypes) {
                    if (string.equals(userInvestorType)) {
                        onlySupportAccount = true;
                        break;
                    }
                }
                
                return onlySupportAccount;
            }
        } else {
             return loginVisibleType == LoginVisibleType.B;
        }
    }

    public String getSupportInvestorType() {
        return supportInvestorType;
    }

    public String getSupportTradingAccountType() {
        return supportTradingAccountType;
    }

    public boolean isAdded() {

        return added;
    }

    public boolean isEditEnable() {

        return editEnable;
    }

    public boolean isPostEditEnable() {

        return postEditEnable;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public void setEditEnable(boolean editEnable) {
        this.editEnable = editEnable;
    }

    public void setPostEditEnable(boolean postEditEnable) {
        this.postEditEnable = postEditEnable;
    }

    /**
     * Case-insensitive: "b" or "B" gives B, and "a" or "A" gives A. Null, empty or any other text
     * gives N, which makes the item visible in every state.
     */
    public void setPreLoginEnable(String loginEnable) {

        LoginVisibleType type = LoginVisibleType.N;
        if (loginEnable != null) {
            if ("B".equalsIgnoreCase(loginEnable)) {
                type = LoginVisibleType.B;
            } else if ("A".equalsIgnoreCase(loginEnable)) {
                type = LoginVisibleType.A;
            }
        }

        loginVisibleType = type;
    }

    public void setSupportInvestorType(String supportInvestorType) {
        this.supportInvestorType = supportInvestorType;
    }

    public void setSupportTradingAccountType(String supportTradingAccountType) {
        this.supportTradingAccountType = supportTradingAccountType;
    }

}
