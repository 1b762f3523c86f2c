/*
 * The contract every key view fulfils: setting text and a drawable, binding a KeyInfo2 with a
 * ScaleHelper, and returning the bound KeyInfo2 and its ShadowHelper, which refreshChildColors
 * reads.
 */
package app.keyboard.keynode;

import android.graphics.drawable.Drawable;

import app.keyboard.controller.ScaleHelper;

import com.ixdato.safekeyboard.jsonparse.keymodel.KeyInfo2;

import shadow.ShadowHelper;

public interface KeyView {
    void setText(String text);
    void setDrawable(Drawable drawable);
    void bindKeyInfo(KeyInfo2 keyInfo2, ScaleHelper scaleHelper);
    KeyInfo2 getKeyInfo();
    ShadowHelper getShadowHelper();
}
