/*
 * Key view that stacks a full-size, hidden image view under a centred single-line text label, so a
 * key can show a background picture, text, and an icon beside the text. bindKeyInfo must come
 * first: setText reports an error without a config, and the icon side and icon padding both come
 * from it. Text and style calls are forwarded to the inner KeyTextView, with resource lookup for
 * some key types. A shadow helper is attached when the view is built.
 */
package app.keyboard.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;
import com.ixdato.safekeyboard.jsonparse.keymodel.SwitchableKeyInfo;

import app.keyboard.controller.ScaleHelper;
import errors.ErrorReporter;
import app.json.KeyboardConfigParser;
import app.keyboard.keynode.KeyBackgroundView;
import app.keyboard.keynode.KeyView;
import app.keyboard.layout.KeyTypeChecks;
import shadow.ShadowHelper;
import shadow.ShadowHelperBuilder;
import shadow.ShadowParentView2;

public final class KeyLayout extends FrameLayout implements KeyView, ShadowParentView2, KeyBackgroundView, TextDisplay
{
    /**
     * Null until bindKeyInfo is called.
     */
    public KeyInfo2 keyInfo;

    public final KeyTextView textView;

    /**
     * Pixel gap between the label and its icon, scaled from the key's spacing.
     */
    public int imagePadding;

    /**
     * Fills the layout and stays GONE until setKeyImageBackgroud shows it.
     */
    public final ImageView imageView;

    public final ShadowHelper shadowHelper;

    public KeyLayout(Context context)
    {
        super(context);
        setFocusable(false);
        setFocusableInTouchMode(false);

        imageView = new ImageView(context);
        imageView.setFocusable(false);
        imageView.setFocusableInTouchMode(false);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        FrameLayout.LayoutParams imageLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setVisibility(View.GONE);
        imageLayoutParams.gravity = Gravity.CENTER;
        imageView.setLayoutParams(imageLayoutParams);
        // Added before the text view, so FrameLayout draws it underneath the label.
        this.addView(imageView);

        textView = new KeyTextView(context);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setLines(1);
        textView.setSingleLine(true);
        // The label stays on one line and is cut with an ellipsis at the end when too wide.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setGravity(Gravity.CENTER);
        textView.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams textLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textLayoutParams.gravity = Gravity.CENTER;
        // Full height and centred, so the label sits in the middle of the key both ways.
        addView(textView, textLayoutParams);

        shadowHelper = (new ShadowHelperBuilder()).attach(this);

        // Neither child can take focus, so touches on a key never move focus.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public final void bindKeyInfo(KeyInfo2 key, ScaleHelper scaleHelper)
    {
        this.keyInfo = key;
        // The scaled float is truncated by the cast, so 6.7 pixels becomes 6.
        imagePadding = (int) scaleHelper.scaleWidth((float) key.getSpacing());
        // With no label text there is nothing to space the icon from, so the padding is zero.
        if (TextUtils.isEmpty(keyInfo.getText())) {
            textView.setCompoundDrawablePadding(0);
        }
        else {
            textView.setCompoundDrawablePadding(imagePadding);
        }
    }

    @Override
    public KeyInfo2 getKeyInfo()
    {
        return keyInfo;
    }

    @Override
    public ShadowHelper getShadowHelper()
    {
        return shadowHelper;
    }

    public ImageView getImageView()
    {
        return imageView;
    }

    @Override
    public void setText(String text)
    {
        // Null and empty text both clear the label.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            if (keyInfo == null) {
                // The error is reported and the text is shown as given, without resource lookup.
                ErrorReporter.throwError(null, "keyconfig must be set before text is set! ");
                textView.setText(text);
            } else {
                // Types 0 and 3, and any type KeyTypeChecks counts as other, have their text
                // resolved as a string resource reference; every other type shows it literally.
                final int type = keyInfo.getType();
                textView.setText(
                        0 == type || 3 == type || KeyTypeChecks.isOtherType(type)
                                ? KeyboardConfigParser.resolveStringResource(getContext(), text)
                                : text
                );
            }
        }
    }

    /**
     * Implements TextDisplay by applying gravity to the inner label, not to this layout's
     * children.
     */
    @Override
    public void setGravity(int gravity)
    {
        textView.setGravity(gravity);
    }

    @Override
    public void setTextColor(ColorStateList color)
    {
        textView.setTextColor(color);
    }

    @Override
    public void setTextColor(int color)
    {
        textView.setTextColor(color);
    }

    @Override
    public void setTypeface(Typeface tf)
    {
        textView.setTypeface(tf);
    }

    @Override
    public void setDrawable(Drawable drawable)
    {
        setDrawableLeftOrRight(drawable);
    }

    /**
     * 设置文字左边或者右边的图片
     */
    public void setDrawableLeftOrRight(final Drawable drawable)
    {
        // The current four drawables are read first, so only one slot is replaced and the others
        // are kept.
        final Drawable[] drawables = textView.getCompoundDrawables();
        // A null drawable is allowed and clears the chosen slot.
        if (drawable != null)
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Slot 0 is left and 2 is right, matching TextView's left, top, right, bottom order.
        int drawableIndex = 0;
        final KeyInfo2 keyInfo2 = getKeyInfo();
        // Only switchable keys honour imgPosition; an unknown value is reported and the icon falls
        // back to the left.
        if ((keyInfo2 instanceof SwitchableKeyInfo) && keyInfo2.getImgPosition() != null) {
            switch (keyInfo2.getImgPosition()) {
                case "left":
                    drawableIndex = 0;
                    break;
                case "right":
                    drawableIndex = 2;
                    break;
                default:
                    ErrorReporter.throwError(null, "不支持设置 图片的依附方式" + keyInfo2.getImgPosition());
                    break;
            }
        }
        drawables[drawableIndex] = drawable;
        // All four slots are set again, and each drawable is sized to its intrinsic bounds.
        textView.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * 设置文字左边或者右边的图片
     */
    public void setDrawableLeftOrRight(int id)
    {
        // Loads the drawable from the resource id and places it as above.
        setDrawableLeftOrRight(ContextCompat.getDrawable(getContext(), id));
    }

    /**
     * 设置按键的背景图
     */
    public void setKeyImageBackgroud(Drawable go)
    {
        imageView.setImageDrawable(go);
        // No method in this class hides the image view again once it is shown.
        imageView.setVisibility(View.VISIBLE);
    }

    public TextView getProxyTextView()
    {
        return this.textView;
    }
}
