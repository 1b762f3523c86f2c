/*
 * Base for services that post JSON through ServletConnector. The constructor fixes POST with JSON
 * and reads channel, channel ID, session ID and operator ID from the request model, servlet
 * factory and login manager, so those must be ready before a service is built. Both send paths
 * stamp OS version and channel ID onto the request body before delegating to the parent.
 */
package ttl.android.winvest.api.wvf;

import android.os.Build;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.BaseRequsetCType;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ServletConnector;
import ttl.android.winvest.api.ServletFactoryManager;
import ttl.android.winvest.model.enums.ProductIDType;
import ttl.android.winvest.model.req.UIReqBaseModel;
import ttl.android.winvest.runtime.LoginManager;

public abstract class WFService<T, E> extends ServletConnector<T,E>
{
    /**
     * These defaults are replaced in the constructor by the servlet factory's values.
     */
    protected String mvChannelID = "MOB";
    protected String mvOperatorID = "ANDROID";

    public WFService(UIReqBaseModel paraReq)
	{
		super(paraReq);
        this.ReqMode = HttpReqMode.Post;
        this.ContentType = this.ContentFormat = HttpFormat.Json;


        this.mvServiceChannel = paraReq.getServerChannel();
        mvChannelID = ServletFactoryManager.getInstance().getChannelID();
        // Read once here, so a service kept across a new login still holds the session ID from
        // construction time.
        mvSessionID = LoginManager.Instance(mvServiceChannel).getSessionID();
        mvOperatorID = ServletFactoryManager.getInstance().getOperatorID();

	}
    @Override
    public void doAsynSend(T paraFormater,E req, RequestCallback callback) {
        if(req !=null){
            // The cast requires every non-null request body to extend BaseRequsetCType; any other
            // type throws ClassCastException before sending.
            BaseRequsetCType baseReq = (BaseRequsetCType) req;
            // For a device whose release string is 13, this sets "Android:13".
            baseReq.setOsVersion("Android"+":"+ Build.VERSION.RELEASE);
            baseReq.setChannelID(mvChannelID);
        }
        // A null request skips stamping and reaches the parent unchanged.
        super.doAsynSend(paraFormater, req,callback);
    }


    @Override
    public <U> U doSynSend(T paraFormater,E req) {
        if(req !=null){
            BaseRequsetCType baseReq = (BaseRequsetCType) req;
            baseReq.setOsVersion("Android"+":"+ Build.VERSION.RELEASE);
            baseReq.setChannelID(mvChannelID);
        }
        return super.doSynSend(paraFormater, req);
    }

    protected boolean isChannelIgnore(){
        // The cast unboxes the property value, so a null result throws NullPointerException.
        return (boolean)WinvestConfig.getInstance().getCompanyProperty("HistoryIgnoreChannelID");
    }


    protected String getClientID(){
        return LoginManager.Instance(mvServiceChannel).getCurrentClientID(false);
    }
    protected String getProductID(){
        ProductIDType Product  = mvServiceChannel.getProductID();
        String code = ProductIDType.Stock.getCode();
        // A channel reporting UnKnow yields the Stock code; any other product yields its own code.
        if(Product !=ProductIDType.UnKnow){
            code = Product.getCode();
        }
        return code;
    }
    protected String getCurrentTradingClientID(){
        return LoginManager.Instance(mvServiceChannel).getCurrentTradingClientID(false);
    }

    protected String getCurrentTradingAccSeq()
    {
        return LoginManager.Instance(mvServiceChannel).getCurrentTradingAccSeq();
    }



}
