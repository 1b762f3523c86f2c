/*
 * Names the three login categories that AuthLoginAction constants are grouped by.
 */
package ttl.android.winvest.model.enums;

public enum AuthLoginCategory {
    ClientLogin,
    AgentLogin,
    JoinAccLogin,
}
