/*
 * Holds the theme, width and height for a verification code request, all as unparsed strings.
 */
package ttl.android.winvest.model.req.admin;

import ttl.android.winvest.model.req.UIReqBaseModel;

public class VerificationCodeReq extends UIReqBaseModel {

    private static final long serialVersionUID = -8848149262197695429L;
    private String theme;
    private String width;
    private String height;

    /**
     * The height accessors are spelled getHeigth and setHeigth, and callers must use that exact
     * spelling.
     */
    public String getHeigth() {
        return height;
    }

    public String getTheme() {
        return theme;
    }

    public String getWidth() {
        return width;
    }

    public void setHeigth(String height) {
        this.height = height;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
