/*
 * Copies key-configuration values from a JSONObject into key model objects. parseKeyBase sets
 * type, text, description, content and frame; parseStyle fills visual fields and takes shadow,
 * border or font from a parent key when the reader reports status 502; parseKeyInfo adds per-key
 * fields and calls parseTextLayout, which chooses alignment fields by key type. Optional numbers
 * and strings that are missing or malformed fall back to defaults instead of failing.
 * parseTextLayout branches on getType(), so the key's type must already be set before parseKeyInfo
 * runs.
 */
package app.keyboard.layout;

import android.util.Pair;

import com.ixdato.safekeyboard.fieldinfo.BorderInfo;
import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.fieldinfo.ShadowInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.BaseKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.CommonFunKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.json.JsonFieldBinder;
import app.json.JsonValueReader;
import errors.ErrorReporter;

/**
 * 类描述: KeyConfig 的静态解析辅助方法。
 * 读取结果状态: 501 = 读取成功, 500 = 未定义, 502 = 继承父类。
 */
public abstract class KeyConfigParser {

    /**
     * Binds image, background, touch-text and target fields with null as the parent, so no parent
     * values are offered for these fields; function keys also get targetID_Turn.
     */
    public static void parseKeyInfo(SwitchableKeyInfo keyInfo, JSONObject jsonObject) {
        keyInfo.getType();
        //key特定属性数据处理
        parseTextLayout(jsonObject, keyInfo);
        JsonFieldBinder.bindField(keyInfo, null, jsonObject, "imag_b_touch");
        JsonFieldBinder.bindField(keyInfo, null, jsonObject, "imag_b");
        JsonFieldBinder.bindField(keyInfo, null, jsonObject, "background_b_touch");
        JsonFieldBinder.bindField(keyInfo, null, jsonObject, "background_b");
        JsonFieldBinder.bindField(keyInfo, null, jsonObject, "imag_touch");
        JsonFieldBinder.bindField(keyInfo, null, jsonObject, "text_touch");
        JsonFieldBinder.bindField(keyInfo, null, jsonObject, "targetID");


        //功能按键特有参数 targetID_Turn
        if (keyInfo instanceof CommonFunKeyInfo) {
            CommonFunKeyInfo commonFunKeyInfo = (CommonFunKeyInfo) keyInfo;
            int targetID_Turn = 0;
            if (jsonObject.has("targetID_Turn")) {
                try {
                    targetID_Turn = jsonObject.getInt("targetID_Turn");
                } catch (JSONException e) {
                }
            }
            commonFunKeyInfo.setTargetID_Turn(targetID_Turn);
        }
    }

    /**
     * Type 0 reads textAlign and imgPosition; type 3 and every type outside 0 to 3 read textAlign
     * only; types 1 and 2 read neither. For example a type 2 key skips both, while a type 5 key
     * reads textAlign.
     */
    public static void parseTextLayout(JSONObject jsonObject, KeyInfo2 keyInfo2) {
        //处理特殊属性
        if (keyInfo2.getType() == 0) {
            Pair<String, Integer> textAlign = JsonValueReader.readStringField("textAlign", jsonObject);
            // Only status 501 applies the value; undefined or inherit statuses leave the key's
            // current alignment untouched.
            if (textAlign.second == 501) {
                keyInfo2.setTextAlign(textAlign.first);
            }
            Pair<String, Integer> imageAlign = JsonValueReader.readStringField("imgPosition", jsonObject);
            if (imageAlign.second == 501) {
                keyInfo2.setImgPosition(imageAlign.first);
            }
        } else if (KeyTypeChecks.isOtherType(keyInfo2.getType()) ||
                keyInfo2.getType() == 3) {
            Pair<String, Integer> textAlign = JsonValueReader.readStringField("textAlign", jsonObject);
            if (textAlign.second == 501) {
                keyInfo2.setTextAlign(textAlign.first);
            }
        }
    }

    /**
     * 初始化通用数据
     */
    public static void parseStyle(BaseKeyInfo keyInfo,
                                        BaseKeyInfo parent, JSONObject jsonObject) {
        // Scalar style fields go through bindField together with the parent, while shadow, border
        // and font are nested objects handled below by their read status.
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "background");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "background_touch");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "imag");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "imag_touch");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "textColor");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "textColor_touch");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "cornerRadius");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "backgroundImag");
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "spacing");  //键间距
        JsonFieldBinder.bindField(keyInfo, parent, jsonObject, "backgroundImag_touch");

        // Status 501 builds a new ShadowInfo whose color, alpha and size may come from the
        // parent's shadow; 500 leaves the key's shadow as it is; 502 takes the parent's shadow, or
        // does nothing when there is no parent.
        Pair<JSONObject, Integer> shadowPair = JsonValueReader.readJsonObjectField("shadow", jsonObject);
        if (shadowPair.second == 501) {
            ShadowInfo parentShadow = null;
            if (parent != null) {
                parentShadow = parent.getShadow();
            }
            JSONObject shadowJson = shadowPair.first;
            ShadowInfo shadow = new ShadowInfo();
            JsonFieldBinder.bindField(shadow, parentShadow, shadowJson, "color");
            JsonFieldBinder.bindField(shadow, parentShadow, shadowJson, "alpha");
            JsonFieldBinder.bindField(shadow, parentShadow, shadowJson, "size");
            JSONObject fixJson = null;
            if (shadowJson.has("offset")) {
                try {
                    fixJson = shadowJson.getJSONObject("offset");
                } catch (JSONException e) {
                }
            }
            // x and y are set only when an offset object exists, each defaulting to 0, so an
            // offset of {"x":3} gives x=3, y=0; with no offset the shadow keeps whatever
            // ShadowInfo starts with.
            if (fixJson != null) {
                int x = 0;
                int y = 0;
                if (fixJson.has("x")) {
                    try {
                        x = fixJson.getInt("x");
                    } catch (JSONException e) {
                    }
                }
                shadow.setX(x);

                if (fixJson.has("y")) {
                    try {
                        y = fixJson.getInt("y");
                    } catch (JSONException e) {
                    }
                }
                shadow.setY(y);
            }
            keyInfo.setShadow(shadow);
        } else if (shadowPair.second == 500) {

        } else if (shadowPair.second == 502 && parent != null) {
            keyInfo.setShadow(parent.getShadow());
        }

        Pair<JSONObject, Integer> borderPair = JsonValueReader.readJsonObjectField("border", jsonObject);
        // Border fields are read directly without parent fallback: a missing color is null, alpha
        // defaults to 1.0 and size to 0.0, so {"size":2} gives color null, alpha 1.0, size 2.0.
        if (borderPair.second == 501) {
            JSONObject borderJson = borderPair.first;
            BorderInfo border = new BorderInfo();
            String color = null;
            if (borderJson.has("color")) {
                try {
                    color = borderJson.getString("color");
                } catch (JSONException e) {
                }
            }
            border.setColor(color);

            double alpha = 1.0;
            if (borderJson.has("alpha")) {
                try {
                    alpha = borderJson.getDouble("alpha");
                } catch (JSONException e) {
                }
            }
            border.setAlpla(alpha);

            double size = 0.0;
            if (borderJson.has("size")) {
                try {
                    size = borderJson.getDouble("size");
                } catch (JSONException e) {
                }
            }
            border.setSize(size);
            keyInfo.setBorderInfo(border);
        } else if (borderPair.second == 500) {

        } else if (borderPair.second == 502 && parent != null) {
            keyInfo.setBorderInfo(parent.getBorderInfo());
        }

        // Font defaults are a null name and size 0. Unlike shadow and border, status 502 without a
        // parent is not skipped but reported as a serious error naming the key's class.
        Pair<JSONObject, Integer> fontPair = JsonValueReader.readJsonObjectField("font", jsonObject);
        if (fontPair.second == 501) {
            JSONObject fontJson = fontPair.first;
            FontInfo font = new FontInfo();
            String fontName = null;
            if (fontJson.has("name")) {
                try {
                    fontName = fontJson.getString("name");
                } catch (JSONException e) {
                }
            }
            font.setName(fontName);

            double fontSize = 0;
            if (fontJson.has("size")) {
                try {
                    fontSize = fontJson.getDouble("size");
                } catch (JSONException e) {
                }
            }
            font.setSize(fontSize);
            keyInfo.setFont(font);
        } else if (fontPair.second == 500) {

        } else if (fontPair.second == 502) {
            if (parent != null) {
                keyInfo.setFont(parent.getFont());
            } else {
                ErrorReporter.throwError(null, " 严重错误!字体不存在也无法继承父类,当前keyConfig:" + keyInfo.getClass().getName());
            }
        }
    }

    /**
     * Type may come from the parent, while text and desc are bound with no parent; content is
     * stored as target0 and is null when absent or unreadable.
     */
    public static void parseKeyBase(KeyInfo2 keyInfo2, BaseKeyInfo parent, JSONObject jsonObject) {
        JsonFieldBinder.bindField(keyInfo2, parent, jsonObject, "type");
        JsonFieldBinder.bindField(keyInfo2, null, jsonObject, "text");
        JsonFieldBinder.bindField(keyInfo2, null, jsonObject, "desc");

        keyInfo2.getType();
        String content = null;
        if (jsonObject.has("content")) {
            try {
                content = jsonObject.getString("content");
            } catch (JSONException e) {

            }
        }
        keyInfo2.setTarget0(content);

        // optJSONObject gives null when frame is missing or not an object. Missing x and y default
        // to 0 and wide and high to 10, so {"x":5,"wide":40} becomes [5, 0, 40, 10], stored in x,
        // y, width, height order.
        JSONObject frameJson = jsonObject.optJSONObject("frame");
        if (frameJson != null) {
            double x = 0;
            double y = 0;
            double width = 10;
            double height = 10;

            if (frameJson.has("x")) {
                try {
                    x = frameJson.getDouble("x");
                } catch (JSONException e) {
                }
            }
            if (frameJson.has("y")) {
                try {
                    y = frameJson.getDouble("y");
                } catch (JSONException e) {
                }
            }
            if (frameJson.has("wide")) {
                try {
                    width = frameJson.getDouble("wide");
                } catch (JSONException e) {
                }
            }
            if (frameJson.has("high")) {
                try {
                    height = frameJson.getDouble("high");
                } catch (JSONException e) {
                }
            }
            keyInfo2.setFrame(new double[]{x, y, width, height});
        } else if (keyInfo2.getFrame() == null) {
            ErrorReporter.throwError(null, "按键坐标未定义,json:" + jsonObject);
        }
    }
}
