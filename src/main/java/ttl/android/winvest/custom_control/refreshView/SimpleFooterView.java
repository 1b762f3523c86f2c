/*
 * Footer of a refresh list that shows a single line of localized text for each loading state. Each
 * state method sets the text and records whether it is an error. Only while an error is shown does
 * a tap start loading again: the footer switches to its loading text and calls the refresh view's
 * load-more listener. setCustomRefreshView must be called first, or taps do nothing.
 */
package ttl.android.winvest.custom_control.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

/**
 * Default footer of a refresh list: one line of text for loading, no more data, an error (a tap
 * then loads again) and the pull-up hint.
 */
public class SimpleFooterView extends BaseFooterView {

    private final ttlTextView textView;
    private CustomRefreshView customRefreshView;
    /**
     * True only while an error text is shown; every call to show, and both onError methods, set it
     * again.
     */
    private boolean errorShown = false;

    public SimpleFooterView(Context context) {
        this(context, null);
    }

    public SimpleFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new ttlTextView(context);
        textView.setGravity(Gravity.CENTER);
        int padding = Utils.dip2px(context, 12.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColorRscID("sys_font_light_color");
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without the error check, a tap during loading or after the last page would ask
                // for more data again.
                if (errorShown && customRefreshView != null && customRefreshView.mListener != null) {
                    // The loading text goes up first, and it also clears errorShown, so a second
                    // tap before the result comes back does not call the listener again.
                    onLoadingMore();
                    customRefreshView.mListener.onLoadMore();
                }
            }
        });
    }

    private void show(String labelID, boolean error) {
        errorShown = error;
        // Labels are looked up at display time, so the text follows the current language.
        textView.setText(LanguageManager.getInstance().getLabel(labelID));
    }

    @Override
    public void setCustomRefreshView(CustomRefreshView customRefreshView) {
        this.customRefreshView = customRefreshView;
    }

    @Override
    public void onLoadingMore() {
        show("pull_to_refresh_refreshing_label", false);
    }

    @Override
    public void onNoMore() {
        show("label_no_more_data", false);
    }

    @Override
    public void onError() {
        show("Label_SystemError", true);
    }

    @Override
    public void onError(String message) {
        // A null or empty message falls back to the generic system error label, so the footer
        // never shows blank text for an error.
        if (Utils.isNullOrEmpty(message)) {
            onError();
            return;
        }
        errorShown = true;
        textView.setText(message);
    }

    @Override
    public void onPullupMore() {
        show("label_pull_up_load_more", false);
    }
}
