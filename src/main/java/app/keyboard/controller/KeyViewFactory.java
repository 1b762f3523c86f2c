/*
 * Turns a parsed key configuration into a positioned Android view. createKeyView scales the key's
 * geometry into FrameLayout params and picks one of three view shapes: an image key, an
 * image-style content button, or a text KeyLayout. It then styles the view through applyBackground
 * and applyShadow, and applyBackground in turn calls applyBackgroundStates to build the normal and
 * pressed drawables. refreshChildColors later reapplies backgrounds and text colors to views
 * already in a container, reading the KeyInfo2 that each KeyView carries. Loaded typefaces are
 * shared through KeyRegistry.cache, and configuration problems go to ErrorReporter.throwError.
 */
package app.keyboard.controller;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.json.ColorValidator;
import app.json.JsonValueReader;
import app.json.KeyboardConfigParser;
import app.keyboard.keynode.KeyBackgroundView;
import app.keyboard.keynode.KeyNode;
import app.keyboard.keynode.KeyView;
import app.keyboard.layout.DrawableFactory;
import app.keyboard.layout.KeyRegistry;
import app.keyboard.layout.KeyTypeChecks;
import app.keyboard.view.KeyImageView;
import app.keyboard.view.KeyLayout;
import app.keyboard.view.TextDisplay;

import com.ixdato.safekeyboard.fieldinfo.FontInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.BaseKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;
import com.ixdato.safekeyboard.jsonparse.keymodel.parent.KeyBoardPageConfig;

import errors.ErrorReporter;

import codec.StringEncoder;

import shadow.ShadowHelper;
import shadow.ShadowParentView2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

/**
 * 静态工具类，负责将 KeyInfo2 配置描述转换为 Android View 实例及其布局/样式绑定。
 * 该类不维护任何状态。
 */
public abstract class KeyViewFactory {

    /**
     * Builds the position text appended to every error message in this class, naming the page, key
     * and group indices in that order.
     */
    public static String describeKeyPosition(int pageIndex, int keyIndex, int groupIndex){
        return "在键盘第" + pageIndex + "页第" + keyIndex + "个键盘,第" + groupIndex + "组";
    }
    //创建键盘Key代码
    /**
     * 根据 KeyInfo2 配置创建对应的 Android View（KeyImageView 或 KeyLayout）。
     * 同时完成布局参数、背景、阴影、文字样式、可访问性描述的绑定。
     *
     * @param context      Android 上下文
     * @param keyInfo      键盘按键配置信息（解析自 JSON）
     * @param scaleHelper  坐标/尺寸缩放助手
     * @param pageIndex    当前页索引（用于调试日志）
     * @param keyIndex     当前按键在页内的索引（用于调试日志）
     * @param groupIndex   当前按键所属组索引（用于调试日志）
     * @param pageConfig   页面级配置，用于判断是否处于切换状态
     * @return 构建好的 View 实例
     */
    public static View createKeyView(Context context, KeyInfo2 keyInfo, ScaleHelper scaleHelper,
                                      int pageIndex, int keyIndex, int groupIndex, KeyBoardPageConfig pageConfig) {
        // Horizontal values (width, x) go through scaleWidth and vertical values (height, y)
        // through scaleKeyboardHeight, so the two axes scale independently. The int casts truncate
        // toward zero.
        int width = (int) scaleHelper.scaleWidth((float) keyInfo.getWidth());
        int height = (int) scaleHelper.scaleKeyboardHeight((float) keyInfo.getHeight());
        int left = (int) scaleHelper.scaleWidth((float) keyInfo.getX());
        int top = (int) scaleHelper.scaleKeyboardHeight((float) keyInfo.getY());
        FrameLayout.LayoutParams params;
        // 仅在设置了对齐方式时，类型 0 的按键宽度自适应
        int alignedWidth = width;
        // alignedWidth is only read in the textAlign branch, so a type 0 key with no textAlign
        // keeps its fixed scaled width.
        if (keyInfo.getType() == 0) {
            alignedWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (keyInfo.getTextAlign() != null) {
            // 支持文字水平对齐方式: left,center,right
            params = new FrameLayout.LayoutParams(alignedWidth, height);
            switch (keyInfo.getTextAlign()) {
                case "left":
                    // For "left", the scaled x becomes the distance from the container's left
                    // edge.
                    params.gravity = Gravity.LEFT;
                    params.leftMargin = left;
                    break;
                case "center":
                    // For "center", both horizontal margins are zeroed so that gravity alone
                    // centers the key, and the x value is ignored.
                    params.gravity = Gravity.CENTER_HORIZONTAL;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    break;
                case "right":
                    params.gravity = Gravity.RIGHT;
                    // For "right", the scaled x is reused as the distance from the right edge, so
                    // x = 10 places the key 10 scaled units in from the right.
                    params.rightMargin = left;
                    break;
                // An unrecognised alignment string leaves the default gravity and no horizontal
                // margin, so only the top margin positions the key.
                default:
                    break;
            }
            // The vertical position comes from y in every alignment case.
            params.topMargin = top;
        } else {
            // 按 x/y 坐标定位
            params = new FrameLayout.LayoutParams(width, height);
            params.leftMargin = left;
            params.topMargin = top;
        }

        // Stays empty unless the text-layout branch below fills it, and it is appended to the
        // content description at the end.
        String secondarySuffix = "";
        View v;
        // Type 1 keys get only the foreground image. They receive no background color and no
        // shadow.
        if (keyInfo.getType() == 1) {
            //图片按钮
            KeyImageView image = new KeyImageView(context);
            image.keyInfo = keyInfo;
            //设置按钮的等比例伸缩属性
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The normal and touch images are combined into one drawable. A null result leaves the
            // image view empty without reporting an error.
            Drawable drawable = JsonValueReader.createKeyDrawable(context, keyInfo.getImag(), keyInfo.getImag_touch());
            if (drawable != null) {
                image.setImageDrawable(drawable);
            }
            v = image;
        } else if (KeyTypeChecks.isContentButton(keyInfo.getType())
                ? TextUtils.isEmpty(keyInfo.getText())
                : false) {
            // A content button with empty text is drawn like an image key but, unlike type 1, also
            // gets a background and a shadow.
            KeyImageView btn = new KeyImageView(context);
            btn.keyInfo = keyInfo;
            //设置按钮的等比例伸缩属性
            btn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            //设置背景选择器
            Drawable drawable = JsonValueReader.createKeyDrawable(context, keyInfo.getImag(), keyInfo.getImag_touch());
            if (drawable != null) {
                btn.setImageDrawable(drawable);
            }
            // 给内容按钮设置背景颜色
            applyBackground(context, keyInfo, pageIndex, keyIndex, groupIndex, btn, pageConfig != null && pageConfig.isSwithing());
            // applyShadow casts the view to ShadowParentView2, so this image view must implement
            // it whenever the key has a shadow configured.
            applyShadow(context, keyInfo, scaleHelper, pageIndex, keyIndex, groupIndex, btn);
            v = btn;
        } else {
            final KeyLayout btn;
            // Both paths produce a KeyLayout bound to the key info, with any image placed beside
            // the text through setDrawableLeftOrRight.
            if(keyInfo instanceof SwitchableKeyInfo && !TextUtils.isEmpty(keyInfo.getImag())) {
                btn = new KeyLayout(context);
                btn.bindKeyInfo(keyInfo, scaleHelper);
                Drawable drawable = JsonValueReader.createKeyDrawable(context, keyInfo.getImag(), keyInfo.getImag_touch());
                if (drawable != null) {
                    btn.setDrawableLeftOrRight(drawable);
                }
            } else {
                btn = new KeyLayout(context);
                btn.bindKeyInfo(keyInfo, scaleHelper);
                Drawable drawable = JsonValueReader.createKeyDrawable(context, keyInfo.getImag(), keyInfo.getImag_touch());
                if (drawable != null) {
                    btn.setDrawableLeftOrRight(drawable);
                }
            }
            btn.bindKeyInfo(keyInfo, scaleHelper);
            // A font is required for text keys. Without one the error is reported and no text size
            // is set.
            FontInfo fontInfo = keyInfo.getFont();
            if(fontInfo!= null){
                float textSize = (float) keyInfo.getFont().getSize();
                String fontFile = fontInfo.getName();
                // 加载字体
                if(!TextUtils.isEmpty(fontFile)){
                    try {
                        // With a font name of "num", the path becomes "fonts/num.ttf" inside the
                        // app assets.
                        String assetPath = "fonts" + File.separator + fontFile + ".ttf";
                        // 已加载的字体按资源路径缓存
                        HashMap typefaceCache = KeyRegistry.cache;
                        Typeface font = (Typeface) typefaceCache.get(assetPath);
                        if (font == null) {
                            try {
                                font = Typeface.createFromAsset(context.getAssets(), assetPath);
                                // The cache entry is written only after a successful load, so a
                                // failing font is tried again for each key that names it.
                                typefaceCache.put(assetPath, font);
                            } catch (Exception e) {
                                throw e;
                            }
                        }
                        btn.setTypeface(font);
                    } catch (Exception e) {
                        // A failed font load is reported with the key text, the asset path and the
                        // key position. The text size below is still applied.
                        String str = keyInfo.getText() + "控件设置的字体/assets/fonts/"+ fontFile + ".ttf加载失败"
                                + describeKeyPosition(pageIndex, keyIndex, groupIndex) +  e;
                        ErrorReporter.throwError(null, str);
                    }
                }
                // 加载字号，按缩放比例换算为像素
                float scaledSize = textSize * 2.0F * scaleHelper.textScale;
                float realTextSizePx;
                if (!scaleHelper.portrait) {
                    realTextSizePx = scaledSize / 1334.0F * scaleHelper.scale;
                } else {
                    realTextSizePx = scaledSize / 1334.0F * scaleHelper.scale;
                }
                // The size is already in pixels, so the PX unit stops the system from applying
                // density or font scaling again.
                btn.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, realTextSizePx);
            } else {
                String posDesc = describeKeyPosition(pageIndex, keyIndex, groupIndex);
                String str = keyInfo.getText() + "控件没有设置字体," + posDesc;
                ErrorReporter.throwError(null, str);
            }
            // 加载按钮文字颜色
            if (keyInfo.hasTouchPressTextColorEffect()) {
                int enableColor = Color.parseColor(keyInfo.getTextColor());
                int disableColor = Color.parseColor(keyInfo.getTextColor_touch());
                int[] colors = new int[]{enableColor, disableColor, enableColor};
                int[][] states = new int[3][];
                states[0] = new int[]{-android.R.attr.state_pressed};
                states[1] = new int[]{android.R.attr.state_pressed};
                states[2] = new int[]{};
                btn.setTextColor(new ColorStateList(states, colors));
            } else {
                btn.setTextColor(Color.parseColor(keyInfo.getTextColor()));
            }

            // A null text becomes an empty label.
            String hint = TextUtils.isEmpty(keyInfo.getText()) ? "" : keyInfo.getText();
            btn.setText(hint);
            btn.setGravity(Gravity.CENTER);
            // 给内容按钮设置背景颜色
            applyBackground(context, keyInfo, pageIndex, keyIndex, groupIndex, btn, pageConfig != null && pageConfig.isSwithing());
            applyShadow(context, keyInfo, scaleHelper, pageIndex, keyIndex, groupIndex, btn);
            // 文字按键的无障碍描述后缀
            int encodeMode = StringEncoder.encodeMode;
            // A fixed encoded name is decoded into a resource reference, which is resolved as a
            // string resource below to form the accessibility suffix for text keys.
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                StringEncoder.decode("QGJjc19kZXNjX2J1dHRvbl9oaW50", stream);
            } catch (IOException e) {
                // A decode failure aborts key creation with an unchecked exception.
                throw new RuntimeException();
            }
            byte[] bytes = stream.toByteArray();
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The decoded bytes are turned into a String with the platform default charset before
            // the lookup.
            secondarySuffix = KeyboardConfigParser.resolveStringResource(context, new String(bytes));

            v = btn;
        }
        String resolvedDesc = keyInfo.getDesc();   // 1. 取 desc
        if (resolvedDesc == null || resolvedDesc.isEmpty()) {
            resolvedDesc = keyInfo.getText();      // 2. desc 空就用 text
        }
        resolvedDesc = KeyboardConfigParser.resolveStringResource(context, resolvedDesc); // 3. 统一解析
        // Image keys and content buttons get only the resolved description, while text keys also
        // get the decoded suffix.
        v.setContentDescription(resolvedDesc+secondarySuffix);
        /* 设置页面元素可点击 */
        v.setClickable(true);
        v.setFocusable(false);
        v.setFocusableInTouchMode(false);
        // The params computed at the start are attached last, once the view type is known.
        v.setLayoutParams(params);
        return v;
    }

    /**
     * 根据按键类型和配置为 View 设置背景图片与背景色。
     *
     * @param context      Android 上下文
     * @param keyInfo      按键配置信息
     * @param pageIndex    当前页索引（日志用）
     * @param keyIndex     当前按键索引（日志用）
     * @param groupIndex   当前按键组索引（日志用）
     * @param view         需要设置背景的目标 View
     * @param isSwitching  当前页面是否处于切换状态
     */
    public static void applyBackground(Context context, KeyInfo2 keyInfo, int pageIndex,
                                        int keyIndex, int groupIndex, View view, boolean isSwitching) {
        // 给内容按钮设置背景图片
        if(ColorValidator.isValidColor(keyInfo.getBackgroundImag())){
            // The error message is built before it is known whether it will be needed.
            Drawable drawable;
            String errMsg = "无法设置背景图片,因为当前空间不只支持哈!" + "uiName:" + view.getClass().getName() + KeyViewFactory.describeKeyPosition(pageIndex, keyIndex, groupIndex);
            // With the press effect enabled, the touch image becomes the pressed state. Otherwise
            // only the normal image is used.
            if (keyInfo.hasTouchPressBackgroundEffect()) {
                drawable = JsonValueReader.createKeyDrawable(context,keyInfo.getBackgroundImag(),keyInfo.getBackgroundImag_touch());
            } else {
                drawable = JsonValueReader.createKeyDrawable(context,keyInfo.getBackgroundImag(),null);
            }
            // Only KeyBackgroundView views accept a background image. Any other view type is
            // reported as unsupported.
            if (drawable != null) {
                if (view instanceof KeyBackgroundView) {
                    ((KeyLayout) (KeyBackgroundView) view).setKeyImageBackgroud(drawable);
                } else {
                    ErrorReporter.throwError((Exception) null, errMsg);
                }
            }
        }
            // The color background is applied even when a background image was set above.
            // Switching type 7 keys use the alternate background_b colors, and such keys are
            // expected to be SwitchableKeyInfo for the cast to succeed.
            if (isSwitching && keyInfo.getType() == 7) {
                SwitchableKeyInfo switchable = (SwitchableKeyInfo) keyInfo;
                if (ColorValidator.isValidColor(switchable.getBackground_b())) {
                    applyBackgroundStates(context, keyInfo, view, switchable.getBackground_b(), switchable.getBackground_b_touch());
                } else {
                    // An invalid alternate color leaves the view's current background unchanged.
                    keyInfo.getType();
                }
            } else {
                if (ColorValidator.isValidColor(keyInfo.getBackground())) {
                    applyBackgroundStates(context, keyInfo, view, keyInfo.getBackground(), keyInfo.getBackground_touch());
                } else {
                    // An invalid normal color leaves the view's current background unchanged.
                    keyInfo.getType();
                }
            }

    }
    /**
     * 使用正常色与触摸高亮色构建 StateListDrawable，作为 View 的背景。
     *
     * @param context      Android 上下文
     * @param keyInfo      按键配置信息
     * @param view         需要设置背景的目标 View
     * @param normalColor  正常状态下的背景色值
     * @param touchColor   按下状态下的背景色值
     */
    public static void applyBackgroundStates(Context context, KeyInfo2 keyInfo, View view, String normalColor, String touchColor) {
        // Both drawables share the border width, border color and corner radius. Only the fill
        // color differs.
        Drawable drawable;
        if (keyInfo.hasTouchPressBackgroundEffect()) {
            GradientDrawable normalDrawable = DrawableFactory.createRoundedBackground(context, Color.parseColor(normalColor),
                    keyInfo.getBorderWidth(),
                    keyInfo.getBorderColor(), keyInfo.getCornerRadius());
            GradientDrawable pressedDrawable = DrawableFactory.createRoundedBackground(context, Color.parseColor(touchColor),
                    (float) keyInfo.getBorderWidth(),
                    keyInfo.getBorderColor(),
                    keyInfo.getCornerRadius());
            StateListDrawable stateListDrawable = new StateListDrawable();
            // StateListDrawable picks the first matching entry, so the pressed state is added
            // before the unpressed one.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);
            drawable = stateListDrawable;
        } else {
            // Without a press effect, touchColor is ignored and a single rounded drawable is used.
            drawable = DrawableFactory.createRoundedBackground(context, Color.parseColor(normalColor),
                    keyInfo.getBorderWidth(),
                    keyInfo.getBorderColor(), keyInfo.getCornerRadius());
        }
        ViewCompat.setBackground(view, drawable);
    }

    /**
     * 为按键 View 配置阴影效果。仅当未设置背景图片且配置了阴影信息时生效。
     *
     * @param context      Android 上下文
     * @param keyInfo      按键配置信息
     * @param scaleHelper  坐标/尺寸缩放助手
     * @param pageIndex    当前页索引（日志用）
     * @param keyIndex     当前按键索引（日志用）
     * @param groupIndex   当前按键组索引（日志用）
     * @param view         需要设置阴影的目标 View（必须实现 ShadowParentView2）
     */
    public static void applyShadow(Context context, KeyInfo2 keyInfo, ScaleHelper scaleHelper,
                                     int pageIndex, int keyIndex, int groupIndex, View view) {
        // Shadows are skipped when the key has a background image or has no shadow configured.
        if (!TextUtils.isEmpty(keyInfo.getBackgroundImag()) || !keyInfo.hasShadow()) {
            return;
        }
        // The target view must implement ShadowParentView2, or this cast throws
        // ClassCastException.
        ShadowParentView2 parent = (ShadowParentView2) view;
        ShadowHelper shadowHelper = parent.getShadowHelper();
        // The shadow blur size and y offset scale with keyboard height, and the x offset scales
        // with width.
        int radius = (int) scaleHelper.scaleKeyboardHeight((float) keyInfo.getShadow().getSize());
        int offsetX = (int) scaleHelper.scaleWidth(keyInfo.getShadow().getX());
        int offsetY = (int) scaleHelper.scaleKeyboardHeight(keyInfo.getShadow().getY());
        // The shadow paint takes the key's own background color.
        if (!TextUtils.isEmpty(keyInfo.getBackground())) {
            int shadowColor = Color.parseColor(keyInfo.getBackground());
            shadowHelper.paint.setColor(shadowColor);
            shadowHelper.colorHolder.color = shadowColor;
        } else {
            // With no background color, the paint color is changed only when the parent chain's
            // root is a BaseKeyInfo. Otherwise the helper keeps whatever color it already had.
            KeyNode node = keyInfo.getParent();
            if (node != null) {
                KeyNode p = node;
                while (p.getParent() != null) {
                    p = p.getParent();
                }
                if (p instanceof BaseKeyInfo) {
                    String bgColor = keyInfo.getBackground();
                    if (!TextUtils.isEmpty(bgColor)) {
                        int shadowColor = Color.parseColor(bgColor);
                        shadowHelper.paint.setColor(shadowColor);
                        shadowHelper.colorHolder.color = shadowColor;
                    } else {
                        // 未配置背景色时默认白色
                        shadowHelper.paint.setColor(Color.WHITE);
                        shadowHelper.colorHolder.color = Color.WHITE;
                        keyInfo.toString();
                        KeyViewFactory.describeKeyPosition(pageIndex, keyIndex, groupIndex);
                    }
                }
            }
        }
        // Converts the corner radius from dp to px with rounding, for example 8 × 2.75 + 0.5 =
        // 22.5, which truncates to 22.
        shadowHelper.cornerRadius = (int) (keyInfo.getCornerRadius() * context.getResources().getDisplayMetrics().density + 0.5F);
        shadowHelper.shadowAlpha = keyInfo.getShadow().getAlpha();
        // setShadow runs last, after the color, corner radius and alpha it uses have all been set.
        shadowHelper.setShadow(radius, offsetX, offsetY, Color.parseColor(keyInfo.getShadow().getColor()), false);
    }

    /**
     * 遍历父容器中所有子 View，根据最新 KeyInfo2 配置刷新背景与文字色。
     *
     * @param parentViewGroup 键盘按键所在的父容器
     */
    public static void refreshChildColors(ViewGroup parentViewGroup) {
        // Only direct children are visited, and only those that implement KeyView.
        int count = parentViewGroup.getChildCount();
        for (int i = 0; i < count; ++i) {
            View child = parentViewGroup.getChildAt(i);
            if (child instanceof KeyView) {
                KeyView keyView = (KeyView) child;
                KeyInfo2 keyInfo = keyView.getKeyInfo();
                // Basic key types are left untouched by the refresh.
                if (!KeyTypeChecks.isBasicType(keyInfo.getType())) {
                    // 判断当前按键是否设置了背景图片
                    if(ColorValidator.isValidColor(keyInfo.getBackgroundImag())){
                        String errMsg = "无法设置背景图片,因为当前空间不只支持哈 父view "+ parentViewGroup.getClass().getName() + ",childIndex:" + i;
                        Context context = child.getContext();
                        Drawable drawable;
                        if (keyInfo.hasTouchPressBackgroundEffect()) {
                            drawable = JsonValueReader.createKeyDrawable(context,keyInfo.getBackgroundImag(),keyInfo.getBackgroundImag_touch());
                        } else {
                            drawable = JsonValueReader.createKeyDrawable(context,keyInfo.getBackgroundImag(),null);
                        }
                        if (drawable != null) {
                            if (child instanceof KeyBackgroundView) {
                                ((KeyLayout) (KeyBackgroundView) child).setKeyImageBackgroud(drawable);
                            } else {
                                ErrorReporter.throwError((Exception) null, errMsg);
                            }
                        }
                    } else if (ColorValidator.isValidColor(keyInfo.getBackground())) {
                        boolean isSwitching = false;
                        // The switching state comes from the nearest KeyBoardPageConfig above the
                        // key. If there is none, the key counts as not switching.
                        if (keyInfo.getType() == 7) {
                            // 向上查找所属页面配置
                            KeyNode node = keyInfo.getParent();
                            while (node != null && !(node instanceof KeyBoardPageConfig)) {
                                node = node.getParent();
                            }
                            if (node != null) {
                                isSwitching = ((KeyBoardPageConfig) node).isSwithing();
                            }
                        }
                        // A switching key that is not a SwitchableKeyInfo falls back to the normal
                        // colors instead of failing a cast.
                        if (isSwitching && keyInfo instanceof SwitchableKeyInfo) {
                            SwitchableKeyInfo switchable = (SwitchableKeyInfo) keyInfo;
                            // An invalid alternate color leaves the current background in place.
                            if (ColorValidator.isValidColor(switchable.getBackground_b())) {
                                applyBackgroundStates(child.getContext(), keyInfo, child, switchable.getBackground_b(), switchable.getBackground_b_touch());
                            }
                        } else {
                            applyBackgroundStates(child.getContext(), keyInfo, child, keyInfo.getBackground(), keyInfo.getBackground_touch());
                        }
                    } else {
                        keyInfo.getType();
                    }
                    // Text colors are refreshed only for keys that createKeyView built as text
                    // layouts, meaning not type 1 and not content buttons with empty text.
                    if (keyInfo.getType() != 1
                            && (KeyTypeChecks.isContentButton(keyInfo.getType()) ? !TextUtils.isEmpty(keyInfo.getText()) : true)) {
                        // The color reaches the label only through a KeyLayout whose proxy
                        // TextView is a TextDisplay.
                        if (keyView instanceof KeyLayout) {
                            TextView textView = ((KeyLayout) keyView).getProxyTextView();
                            if (textView instanceof TextDisplay) {
                                if (keyInfo.hasTouchPressTextColorEffect()) {
                                    int disableColorInt = Color.parseColor(keyInfo.getTextColor());
                                    int enableColorInt = Color.parseColor(keyInfo.getTextColor_touch());
                                    // Uses the same state order as createKeyView: unpressed,
                                    // pressed, then the empty fallback.
                                    int[] colors = new int[]{disableColorInt, enableColorInt, disableColorInt};
                                    int[][] states = new int[3][];
                                    states[0] = new int[]{-android.R.attr.state_pressed};
                                    states[1] = new int[]{android.R.attr.state_pressed};
                                    states[2] = new int[]{};
                                    ((TextDisplay) textView).setTextColor(new ColorStateList(states, colors));
                                } else {
                                    ((TextDisplay) textView).setTextColor(Color.parseColor(keyInfo.getTextColor()));
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
