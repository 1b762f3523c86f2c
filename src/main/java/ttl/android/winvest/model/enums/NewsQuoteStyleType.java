/*
 * Picks how a quote is shown next to news: in full, or as name and percentage.
 */
package ttl.android.winvest.model.enums;

public enum NewsQuoteStyleType {
    Full("1"),
    NameAndPct("2")
    ;

    private String styleCode;
    NewsQuoteStyleType(String styleCode) {
        this.styleCode = styleCode;
    }
    public String getStyleCode() {
        return styleCode;
    }

    /**
     * Only "2", compared ignoring case, selects NameAndPct. Anything else, null included, falls
     * back to Full.
     */
    public static NewsQuoteStyleType getNewsQuoteStyle(String quoteDisplayStyle){
        NewsQuoteStyleType styleType ;
        if(NewsQuoteStyleType.NameAndPct.getStyleCode().equalsIgnoreCase(quoteDisplayStyle)){
            styleType = NameAndPct;
        }else{
            styleType = Full;
        }
        return styleType;
    }

}
