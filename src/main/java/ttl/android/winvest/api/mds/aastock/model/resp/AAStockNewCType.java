/*
 * One news headline for a stock, filled through its setters by AAStockNewsRespCType rather than by
 * a JSON mapper. Text fields start as empty strings, so getters return "" rather than null for
 * anything not set. The instrument code and name are not part of the headline JSON; they are
 * copied onto each item from the news reply that lists it.
 */
package ttl.android.winvest.api.mds.aastock.model.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.welnerix.utility.FormatManager;

import java.io.Serializable;
import java.util.Date;

public class AAStockNewCType implements Serializable{
	
	private static final long serialVersionUID = -32766909382031551L;

	@JsonProperty(value = "newsid", required = false)
	private String mvNewsid = "";
	
	@JsonProperty(value = "datetime", required = false)
	private String mvDatetime = "";
	
	@JsonProperty(value = "title", required = false)
	private String mvTitle = "";
	
	@JsonProperty(value = "source", required = false)
	private String mvSource = "";
	
	/**
	 * Set from the "code|name" string given to AAStockNewsRespCType, not from the headline JSON.
	 */
	private String instrumentCode = "";
	
	private String instrumentName = "";

	/**
	 * Parses the stored text with the pattern yyyy-MM-dd HH:mm:ss on each call; the raw string
	 * itself has no getter.
	 */
	public Date getDatetime() {		
		return FormatManager.DateFormatter.WinvestServletStringToDate(mvDatetime, 
				"yyyy-MM-dd HH:mm:ss");
	}

	public String getInstrumentCode() {
		return instrumentCode;
	}

	public String getInstrumentName() {
		return instrumentName;
	}

	public String getNewsid() {
		return mvNewsid;
	}
	public String getSource() {
		return mvSource;
	}

	public String getTitle() {
		return mvTitle;
	}

	public void setDatetime(String mvDatetime) {
		this.mvDatetime = mvDatetime;
	}

	public void setInstrumentCode(String instrumentCode) {
		this.instrumentCode = instrumentCode;
	}

	public void setInstrumentName(String instrumentName) {
		this.instrumentName = instrumentName;
	}

	public void setNewsid(String mvNewsid) {
		this.mvNewsid = mvNewsid;
	}

	public void setSource(String mvSource) {
		this.mvSource = mvSource;
	}
	public void setTitle(String mvTitle) {
		this.mvTitle = mvTitle;
	}
}
