package ttl.android.winvest.ui.caseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.ui.caseview.queue.ShowcaseQueue;
import ttl.android.winvest.ui.caseview.shape.IShape;
import ttl.android.winvest.ui.caseview.shape.OvalShape;
import ttl.android.winvest.ui.caseview.shape.RectangleShape;
import ttl.android.winvest.ui.caseview.target.ShowViewTarget;
import ttl.android.winvest.ui.caseview.target.ViewTarget;

/**
 * Guide overlay laid over the activity's window: a mask with a hole cut around each target view,
 * the target's description and arrow beside it, full guide pictures, and extra views such as a
 * close button. Built by {@link Builder}; in step mode the builder queues one view per step in
 * {@link ShowcaseQueue}, which shows them one after the other.
 */
public class ShowcaseView extends RelativeLayout implements View.OnTouchListener {

    public interface ShowcaseListener {
        void onDisplay(ShowcaseView showcaseView);

        void onDismiss(ShowcaseView showcaseView);
    }

    public interface QueueListener {
        void onDismiss();
    }

    /**
     * One highlighted view: its hole shape, and in showViewTarget the side its description goes
     * on, the description label IDs (comma separated) and the arrow drawable.
     */
    private static class Target {
        ViewTarget viewTarget;
        IShape shape;
        ShowViewTarget showViewTarget;
        boolean i18nEnable;
    }

    private static class ShowView {
        View view;
        int width;
        int height;
        int verb;
        float topRatio;
    }

    private final Activity activity;
    private final List<Target> targets = new ArrayList<>();
    private final List<ShowViewTarget> pictures = new ArrayList<>();
    private final List<Boolean> pictureI18nEnables = new ArrayList<>();
    private final List<ShowView> showViews = new ArrayList<>();
    private final List<ShowcaseListener> showcaseListeners = new ArrayList<>();
    private final List<QueueListener> queueListeners = new ArrayList<>();
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskColor = Color.parseColor("#BB000000");
    private int targetPadding = 0;
    private boolean dismissOnTouch = false;
    private boolean showing = false;

    private ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        // Clearing pixels to make the holes needs an offscreen layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setClickable(true);
        setOnTouchListener(this);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawColor(maskColor);
        if (!targets.isEmpty()) {
            int[] location = new int[2];
            getLocationInWindow(location);
            canvas.save();
            // Target bounds are window coordinates.
            canvas.translate(-location[0], -location[1]);
            for (Target target : targets) {
                target.shape.draw(canvas, erasePaint, target.viewTarget, targetPadding);
            }
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (dismissOnTouch && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        // The mask takes every touch, so the screen below stays untouched while the guide shows.
        return true;
    }

    public void addQueueListener(QueueListener queueListener) {
        queueListeners.add(queueListener);
    }

    /**
     * Adds this view over the activity's window. The pieces are placed once the window has its
     * size, so the targets' positions are final.
     */
    public void show() {
        if (showing || activity.isFinishing()) {
            return;
        }
        showing = true;
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        post(new Runnable() {
            @Override
            public void run() {
                layoutGuide();
                for (ShowcaseListener listener : showcaseListeners) {
                    listener.onDisplay(ShowcaseView.this);
                }
            }
        });
    }

    /**
     * Shows the views queued by {@link Builder#addShowcaseQueue()}, one after the other.
     */
    public void showQueue() {
        ShowcaseQueue.getInstance().showQueue();
    }

    /**
     * Removes the overlay, then tells the showcase listeners and the queue, which shows the next
     * step.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        for (ShowcaseListener listener : showcaseListeners) {
            listener.onDismiss(this);
        }
        for (QueueListener listener : new ArrayList<>(queueListeners)) {
            listener.onDismiss();
        }
    }

    private void layoutGuide() {
        int height = getHeight();
        int[] location = new int[2];
        getLocationInWindow(location);

        for (int i = 0; i < pictures.size(); i++) {
            ttlImageView imageView = new ttlImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable(
                    getLocalizedPicture(pictures.get(i), pictureI18nEnables.get(i))));
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        for (Target target : targets) {
            Rect bounds = target.viewTarget.getBounds();
            bounds.offset(-location[0], -location[1]);
            boolean above = target.showViewTarget.getOri() == ShowViewTarget.Orientation.Above;

            LinearLayout descLayout = new LinearLayout(activity);
            descLayout.setOrientation(LinearLayout.VERTICAL);
            ttlImageView arrowView = new ttlImageView(activity);
            arrowView.setDrawableRscID(target.showViewTarget.getImgTagName());
            arrowView.onThemeChanged();
            if (!above) {
                descLayout.addView(arrowView);
            }
            String descLabelIDs = target.showViewTarget.getDescTagName();
            if (!Utils.isNullOrEmpty(descLabelIDs)) {
                for (String labelID : descLabelIDs.split(",")) {
                    ttlTextView textView = new ttlTextView(activity);
                    textView.setTextColor(Color.WHITE);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    if (target.i18nEnable) {
                        textView.setText(LanguageManager.getInstance().getLabel(labelID.trim()));
                    } else {
                        textView.setText(labelID.trim());
                    }
                    descLayout.addView(textView);
                }
            }
            if (above) {
                descLayout.addView(arrowView);
            }

            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.leftMargin = Math.max(0, bounds.left);
            if (above) {
                lp.addRule(ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = Math.max(0, height - bounds.top + targetPadding);
            } else {
                lp.topMargin = bounds.bottom + targetPadding;
            }
            addView(descLayout, lp);
        }

        for (ShowView showView : showViews) {
            if (showView.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) showView.view.getParent()).removeView(showView.view);
            }
            LayoutParams lp = new LayoutParams(showView.width, showView.height);
            lp.addRule(showView.verb);
            lp.topMargin = (int) (height * showView.topRatio);
            addView(showView.view, lp);
        }
        invalidate();
    }

    /**
     * With i18n on, zh_CN shows the SC picture and zh_TW the TC one; other languages show the
     * base picture.
     */
    private String getLocalizedPicture(ShowViewTarget picture, boolean i18nEnable) {
        if (i18nEnable) {
            String languageID = LanguageManager.getInstance().getCurrentLanguageID();
            if ("zh_CN".equals(languageID)) {
                return picture.getOvderPicSC();
            } else if ("zh_TW".equals(languageID)) {
                return picture.getOvderPicTC();
            }
        }
        return picture.getOvderPic();
    }

    public static class Builder {

        private final Activity activity;
        private ShowcaseView showcaseView;
        private boolean dismissOnTouch = false;
        private int targetPadding = 0;
        private int maskColor = Color.parseColor("#BB000000");

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = newShowcaseView();
        }

        private ShowcaseView newShowcaseView() {
            ShowcaseView view = new ShowcaseView(activity);
            view.dismissOnTouch = dismissOnTouch;
            view.targetPadding = targetPadding;
            view.maskColor = maskColor;
            return view;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            this.dismissOnTouch = dismissOnTouch;
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /**
         * Padding in dp around each target's hole.
         */
        public Builder setTargetPadding(int padding) {
            this.targetPadding = Utils.dip2px(activity, padding);
            showcaseView.targetPadding = targetPadding;
            return this;
        }

        /**
         * A colour string such as "#BB000000"; a null or empty one keeps the current colour.
         */
        public Builder setMaskColor(String color) {
            if (!Utils.isNullOrEmpty(color)) {
                this.maskColor = Color.parseColor(color);
                showcaseView.maskColor = maskColor;
            }
            return this;
        }

        /**
         * Highlights a view. Shape type 0 cuts an oval hole, any other a rounded rectangle. With
         * i18nEnable the label IDs are looked up in the current language, else shown as given.
         */
        public Builder addTarget(View view, int shapeType, ShowViewTarget.Orientation orientation,
                                 String labelID, String arrowImage, boolean i18nEnable) {
            Target target = new Target();
            target.viewTarget = new ViewTarget(view);
            target.shape = shapeType == 0 ? new OvalShape() : new RectangleShape();
            target.showViewTarget = new ShowViewTarget(orientation, labelID, arrowImage);
            target.i18nEnable = i18nEnable;
            showcaseView.targets.add(target);
            return this;
        }

        /**
         * Shows a whole guide picture by drawable name; with i18nEnable its SC or TC variant for
         * the current language.
         */
        public Builder addTarget(String overPic, boolean i18nEnable) {
            showcaseView.pictures.add(new ShowViewTarget(overPic));
            showcaseView.pictureI18nEnables.add(i18nEnable);
            return this;
        }

        /**
         * Adds a view such as a close button, sized width x height, placed by a RelativeLayout
         * rule, topRatio of the overlay's height from its top.
         */
        public Builder addShowView(View view, int width, int height, int verb, float topRatio) {
            ShowView showView = new ShowView();
            showView.view = view;
            showView.width = width;
            showView.height = height;
            showView.verb = verb;
            showView.topRatio = topRatio;
            showcaseView.showViews.add(showView);
            return this;
        }

        /**
         * A click on this view closes the current showcase.
         */
        public Builder setDismissView(View view) {
            final ShowcaseView target = showcaseView;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    target.hide();
                }
            });
            return this;
        }

        public Builder addShowcaseListener(ShowcaseListener listener) {
            showcaseView.showcaseListeners.add(listener);
            return this;
        }

        /**
         * Ends the current step: what was added so far goes to the queue as one showcase, and the
         * builder starts a new one with the same settings.
         */
        public Builder addShowcaseQueue() {
            ShowcaseQueue.getInstance().add(showcaseView);
            showcaseView = newShowcaseView();
            return this;
        }

        public ShowcaseView build() {
            return showcaseView;
        }
    }
}
