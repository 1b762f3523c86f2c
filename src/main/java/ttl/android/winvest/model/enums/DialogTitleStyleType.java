/*
 * Two dialog title styles keyed by code strings. getDialogTitleStyle returns NoTitle only for "2"
 * in any case; null, "1" and anything else give Normal.
 */
package ttl.android.winvest.model.enums;

public enum DialogTitleStyleType {

  Normal("1"),
  NoTitle("2");
  private String styleCode;

  private DialogTitleStyleType(String styleCode) {
    this.styleCode = styleCode;
  }

  public static DialogTitleStyleType getDialogTitleStyle(String code) {
    if ("2".equalsIgnoreCase(code)) {
      return NoTitle;
    }
    return Normal;
  }

  public String getStyleCode() {
    return styleCode;
  }
}
