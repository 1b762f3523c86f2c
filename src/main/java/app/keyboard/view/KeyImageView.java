/*
 * Image-only key view: it keeps the bound key config, draws its picture through ImageView, and
 * owns a shadow helper attached when it is built. Text calls are ignored, and background changes
 * are filtered by the key's shadow flag and the helper's enabled state.
 */
package app.keyboard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;

import app.keyboard.controller.ScaleHelper;
import app.keyboard.keynode.KeyView;
import shadow.ShadowHelper;
import shadow.ShadowHelperBuilder;
import shadow.ShadowParentView2;

/**
 * 按键使用图片
 */
public final class KeyImageView extends ImageView implements KeyView, ShadowParentView2
{
    public KeyInfo2 keyInfo;
    public final ShadowHelper shadowHelper;
    public final boolean backgroundAllowed;

    public KeyImageView(Context context)
    {
        super(context);

        // Created and attached to this view once; getShadowHelper always returns this same
        // instance.
        shadowHelper = (new ShadowHelperBuilder()).attach(this);
        backgroundAllowed = true;
    }

    @Override
    public final void bindKeyInfo(KeyInfo2 key, ScaleHelper scaleHelper)
    {
        // Only the config is stored; the scale helper is not used by this view.
        this.keyInfo = key;
    }

    @Override
    public KeyInfo2 getKeyInfo()
    {
        return keyInfo;
    }

    /**
     * Does nothing, so any text sent to an image key is dropped.
     */
    @Override
    public void setText(String text)
    {
    }

    @Override
    public ShadowHelper getShadowHelper()
    {
        return shadowHelper;
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable)
    {
        // 按键带阴影或阴影已启用时，只有允许时才设置背景
        if (getKeyInfo() == null || !getKeyInfo().hasShadow()) {
            // With no shadowed config and no enabled helper, the drawable is applied at once.
            ShadowHelper helper = getShadowHelper();
            if (helper == null || !helper.enabled) {
                super.setBackgroundDrawable(drawable);
                return;
            }
        }
        // In every other case backgroundAllowed decides; the constructor sets it to true.
        if (!backgroundAllowed) return;
        super.setBackgroundDrawable(drawable);
    }

    @Override
    public void setDrawable(Drawable drawable)
    {
        // The drawable becomes the image content, not the background.
        setImageDrawable(drawable);
    }
}
