/*
 * Wraps an inflated loading layout inside a frame layout and exposes setters for its card
 * background, spinner, message and close icon. On construction it inflates the layout, attaches it
 * and binds the root, the loading container, the progress bar, the message text and the close
 * icon. It then gives the progress bar a skinned background and a rotating indeterminate drawable,
 * and shows a localized message on a semi-transparent rounded card. A separate rotation animation
 * runs only on the view passed to setAnimationView, so that must be called before startRotate or
 * setAnimation has any effect.
 */
package ttl.android.winvest.custom_control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlFrameLayout;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlRelativeLayout;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;

public class ttlCusLoadingView extends ttlFrameLayout {
    /**
     * Target of startRotate, setAnimation and clearAnimation; those calls do nothing while it is
     * null.
     */
    private View                animView;
    private ttlRelativeLayout   rootLayout;
    private ttlFrameLayout      loadingLayout;
    private ProgressBar         progressBar;
    private TextView            messageText;
    /**
     * Text that setShowBackground(true) pushes to messageText; the constructors set a default that
     * bindViews replaces before it is first shown.
     */
    private String              message;
    private Context             context;
    /**
     * Milliseconds per full 360-degree turn; with the linear interpolator that is 90 degrees per
     * second.
     */
    private final int           animDuration = 4000;
    private CloseListener       closeListener;
    private ttlImageView        closeBtn;

    public interface CloseListener {
        void close();
    }

    /**
     * Colors the inner root layout, not this frame, so only the card behind the spinner changes;
     * it is ignored until bindViews has set rootLayout.
     */
    public void setBackground(int color){
        if(this.rootLayout != null){
            this.rootLayout.setBackgroundColor(color);
        }
    }

    public void setLoadingView(View view) {
        if (view != null) {
            loadingLayout.removeAllViews();
            loadingLayout.addView(view);
        }
    }

    /**
     * Redirected like the int overload; calls made before bindViews has bound rootLayout are
     * ignored instead of reaching this frame.
     */
    @Override
    public void setBackground(Drawable background) {
        if(this.rootLayout != null){
            this.rootLayout.setBackground(background);
        }
    }

    /**
     * Inflating with a null parent means the resource root's layout params are not applied before
     * setLoadingView(View) adds it.
     */
    public void setLoadingView(int resId){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(resId, null);
        setLoadingView(view);
    }

    public ttlCusLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.message = "Loading...";
        initView(context);
    }

    public ttlCusLoadingView(Context context) {
        super(context);
        this.message = "Loading...";
        initView(context);
    }


    public ttlCusLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.message = "Loading...";
        initView(context);
    }

    /**
     * The context is kept for setLoadingView(int); in edit mode the inflated view is never
     * attached or bound, so every bound field stays null.
     */
    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(getContext(), R.layout.wv_view_loading_layout, null);
        if (isInEditMode()) return;
        if (view != null) {
            this.addView(view);
            bindViews(view);
        }
    }

    private void bindViews(View view) {
        rootLayout = view.findViewById(R.id.layoutLoadRoot);
        loadingLayout = view.findViewById(R.id.layoutLoading);
        progressBar = view.findViewById(R.id.cusProgress);
        messageText = view.findViewById(R.id.dialog_custom_loading_txt_progress_msg);
        closeBtn = view.findViewById(R.id.imgClose);
        closeBtn.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_close"));
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) closeListener.close();
            }
        });

        // set property
        Drawable progressDrawable = SkinEngineManager.getInstance().getDrawable("icon_bankzy");
        Drawable progressBg = SkinEngineManager.getInstance().getDrawable("icon_zy_transfer");
        // Must run before setShowBackground(true) below, which pushes this label to messageText.
        message = LanguageManager.getInstance().getLabel("pull_to_refresh_refreshing_label");
        // The second skinned drawable becomes the spinning indeterminate drawable, and the first
        // becomes the static progress bar background.
        setRotateAnim(progressBg);
        setProgressBg(progressDrawable);
        setShowBackground(true);
    }

    /**
     * Clears only the animation on animView, not on this frame.
     */
    @Override
    public void clearAnimation() {
        if (animView != null) {
            animView.clearAnimation();
        }
    }

    /**
     * Unlike the base method, the animation is started at once on animView, replacing any running
     * one; nothing happens if either the animation or animView is null.
     */
    @Override
    public void setAnimation(Animation animation) {
        if (animation != null && animView != null) {
            animView.clearAnimation();
            animView.startAnimation(animation);
        }
    }

    public void setAnimationView(View view) {
        if (view != null) {
            animView = view;
        }
    }

    public void setCloseListener(CloseListener listener){
        closeListener = listener;
    }

    /**
     * set message to ui
     *
     * @param text mess
     */
    public void setMessage(String text) {
        // The trimmed text is stored only when messageText exists, so a later
        // setShowBackground(true) shows that stored value.
        if (messageText != null) {
            message = Utils.trim(text);
            messageText.setText(message);
        }

    }

    /**
     * set progress background image
     *
     * @param background image
     */
    public void setProgressBg(Drawable background) {
        if (progressBar != null && background != null) {
            progressBar.setBackground(background);
        }
    }

    /**
     * create RotateDrawable to set progress <br/>
     *
     * @param drawable image
     */
    @SuppressLint("ResourceType")
    public void setRotateAnim(Drawable drawable) {
        if(progressBar!=null && drawable!=null){
            // Both pivots are relative at 0.5, so the drawable turns about its center; the bar's
            // level, from 0 to 10000, maps onto 0 to 360 degrees.
            RotateDrawable rotateDrawable = new RotateDrawable();
            rotateDrawable.setDrawable(drawable);
            rotateDrawable.setPivotXRelative(true);
            rotateDrawable.setPivotX(0.5f);
            rotateDrawable.setPivotYRelative(true);
            rotateDrawable.setPivotY(0.5f);
            rotateDrawable.setFromDegrees(0f);
            rotateDrawable.setToDegrees(360f);
            rotateDrawable.setVisible(true, false);
            progressBar.setIndeterminateDrawable(rotateDrawable);
        }
    }

    public void setShowBackground(boolean bShow) {
        if (bShow) {
            rootLayout.setBackground(getResources().getDrawable(R.drawable.loading_corners));
            // 204 of 255 makes the card about 80% opaque.
            rootLayout.getBackground().setAlpha(204);
            setMessage(this.message);
        } else {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            // This also sets message to "", so a later setShowBackground(true) shows no text until
            // setMessage is called again.
            setMessage("");
        }
    }

    /**
     * INVISIBLE keeps the icon's space in the layout, so hiding it does not shift the other views.
     */
    public void setShowCloseBtn(boolean bShow) {
        if (closeBtn != null) {
            if (bShow) {
                if (closeBtn.getVisibility() != VISIBLE) closeBtn.setVisibility(VISIBLE);
            } else {
                if (closeBtn.getVisibility() == VISIBLE) closeBtn.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Turns animView about its own center, 4000 ms per turn, restarting forever at constant speed;
     * the animation is started through setAnimation.
     */
    public void startRotate() {
        if (animView != null) {
            Animation anim = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setDuration(animDuration);
            anim.setFillAfter(true);
            anim.setRepeatMode(Animation.RESTART);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            setAnimation(anim);
        }
    }
}
