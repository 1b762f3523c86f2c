/*
 * Gives each advert placement a code string through getCode and offers no reverse lookup.
 */
package ttl.android.winvest.model.enums;

public enum AdvertDisplayType {
    HomeBanner("Landing Banner"),
    NewBanner("p1"),
    LoginBannerA("A"),
    LoginBannerB("B");

    private String code;

    AdvertDisplayType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
