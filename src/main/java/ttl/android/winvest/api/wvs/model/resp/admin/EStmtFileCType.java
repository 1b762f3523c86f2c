/*
 * Describes one statement file entry in a list reply: client id, statement date, statement type
 * and trading account sequence, all kept as strings. Simple XML, Jackson and Gson each map the
 * fields by the same key names, and EStmtFileListEnquiryRespCType builds a list of these entries.
 */
package ttl.android.winvest.api.wvs.model.resp.admin;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * Declares the same namespace on this element when it is written, both as the default and bound to
 * ns2.
 */
@NamespaceList({
	@Namespace(reference = "http://ws.itrade.com/"),
	@Namespace(prefix = "ns2", reference = "http://ws.itrade.com/")
})
@Root(name = "eStmtFileList", strict = false)
public class EStmtFileCType implements Serializable {
	// Each field is optional, so an entry may arrive with some values null, and nothing here
	// checks that an entry is complete.
	@JsonProperty(value = "clientID", required = false)
	@SerializedName("clientID")
	@Element(name = "clientID", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String ClientID;
	
	@JsonProperty(value = "statementDate", required = false)
	@SerializedName("statementDate")
	@Element(name = "statementDate", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String StatementDate;
	
	@JsonProperty(value = "statementType", required = false)
	@SerializedName("statementType")
	@Element(name = "statementType", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String StatementType;
	
	@JsonProperty(value = "tradingAccSeq", required = false)
	@SerializedName("tradingAccSeq")
	@Element(name = "tradingAccSeq", required = false)
	@Namespace(reference = "http://ws.itrade.com/")
	private String TradingAccSeq;
	
    // The accessors return and store the raw strings unchanged.
    public String getClientID() {
        return ClientID;
    }

    public String getStatementDate() {
        return StatementDate;
    }

    public String getStatementType() {
        return StatementType;
    }

    public String getTradingAccSeq() {
        return TradingAccSeq;
    }

    public void setClientID(String clientID) {
        this.ClientID = clientID;
    }

    public void setStatementDate(String statementDate) {
        this.StatementDate = statementDate;
    }

    public void setStatementType(String statementType) {
        this.StatementType = statementType;
    }

    public void setTradingAccSeq(String tradingAccSeq) {
        this.TradingAccSeq = tradingAccSeq;
    }

}
