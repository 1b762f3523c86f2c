/*
 * Describes five numbered risk levels plus N/A and unknown. Each level carries a code, a label id,
 * two image resource names and two color resource names. getRiskLevelTypeBy maps a code back to a
 * level. getFontColor and getBgColor resolve their resource names through the SkinEngineManager
 * singleton on each call, so the colors follow whatever skin is active then.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.utility.Utils;

public enum RiskLevelType {
    Low("1", "label_risk_level_1", "icon_risk_level1", "icon_risk_client1", "text_font_color_risk_level1", "bg_color_risk_level1"),
    RelativelyLow("2", "label_risk_level_2", "icon_risk_level2", "icon_risk_client2", "text_font_color_risk_level2", "bg_color_risk_level2"),
    Moderate("3", "label_risk_level_3", "icon_risk_level3", "icon_risk_client3", "text_font_color_risk_level3", "bg_color_risk_level3"),
    High("4", "label_risk_level_4", "icon_risk_level4", "icon_risk_client4", "text_font_color_risk_level4", "bg_color_risk_level4"),
    VeryHigh("5", "label_risk_level_5", "icon_risk_level5", "icon_risk_client5", "text_font_color_risk_level5", "bg_color_risk_level5"),
    /**
     * NA and UnKnow carry empty image and color resource names, so callers that draw icons or
     * colors usually handle them separately.
     */
    NA("N/A", "N/A", "", "", "", ""),
    UnKnow("", "", "", "", "", "");

    private String code;
    private String label;
    private String _imgResId1;
    private String _imgResId2;

    private String _fontColorResId;
    private String _bgColorResId;

    /**
     * Returns UnKnow for a null or empty code before scanning. Otherwise the match ignores case,
     * so "3" gives Moderate and "n/a" gives NA, and any other code also ends at UnKnow.
     */
    public static RiskLevelType getRiskLevelTypeBy(String code) {
        if (Utils.isNullOrEmpty(code)) {
            return UnKnow;
        }
        for (RiskLevelType riskLevelType : values()) {
            if (riskLevelType.getCode().equalsIgnoreCase(code)) {
                return riskLevelType;
            }
        }
        return UnKnow;
    }

    /**
     * The two image names come first and the two color names last, so a new constant must keep
     * that order.
     */
    RiskLevelType(String code, String label, String imgResId1, String imgResId2, String fontColorResId, String bgColorResId) {
        this.code = code;
        this.label = label;
        this._imgResId1 = imgResId1;
        this._imgResId2 = imgResId2;

        this._fontColorResId = fontColorResId;
        this._bgColorResId = bgColorResId;

    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getImgResID1() {
        return _imgResId1;
    }

    public String getImgResID2() {
        return _imgResId2;
    }

    /**
     * Looked up on every call rather than cached, so a skin change takes effect without rebuilding
     * the enum.
     */
    public int getFontColor() {
        return SkinEngineManager.getInstance().getColorByRscId(_fontColorResId);
    }
    public int getBgColor(){
        return SkinEngineManager.getInstance().getColorByRscId(_bgColorResId);
    }
}
