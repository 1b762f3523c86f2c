/*
 * Holds what every function event shares: the activity that launches screens, the function
 * configuration entry being acted on, and the app configuration, preference and language
 * singletons. Subclasses override onSubmitEvent; the base method only stores the callback in
 * mvCallback, which subclasses read when they hand a result back.
 */
package ttl.android.winvest.ui.event;

import com.welnerix.android.view.i18n.LanguageManager;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public abstract class AbsFunctionEvent {

    protected BaseNewActivity mvActivity;

    protected FunctionInfo mvFunctionInfo;

    protected WinvestConfig mvAppInstance = WinvestConfig.getInstance();

    protected WinvestPreferenceManager mvPreferenceInstance = WinvestPreferenceManager.getInstance();

    protected LanguageManager mvLanguageManager = LanguageManager.getInstance();

    protected IFunctionEventCallback mvCallback;

    public AbsFunctionEvent(BaseNewActivity activity, FunctionInfo functionInfo) {
        this.mvActivity = activity;
        this.mvFunctionInfo = functionInfo;
    }

    public void onSubmitEvent(IFunctionEventCallback callback) {
        mvCallback = callback;
    }
}
