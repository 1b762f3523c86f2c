/*
 * Combines a login category with a method code, so the same codes A, P and B repeat across client,
 * agent and joint-account actions.
 */
package ttl.android.winvest.model.enums;

public enum  AuthLoginAction {
    Pin(AuthLoginCategory.ClientLogin, "A"),
    IToken(AuthLoginCategory.ClientLogin, "P"),
    Biometric(AuthLoginCategory.ClientLogin, "B"),
    AGPin(AuthLoginCategory.AgentLogin, "A"),
    AGIToken(AuthLoginCategory.AgentLogin, "P"),
    AGBiometric(AuthLoginCategory.AgentLogin, "B"),
    JAPin(AuthLoginCategory.JoinAccLogin, "A"),
    JAIToken(AuthLoginCategory.JoinAccLogin, "P"),
    JABiometric(AuthLoginCategory.JoinAccLogin, "B");

    /**
     * A code alone does not single out one constant; only the category and code together do.
     */
    private AuthLoginCategory category;
    private String code;

    AuthLoginAction(AuthLoginCategory category, String code) {
        this.category = category;
        this.code = code;
    }

    public AuthLoginCategory getCategory() {
        return category;
    }

    public String getCode() {
        return code;
    }
}
