/*
 * Carries one entry of a list holding a flag and a last-trade date for each of four groups, Bond,
 * Fund, LP and SP. It has the same shape as ECPITypeDevelopedMarketLoopCType but uses its own
 * EM-prefixed keys. Each field is mapped identically for Simple XML, Jackson and Gson, so the
 * class reads from XML or JSON with the same key names. All values remain unparsed strings, and a
 * missing key leaves its field null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * The ws prefix is bound to the service namespace here, and every field repeats the namespace so
 * its element is looked up inside it.
 */
@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
@Root(name = "ECPITypeEmergingMarketList", strict = false)
public class ECPITypeEmergingMarketLoopCType implements Serializable {

	/**
	 * Pins the Java serialization version. Change it only when the field set changes in a way
	 * older serialized copies cannot match.
	 */
	private static final long serialVersionUID = 1256732624861463L;
	
	/**
	 * Bond flag, paired with the Bond last-trade date below. The two are separate optional
	 * elements, so either may be set while the other is null.
	 */
	@JsonProperty(value = "ECPITypeEMBondFlag", required = false)
	@SerializedName("ECPITypeEMBondFlag")
	@Element(name = "ECPITypeEMBondFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMBondFlag;
	
	@JsonProperty(value = "ECPITypeEMBondLastTradeDate", required = false)
	@SerializedName("ECPITypeEMBondLastTradeDate")
	@Element(name = "ECPITypeEMBondLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMBondLastTradeDate;
	
	@JsonProperty(value = "ECPITypeEMFundFlag", required = false)
	@SerializedName("ECPITypeEMFundFlag")
	@Element(name = "ECPITypeEMFundFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMFundFlag;
	
	@JsonProperty(value = "ECPITypeEMFundLastTradeDate", required = false)
	@SerializedName("ECPITypeEMFundLastTradeDate")
	@Element(name = "ECPITypeEMFundLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMFundLastTradeDate;
	
	/**
	 * The LP and SP pairs keep the same flag-then-date order as Bond and Fund.
	 */
	@JsonProperty(value = "ECPITypeEMLPFlag", required = false)
	@SerializedName("ECPITypeEMLPFlag")
	@Element(name = "ECPITypeEMLPFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMLPFlag;
	
	@JsonProperty(value = "ECPITypeEMLPLastTradeDate", required = false)
	@SerializedName("ECPITypeEMLPLastTradeDate")
	@Element(name = "ECPITypeEMLPLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMLPLastTradeDate;
	
	@JsonProperty(value = "ECPITypeEMSPFlag", required = false)
	@SerializedName("ECPITypeEMSPFlag")
	@Element(name = "ECPITypeEMSPFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMSPFlag;
	
	@JsonProperty(value = "ECPITypeEMSPLastTradeDate", required = false)
	@SerializedName("ECPITypeEMSPLastTradeDate")
	@Element(name = "ECPITypeEMSPLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeEMSPLastTradeDate;
	

    /**
     * The accessors are plain field reads and writes with no conversion or checks, so interpreting
     * flag values and date formats is left to callers.
     */
    public String getECPITypeEMBondFlag() {
        return ECPITypeEMBondFlag;
    }

    public String getECPITypeEMBondLastTradeDate() {
        return ECPITypeEMBondLastTradeDate;
    }

    public String getECPITypeEMFundFlag() {
        return ECPITypeEMFundFlag;
    }

    public String getECPITypeEMFundLastTradeDate() {
        return ECPITypeEMFundLastTradeDate;
    }

    public String getECPITypeEMLPFlag() {
        return ECPITypeEMLPFlag;
    }

    public String getECPITypeEMLPLastTradeDate() {
        return ECPITypeEMLPLastTradeDate;
    }

    public String getECPITypeEMSPFlag() {
        return ECPITypeEMSPFlag;
    }

    public String getECPITypeEMSPLastTradeDate() {
        return ECPITypeEMSPLastTradeDate;
    }

    public void setECPITypeEMBondFlag(String ECPITypeEMBondFlag) {
        this.ECPITypeEMBondFlag = ECPITypeEMBondFlag;
    }

    public void setECPITypeEMBondLastTradeDate(String ECPITypeEMBondLastTradeDate) {
        this.ECPITypeEMBondLastTradeDate = ECPITypeEMBondLastTradeDate;
    }

    public void setECPITypeEMFundFlag(String ECPITypeEMFundFlag) {
        this.ECPITypeEMFundFlag = ECPITypeEMFundFlag;
    }

    public void setECPITypeEMFundLastTradeDate(String ECPITypeEMFundLastTradeDate) {
        this.ECPITypeEMFundLastTradeDate = ECPITypeEMFundLastTradeDate;
    }

    public void setECPITypeEMLPFlag(String ECPITypeEMLPFlag) {
        this.ECPITypeEMLPFlag = ECPITypeEMLPFlag;
    }

    public void setECPITypeEMLPLastTradeDate(String ECPITypeEMLPLastTradeDate) {
        this.ECPITypeEMLPLastTradeDate = ECPITypeEMLPLastTradeDate;
    }

    public void setECPITypeEMSPFlag(String ECPITypeEMSPFlag) {
        this.ECPITypeEMSPFlag = ECPITypeEMSPFlag;
    }

    public void setECPITypeEMSPLastTradeDate(String ECPITypeEMSPLastTradeDate) {
        this.ECPITypeEMSPLastTradeDate = ECPITypeEMSPLastTradeDate;
    }
    
}
