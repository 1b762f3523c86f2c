/*
 * Carries one entry of a list holding a flag and a last-trade date for each of four groups named
 * Bond, Fund, LP and SP. Each field is mapped for three readers at once: Simple XML for XML,
 * Jackson through JsonProperty and Gson through SerializedName. All three use the identical key,
 * so one instance can come from either format. Every value stays an unparsed string, and any key
 * absent from the input leaves its field null.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * Binds the service namespace to the prefix ws for this type, and each field also names that
 * namespace so its element is matched within it.
 */
@Namespace(prefix = "ws", reference = "http://ws.itrade.com/")
@Root(name = "ECPITypeDevelopedMarketList", strict = false)
public class ECPITypeDevelopedMarketLoopCType implements Serializable {

	/**
	 * Fixes the Java serialization version so serialized instances stay readable while the field
	 * set is unchanged. Alter it only when the serialized form changes incompatibly.
	 */
	private static final long serialVersionUID = 4231493864793143L;
	
	/**
	 * Flag for the Bond group, paired with the date in the next field. The two are read
	 * independently, so a flag may arrive without its date or the reverse.
	 */
	@JsonProperty(value = "ECPITypeDMBondFlag", required = false)
	@SerializedName("ECPITypeDMBondFlag")
	@Element(name = "ECPITypeDMBondFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMBondFlag;
	
	@JsonProperty(value = "ECPITypeDMBondLastTradeDate", required = false)
	@SerializedName("ECPITypeDMBondLastTradeDate")
	@Element(name = "ECPITypeDMBondLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMBondLastTradeDate;
	
	@JsonProperty(value = "ECPITypeDMFundFlag", required = false)
	@SerializedName("ECPITypeDMFundFlag")
	@Element(name = "ECPITypeDMFundFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMFundFlag;
	
	@JsonProperty(value = "ECPITypeDMFundLastTradeDate", required = false)
	@SerializedName("ECPITypeDMFundLastTradeDate")
	@Element(name = "ECPITypeDMFundLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMFundLastTradeDate;
	
	/**
	 * The LP and SP pairs follow the same flag-then-date pattern as Bond and Fund.
	 */
	@JsonProperty(value = "ECPITypeDMLPFlag", required = false)
	@SerializedName("ECPITypeDMLPFlag")
	@Element(name = "ECPITypeDMLPFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMLPFlag;
	
	@JsonProperty(value = "ECPITypeDMLPLastTradeDate", required = false)
	@SerializedName("ECPITypeDMLPLastTradeDate")
	@Element(name = "ECPITypeDMLPLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMLPLastTradeDate;
	
	@JsonProperty(value = "ECPITypeDMSPFlag", required = false)
	@SerializedName("ECPITypeDMSPFlag")
	@Element(name = "ECPITypeDMSPFlag", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMSPFlag;
	
	@JsonProperty(value = "ECPITypeDMSPLastTradeDate", required = false)
	@SerializedName("ECPITypeDMSPLastTradeDate")
	@Element(name = "ECPITypeDMSPLastTradeDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ECPITypeDMSPLastTradeDate;
	
	
    /**
     * The getters and setters below touch only their own field and do no parsing, validation or
     * null handling, so callers interpret the strings themselves.
     */
    public String getECPITypeDMBondFlag() {
        return ECPITypeDMBondFlag;
    }

    public String getECPITypeDMBondLastTradeDate() {
        return ECPITypeDMBondLastTradeDate;
    }

    public String getECPITypeDMFundFlag() {
        return ECPITypeDMFundFlag;
    }

    public String getECPITypeDMFundLastTradeDate() {
        return ECPITypeDMFundLastTradeDate;
    }

    public String getECPITypeDMLPFlag() {
        return ECPITypeDMLPFlag;
    }

    public String getECPITypeDMLPLastTradeDate() {
        return ECPITypeDMLPLastTradeDate;
    }

    public String getECPITypeDMSPFlag() {
        return ECPITypeDMSPFlag;
    }

    public String getECPITypeDMSPLastTradeDate() {
        return ECPITypeDMSPLastTradeDate;
    }

    public void setECPITypeDMBondFlag(String ECPITypeDMBondFlag) {
        this.ECPITypeDMBondFlag = ECPITypeDMBondFlag;
    }

    public void setECPITypeDMBondLastTradeDate(String ECPITypeDMBondLastTradeDate) {
        this.ECPITypeDMBondLastTradeDate = ECPITypeDMBondLastTradeDate;
    }

    public void setECPITypeDMFundFlag(String ECPITypeDMFundFlag) {
        this.ECPITypeDMFundFlag = ECPITypeDMFundFlag;
    }

    public void setECPITypeDMFundLastTradeDate(String ECPITypeDMFundLastTradeDate) {
        this.ECPITypeDMFundLastTradeDate = ECPITypeDMFundLastTradeDate;
    }

    public void setECPITypeDMLPFlag(String ECPITypeDMLPFlag) {
        this.ECPITypeDMLPFlag = ECPITypeDMLPFlag;
    }

    public void setECPITypeDMLPLastTradeDate(String ECPITypeDMLPLastTradeDate) {
        this.ECPITypeDMLPLastTradeDate = ECPITypeDMLPLastTradeDate;
    }

    public void setECPITypeDMSPFlag(String ECPITypeDMSPFlag) {
        this.ECPITypeDMSPFlag = ECPITypeDMSPFlag;
    }

    public void setECPITypeDMSPLastTradeDate(String ECPITypeDMSPLastTradeDate) {
        this.ECPITypeDMSPLastTradeDate = ECPITypeDMSPLastTradeDate;
    }
    
}
