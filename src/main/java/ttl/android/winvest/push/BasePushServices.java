/*
 * Base for push providers: a subclass gets a Context, must implement init, and may override
 * logOut, which does nothing, and getToken, which returns an empty string.
 */
package ttl.android.winvest.push;

import android.app.Activity;
import android.content.Context;

public abstract class BasePushServices {
    protected Context mvContext;
    protected Activity mvActivity;
    protected String mvAlias;

    public BasePushServices(Context context) {
        this.mvContext = context;
    }

    public abstract void init();

    public void login(Activity activity) {
        this.mvActivity = activity;
    }

    ;

    public void setAlias(String alias) {
        mvAlias = alias;
    }

    ;

    public void logOut() {
    }

    public String getToken() {
        return "";
    }
}
