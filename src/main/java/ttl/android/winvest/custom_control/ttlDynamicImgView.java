/*
 * Shows a row of images inside a linear layout, each one a fresh image view with 2dp side margins
 * and centre-crop scaling. appendImage adds a single image at the end. setImages and
 * setImagesWithDescription clear every child first and then rebuild the row from the given
 * drawables or map entries. setStateTagImg manages one reusable status tag view that ends up as
 * the first child. It picks a suspended or delayed icon by language and remembers the last
 * language, state code and suspension flag, so an identical repeat call returns early.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.Map;

/**This class is for dynamic display image.<br>
 * It's used to show images or tags.
 *
 */
public class ttlDynamicImgView extends ttlLinearLayout {

    /**
     * Kept from construction so that image views created later use the same context, both for
     * creating them and for converting dp to pixels.
     */
    private Context context;

    /**
     * Created on the first setStateTagImg call and reused after that; its view tag holds the
     * language ID it was last drawn for.
     */
    private ttlImageView stateTagImage;
    /**
     * These record the inputs of the last setStateTagImg call, alongside the image's language tag,
     * so an identical call can return early. Their starting values are never compared, because the
     * first call takes the creation branch.
     */
    private int lastStateCode = -1;
    private boolean lastSuspended = false;

    public ttlDynamicImgView(Context context) {
        super(context);
        init(context);
    }

    public ttlDynamicImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ttlDynamicImgView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * True only when the current language ID is exactly en_US; any other ID, including another
     * English variant, selects the non-English icon.
     */
    private boolean isEnglish(){
        String currentLang = LanguageManager.getInstance().getCurrentLanguageID();
        return currentLang.equals("en_US");
    }

    /**
     * Shared by all three constructors; children are centred vertically.
     */
    private void init(Context context) {
        this.context = context;
        setHorizontalGravity(Gravity.NO_GRAVITY);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**Appends an image into ttlDynamicImgView.
     *
     * @param drawable	the image to be set
     */
    public void appendImage(Drawable drawable) {
        // A null drawable is ignored instead of adding an empty view.
        if (drawable == null) {
            return;
        } else {
            ImageView imageView = new ttlImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dip2px(context, 2f), 0, Utils.dip2px(context, 2f), 0);
            imageView.setImageDrawable(drawable);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Inserting at getChildCount() places the new image after all existing children, so
            // repeated calls build the row in call order.
            this.addView(imageView, this.getChildCount(), params);
        }
    }

    /**Sets images into a ttlDynamicImgView.
     *
     * @param drawables the images to be set
     */
    public void setImages(Drawable... drawables) {
        // Existing children, including a state tag view, are removed first, so a call with no
        // images leaves the view empty.
        this.removeAllViews();
        if (Utils.isNullOrEmpty(drawables)) {
            return;
        } else {
            for (Drawable drawable : drawables) {
                // Null entries are skipped, so there can be fewer children than arguments.
                if (drawable == null) {
                    continue;
                } else {
                    ImageView imageView = new ttlImageView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(Utils.dip2px(context, 2f), 0, Utils.dip2px(context, 2f), 0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageDrawable(drawable);
                    this.addView(imageView, this.getChildCount(), params);
                }
            }
        }
    }

    /**
     * Set drawable with content description
     */
    public void setImagesWithDescription(Map<String, Drawable> map) {
        this.removeAllViews();
        if (Utils.isNullOrEmpty(map)) {
            return;
        }

        // Children follow the map's iteration order, so the on-screen order depends on the map
        // type passed in.
        for (Map.Entry<String, Drawable> me : map.entrySet()) {
            if (me == null) {
                continue;
            }

            ImageView imageView = new ttlImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dip2px(context, 2f), 0, Utils.dip2px(context, 2f), 0);

            // Each image can take focus and carries its map key as its content description, so
            // accessibility services can reach and announce each image separately.
            imageView.setFocusable(true);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setImageDrawable(me.getValue());
            imageView.setContentDescription(me.getKey());
            this.addView(imageView, this.getChildCount(), params);
        }
    }

    /**
     * isSuspended takes precedence. Otherwise sessionState 0 shows the delay icon and any other
     * value shows no icon. Example: isSuspended true with sessionState 0 still shows the suspended
     * icon.
     */
    public void setStateTagImg(int sessionState, boolean isSuspended) {
        if (stateTagImage == null) {
            stateTagImage = new ttlImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dip2px(context, 2f), 0, Utils.dip2px(context, 2f), 0);
            stateTagImage.setLayoutParams(params);
            stateTagImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Returns early only when language, state code and suspension flag all match the last
            // applied values; a language switch forces the icon to be reloaded in the new
            // language.
            String currentLang = LanguageManager.getInstance().getCurrentLanguageID();
            String tag = Utils.trim(stateTagImage.getTag());
            if(currentLang.equals(tag) && lastStateCode == sessionState && lastSuspended == isSuspended){
                return;
            }
        }
        String currentLang = LanguageManager.getInstance().getCurrentLanguageID();
        stateTagImage.setTag(currentLang);
        // Keeps the tag as the first child. An empty layout simply gets it, while a layout whose
        // first child is something else is cleared so the tag becomes the only child.
        View view = this.getChildAt(0);
        if (view == null) {
            this.addView(stateTagImage);
        } else if (view != stateTagImage){
            this.removeAllViews();
            this.addView(stateTagImage);
        }

        // init
        String labelID = "";
        Drawable drawable = null;

        // setup
        if (isSuspended) {
            labelID = "label_trade_status_suspended";
            drawable = SkinEngineManager.getInstance().getDrawable(isEnglish()?"icon_susp_en":"icon_susp");
        } else {
            if (sessionState == 0) {
                labelID = "label_quote_delay";
                drawable = SkinEngineManager.getInstance().getDrawable(isEnglish()?"icon_delay_en":"icon_delay");
            } else {
                labelID = "";
                drawable = null;
            }
        }

        // config
        stateTagImage.setImageDrawable(drawable);
        // With no label, both the label ID and any existing description are cleared, so a stale
        // description is not announced once the icon is gone.
        if (!Utils.isNullOrEmpty(labelID)) {
            stateTagImage.setContentDescLabelID(labelID);
        } else {
            stateTagImage.setContentDescLabelID(null);
            stateTagImage.setContentDescription(null);
        }
        // Recorded only after the view is fully updated, so the early-return check compares
        // against what is actually displayed.
        lastStateCode = sessionState;
        lastSuspended = isSuspended;
    }
}
