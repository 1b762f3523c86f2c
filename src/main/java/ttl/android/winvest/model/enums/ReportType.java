/*
 * Categories a user can pick when reporting content, each carrying only a display label id. No
 * lookup by label is provided.
 */
package ttl.android.winvest.model.enums;

public enum ReportType {
    Unfriendly("label_unfriendly"),
    StockFraud("label_stock_fraud"),
    PoliticalRelated("label_political_related"),
    Spam("label_spam"),
    FalseInformation("label_false_information"),
    GrossContent("label_gross_content"),
    AllegedlyInfringing("label_allegedly_infringing"),
    Other("label_other");

    private String mvLabel;

    ReportType(String mvLabel) {
        this.mvLabel = mvLabel;
    }

    public String getMvLabel() {
        return mvLabel;
    }
}
