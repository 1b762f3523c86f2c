/*
 * Holds the common request fields sent with each web service call (channel, trading account
 * sequence, language, session, version, device and OS details) and turns them into JSON, XML or a
 * URL query string. Subclasses add their own fields, and the annotations give each field the same
 * wire name in Jackson, Gson and Simple XML, under one XML namespace with the ws prefix. Callers
 * set fields through the setters and may add HTTP headers to a per-request map. They then call one
 * of the three to...String methods to build the body. Each of those methods returns an empty
 * string instead of throwing when serialization fails.
 */
package ttl.android.winvest.api;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.google.gson.annotations.SerializedName;
import com.welnerix.log.Logr;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import ttl.android.utility.JsonManager;
import ttl.android.utility.StringUnicodeSerializer;

/**
 * strict=false lets Simple XML read documents that carry elements with no matching field instead
 * of failing.
 */
@Root(strict=false)
@org.simpleframework.xml.Namespace(prefix=BaseRequsetCType.Prefix, reference=BaseRequsetCType.NameSpace)
public abstract class BaseRequsetCType implements Serializable {
    /**
     * Namespace URI shared by the class and every field, so all elements are written with the ws
     * prefix.
     */
    public static final String NameSpace = "http://ws.itrade.com/";
    public static final String Prefix ="ws";

    /**
     * Each field below is optional in every format: required=false lets Simple XML read a document
     * without the element, and a null value is left out of the XML output.
     */
    @JsonProperty(value = "channelID", required = false)
    @SerializedName("channelID")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "channelID", required = false)
    protected String ChannelID;

    @JsonProperty(value = "tradingAccSeq", required = false)
    @SerializedName("tradingAccSeq")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "tradingAccSeq", required = false)
    protected String TradingAccSeq;

    @JsonProperty(value = "language", required = false)
    @SerializedName("language")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "language", required = false)
    protected String Language;

    @JsonProperty(value = "sessionID", required = false)
    @SerializedName("sessionID")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "sessionID", required = false)
    protected String SessionID;

    @JsonProperty(value = "version", required = false)
    @SerializedName("version")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "version", required = false)
    protected String Version;

    @JsonProperty(value = "deviceID", required = false)
    @SerializedName("deviceID")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "deviceID", required = false)
    protected String DeviceID;

    @JsonProperty(value = "deviceModel", required = false)
    @SerializedName("deviceModel")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "deviceModel", required = false)
    private String TTDeviceModel;

    @JsonProperty(value = "deviceOS", required = false)
    @SerializedName("deviceOS")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "deviceOS", required = false)
    private String TTDeviceOS;

    @JsonProperty(value = "osVersion", required = false)
    @SerializedName("osVersion")
    @Namespace(reference = BaseRequsetCType.NameSpace)
    @Element(name = "osVersion", required = false)
    protected String OsVersion;
    public void setChannelID(String value) {
        this.ChannelID = value;
    }

    public void setTradingAccSeq(String value) {
        this.TradingAccSeq = value;
    }

    public void setLanguage(String value) {
        this.Language = value;
    }

    public void setSessionID(String value) {
        this.SessionID = value;
    }

    public void setVersion(String value) {
        this.Version = value;
    }

    public void setDeviceID(String value) {
        this.DeviceID = value;
    }

    @JsonIgnore
    public void setTTDeviceModel(String value) {
        this.TTDeviceModel = value;
    }

    @JsonIgnore
    public void setTTDeviceOS(String value) {
        this.TTDeviceOS = value;
    }

    public void setOsVersion(String value) {
        this.OsVersion = value;
    }
    
    @JsonIgnore
    private HashMap<String,String> mvReqHeaderMap = new HashMap<String, String>();

    @JsonIgnore
    public void addRequestHeader(String key,String value){
        // A repeated key replaces the earlier value.
        mvReqHeaderMap.put(key,value);
    }

    @JsonIgnore
    public HashMap<String,String> getRequestHeaders(){
        // Returns the map itself, so changes made by the caller show up in later calls.
        return mvReqHeaderMap;
    }

    public String getChannelID() {
        return ChannelID;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public String getLanguage() {
        return Language;
    }

    public String getOsVersion() {
        return OsVersion;
    }

    public String getSessionID() {
        return SessionID;
    }

    @JsonIgnore
    public String getTTDeviceModel() {
        return TTDeviceModel;
    }

    @JsonIgnore
    public String getTTDeviceOS() {
        return TTDeviceOS;
    }

    public String getTradingAccSeq() {
        return TradingAccSeq;
    }

    public String getVersion() {
        return Version;
    }

    /**
     * Null fields are omitted from the output, and String values go through
     * StringUnicodeSerializer. On every call, the inclusion rule, the FAIL_ON_EMPTY_BEANS setting
     * and the module are applied to the mapper that JsonManager returns, before writing.
     */
    public String toJsonString() {
        String lvJson="";
        ObjectMapper jsonMapper = JsonManager.getInstance().getJsonMapper();
        jsonMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        try {
            jsonMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
			SimpleModule lvModule = new SimpleModule();
			lvModule.addSerializer(String.class, new StringUnicodeSerializer());
			jsonMapper.registerModule(lvModule);
            lvJson=jsonMapper.writeValueAsString(this);
            Logr.d("***toJsonString***:" + lvJson);
        } catch (IOException e) {
            // On failure the error is logged and the empty lvJson is returned, so callers get an
            // empty body instead of an exception.
            e.printStackTrace();
            Logr.e("***toJsonString* IOException**:"+e.toString());
        }
        return lvJson;
    }

    /**
     * Persister walks the Simple XML annotations on this object and its subclass, and the written
     * bytes are decoded as UTF-8.
     */
    public String toXmlString() {
        ByteArrayOutputStream out=new ByteArrayOutputStream();
        String lvStr="";
        try {
            Serializer serializer = new Persister();
            serializer.write(this, out);
            lvStr=new String(out.toByteArray(),"utf-8");
            Logr.d("toXmlString : " + lvStr.toString());
        } catch (Exception e) {
            // Any exception leaves lvStr empty, and the finally block still closes the stream.
            e.printStackTrace();
        }finally{
        	try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        return lvStr;
    }

    /**
     * Only these six fields are written, and values are URL encoded as UTF-8.
     * A null field appears as the text null, e.g. "channelID=null&tradingAccSeq=...".
     */
    public String toUrlString() {
        StringBuffer lvBuffer = new StringBuffer();
        lvBuffer.append("channelID=" + encodeUrlValue(ChannelID));
        lvBuffer.append("&tradingAccSeq=" + encodeUrlValue(TradingAccSeq));
        lvBuffer.append("&language=" + encodeUrlValue(Language));
        lvBuffer.append("&sessionID=" + encodeUrlValue(SessionID));
        lvBuffer.append("&version=" + encodeUrlValue(Version));
        lvBuffer.append("&deviceID=" + encodeUrlValue(DeviceID));

        return lvBuffer.toString();
    }

    /**
     * URLEncoder uses form encoding, so a space becomes + and reserved characters are
     * percent-escaped: "a b&c" gives "a+b%26c". Every Java platform must support UTF-8, so the
     * catch branch, which would return the text unencoded, is not expected to run.
     */
    protected static String encodeUrlValue(String value) {
        String lvText = String.valueOf(value);
        try {
            return URLEncoder.encode(lvText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return lvText;
        }
    }
}
