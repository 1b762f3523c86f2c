/*
 * Holds one news item with an optional linked instrument quote, and defines its identity and
 * ordering. Two items are equal when their newsId strings match ignoring case, and hashCode folds
 * characters the same way, so equal items also hash alike in sets and maps. The natural order puts
 * newer items first by datetime. The other fields are plain properties, with defaults that keep
 * the instrument text and the provider from starting as null.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import ttl.android.winvest.model.enums.MarketDataCategory;
import ttl.android.winvest.model.enums.MarketID;

public class MdsNewsInfoResp implements Serializable, Comparable<MdsNewsInfoResp> {

    private static final long serialVersionUID = -6939216248859310921L;
    private String newsId;
    private String title;
    private Date datetime;

    /**
     * These three start as empty strings, so display code gets text even when no instrument is
     * linked.
     */
    private String instrumentCode = "";
    private String instrumentName = "";
    private MarketID marketId;
    private BigDecimal lastPrice;
    private BigDecimal change;
    private String changePct = "";
    private String label;
    private String content;
    private String imageUrl;
    private String source;
    private List underlyingSymbols;
    /**
     * Defaults to MarketDataCategory.Unknown rather than null.
     */
    private MarketDataCategory providerId = MarketDataCategory.Unknown;
    /**
     * False until setIsLast marks the item; this class only stores and returns the flag.
     */
    private boolean isLast = false;

    @Override
    public int compareTo(MdsNewsInfoResp news) {
        // An argument that Utils.isNullOrEmpty rejects compares as equal. Otherwise the other
        // item's date is compared with this one's, the reverse of natural order, so sorting a list
        // puts the latest item first.
        if (Utils.isNullOrEmpty(news))
            return 0;
        return news.getDatetime().compareTo(getDatetime());
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        if (other instanceof MdsNewsInfoResp) {
            MdsNewsInfoResp paramAnother = (MdsNewsInfoResp) other;
            // Identity rests on newsId alone; title, date and content play no part, and an object
            // of any other type is never equal.
            return (newsId.equalsIgnoreCase(paramAnother.getNewsid()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 17, then multiplies by 31 and adds each folded character. Example: the id "a"
        // gives 31 * 17 + 97 = 624, the same as "A".
        int hashno = 17;
        // Built from newsId alone, matching equals, which looks only at the id and ignores case.
        for (int i = 0; i < newsId.length(); i++) {
            hashno = 31 * hashno + Character.toLowerCase(Character.toUpperCase(newsId.charAt(i)));
        }
        return hashno;
    }

    public BigDecimal getChange() {
        return change;
    }

    public String getChangePct() {
        return changePct;
    }

    public String getContent() {
        return content;
    }

    public Date getDatetime() {
        return datetime;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInstrumentCode() {
        return instrumentCode;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public String getLabel() {
        return label;
    }

    public BigDecimal getLastPrice() {
        return lastPrice;
    }

    public MarketID getMarketID() {
        return marketId;
    }

    public String getNewsid() {
        return newsId;
    }

    public MarketDataCategory getProviderID() {
        return providerId;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unchecked")
    public List<String> getUnderlyingSymbols() {
        return underlyingSymbols;
    }

    public boolean isLast() {
        return isLast;
    }

    public void setChange(BigDecimal change) {
        this.change = change;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInstrumentCode(String instrumentCode) {
        this.instrumentCode = instrumentCode;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLastPrice(BigDecimal lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setMarketID(MarketID marketId) {
        this.marketId = marketId;
    }

    public void setNewsid(String newsId) {
        this.newsId = newsId;
    }

    public void setProviderID(MarketDataCategory providerId) {
        this.providerId = providerId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @SuppressWarnings("unchecked")
    public void setUnderlyingSymbols(List<String> underlyingSymbols) {
        this.underlyingSymbols = underlyingSymbols;
    }

}
