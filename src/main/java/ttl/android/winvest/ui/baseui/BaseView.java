package ttl.android.winvest.ui.baseui;

import android.view.View;

public interface BaseView {

    /**
     * Step1: Return the layout resource id.
     */
    int layout();

    /**
     * Step2: Get all view from layouts with Id, and do other things, just like initiate object etc.
     */
    void findViewById();

    /**
     * Step3: Init / Load your data on the view, here can also be start a loader to load it.
     */
    void initData();

    /**
     * Step4: Register a event listener on the items in layout if needed, handler view click event.
     */
    void setListener();

    /**
     * Click handler for views in the layout.
     * <p>
     * android:onClick="onClickEvent"
     *
     * @param view the clicked view
     */
    void onClickEvent(View view);
}
