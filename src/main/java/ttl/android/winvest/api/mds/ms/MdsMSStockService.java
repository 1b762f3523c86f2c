/*
 * Base for MS stock HTTP services: each subclass instance is set up for GET requests with XML
 * content, no session check and the SSL certificate flag off. Six values are copied from the
 * MdsAAManager singleton at construction time and are not refreshed afterwards. The helpers turn
 * date and time text into a Date and strip percent or sign characters from values.
 */
package ttl.android.winvest.api.mds.ms;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.util.Date;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.mds.MdsService;
import ttl.android.winvest.api.mds.aastock.MdsAAManager;
import ttl.android.winvest.model.req.UIReqBaseModel;

public abstract class MdsMSStockService<T,E> extends MdsService<T,E> {

    public MdsMSStockService(final UIReqBaseModel UIReqMode) {
		super(UIReqMode);
        // These settings are assigned after super returns, so they override whatever the
        // MdsService constructor left.
        this.mvCheckSession = false;
        this.mvSSLCertEnable = false;
        ReqMode = HttpReqMode.Get;
        ContentFormat = HttpFormat.Xml;
        // Read once per constructed service; genToken is also called once here, so each instance
        // keeps the token it got at creation.
        this.mvDataFeedClientLevel = MdsAAManager.getInstance().getDataFeedLevel();
        this.mvReal = MdsAAManager.getInstance().getReal();
        this.mvBrokerID = MdsAAManager.getInstance().getBrokerID();
        this.mvAAStockQuote = MdsAAManager.getInstance().getQuoteLink();
        this.mvMarketDataToken = MdsAAManager.getInstance().genToken();
        this.mvDataFeedClientID = MdsAAManager.getInstance().getDataFeedClientID();
	}
	
	/**
	 * The "" initializers run before the constructor body, so the values copied from MdsAAManager
	 * replace them.
	 */
	protected String mvBrokerID = "";
	protected String mvAAStockQuote = "";
	protected String mvMarketDataToken = "";
	protected String mvDataFeedClientLevel = "";
	protected String mvReal = "";
	protected String mvDataFeedClientID= "";

    protected Date convertDate(String dateStr, String timeStr){
        // A null or empty date yields null, whatever timeStr holds.
        if (Utils.isNullOrEmpty(dateStr)){
            return null;
        } else {
            if (Utils.isNullOrEmpty(timeStr)){
                timeStr = "00:00:00";
            } else if (timeStr.length() == 5){
                timeStr += ":00";
            }
            String milisecondsFormat = "HH:mm:ss";
            // A time such as "09:30:15.250" contains a dot, so the pattern becomes "dd-MM-yyyy
            // HH:mm:ss.SSS".
            if (timeStr.contains(".")){
                milisecondsFormat = "HH:mm:ss.SSS";
            }
            return DateUtility.strToDate(dateStr.concat(" ").concat(timeStr), "dd-MM-yyyy " + milisecondsFormat);
        }
    }

    /**
     * Null comes back as null; otherwise every "%" is removed, so "+1.25%" becomes "+1.25".
     */
    protected String removePct(String value) {
        String result = value;
        if (value != null) {
            result = value.replaceAll("%","");
        }

        return result;
    }

    /**
     * The character class removes every plus and minus anywhere in the text, so "-0.50" becomes
     * "0.50" and a negative value loses its sign.
     */
    protected String removePositiveNegativeSignFrom(String value) {
        String result = value;
        if (value != null) {
            result = value.replaceAll("[+-]","");
        }

        return result;
    }

    /**
     * Only plus signs go: "+1.25" becomes "1.25", while "-1.25" is returned unchanged.
     */
    protected String removePositiveSignFrom(String value) {
        String result = value;
        if (value != null) {
            result = value.replaceAll("[+]","");
        }

        return result;
    }
}
