/*
 * Base for the OTP request classes. Its constructor points the connector at the OTP channel with
 * HTTP POST, takes the session ID that LoginManager holds for that channel, and loads the channel
 * and operator IDs from ServletFactoryManager. Subclass constructors run after this one, so they
 * can read these values or replace the session ID.
 */
package ttl.android.winvest.api.otp;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.ServerChannel;
import ttl.android.winvest.api.ServletConnector;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.runtime.LoginManager;

public abstract class OTPService<T, E> extends ServletConnector<T, E>
{
    /**
     * The "MOB" and "ANDROID" initial values are overwritten in the constructor by whatever
     * ServletFactoryManager returns.
     */
    protected String mvChannelID = "MOB";

    protected String mvOperatorID = "ANDROID";

    public OTPService(UIReqBaseModel request)
    {
        super(request);
        mvServiceChannel = ServerChannel.OTP;
        ReqMode = HttpReqMode.Post;

        mvSessionID = LoginManager.Instance(mvServiceChannel).getSessionID();

        mvChannelID = ServletFactoryManager.getInstance().getChannelID();
        mvOperatorID = ServletFactoryManager.getInstance().getOperatorID();
    }

    /**
     * Reads the app-wide preferred language, not the language on the request.
     */
    protected String getLanguage()
    {
        return WinvestPreferenceManager.getInstance().getLanguage().getValue();
    }
}
