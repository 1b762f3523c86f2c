package ttl.android.winvest.api.mds.aastock.model.req;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;

import ttl.android.winvest.api.BaseRequsetCType;

/**
 * Request for a top-rank query. Every field is an optional text element in the same XML namespace,
 * so numeric values such as max are sent as strings.
 */
public class AAStockTopRankReqCType extends BaseRequsetCType{

	private static final long serialVersionUID = -7948377516226129419L;

	/**
	 * required = false lets any of these elements be left unset without failing serialization.
	 */
	@Element(name = "broker", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Broker;
	@Element(name = "category", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Category;
	@Element(name = "encoding", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Encoding;
	@Element(name = "errtype", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Errtype;
	@Element(name = "format", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Format;
	@Element(name = "marketid", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Marketid;
	/**
	 * Kept as a String, not a number, so the caller chooses its exact text form.
	 */
	@Element(name = "max", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Max;
	@Element(name = "real", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Real;
	@Element(name = "token", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Token;
	@Element(name = "validationtype", required = false)
    @Namespace(reference = "http://ws.trading.example/")
	protected String Validationtype;
	/**
	 * @return the broker
	 */
	public String getBroker() {
		return Broker;
	}
	/**
	 * @return the category
	 */
	public String getCategory() {
		return Category;
	}
	/**
	 * @return the encoding
	 */
	public String getEncoding() {
		return Encoding;
	}
	/**
	 * @return the errtype
	 */
	public String getErrtype() {
		return Errtype;
	}
	/**
	 * @return the format
	 */
	public String getFormat() {
		return Format;
	}
	/**
	 * @return the marketid
	 */
	public String getMarketid() {
		return Marketid;
	}
	/**
	 * @return the max
	 */
	public String getMax() {
		return Max;
	}
	/**
	 * @return the real
	 */
	public String getReal() {
		return Real;
	}
	/**
	 * @return the token
	 */
	public String getToken() {
		return Token;
	}
	/**
	 * @return the validationtype
	 */
	public String getValidationtype() {
		return Validationtype;
	}
	/**
	 * @param broker the broker to set
	 */
	public void setBroker(String broker) {
		Broker = broker;
	}
	/**
	 * @param category the category to set
	 */
	public void setCategory(String category) {
		Category = category;
	}
	/**
	 * @param encoding the encoding to set
	 */
	public void setEncoding(String encoding) {
		Encoding = encoding;
	}
	/**
	 * @param errtype the errtype to set
	 */
	public void setErrtype(String errtype) {
		Errtype = errtype;
	}
	/**
	 * @param format the format to set
	 */
	public void setFormat(String format) {
		Format = format;
	}
	/**
	 * @param marketid the marketid to set
	 */
	public void setMarketid(String marketid) {
		Marketid = marketid;
	}
	/**
	 * @param max the max to set
	 */
	public void setMax(String max) {
		Max = max;
	}
	/**
	 * @param real the real to set
	 */
	public void setReal(String real) {
		Real = real;
	}
	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		Token = token;
	}
	/**
	 * @param validationtype the validationtype to set
	 */
	public void setValidationtype(String validationtype) {
		Validationtype = validationtype;
	}

}
