/*
 * Binds a grid of function menu items, each an icon with a label, and routes taps to the matching
 * function screen. update first measures every item's icon to find the largest intrinsic width and
 * height. It stores those sizes and only then passes the list to updateData, so onBindData gives
 * every icon view the same size. Label size comes from a company property when one is set,
 * otherwise 12 sp. The default click callback acts only on taps that pass FastClickUtil.
 * Login-gated items go to the login page when the user is logged out; other items fire a redirect
 * event from the hosting activity.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.BtnClickStateChange;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FastClickUtil;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.AbsFunctionInfo;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.event.MainRedirectFunctionEvent;

public class GridMenusAdapter extends AbsSimpleRecyclerAdapter<FunctionInfo> {
    private WinvestConfig config = WinvestConfig.getInstance();
    private WinvestPreferenceManager preferenceManager = WinvestPreferenceManager.getInstance();
    /**
     * Label size in sp, converted to pixels at bind time. The constructor replaces it with the
     * GridMenusDefaultTextSize company property when that is non-null.
     */
    private float textSize = 12;
    /**
     * Largest icon width and height found by computeIconSize. Both stay 0 until update is called
     * with a non-null list.
     */
    private int itemWidth;
    private int itemHeight;

    public GridMenusAdapter(Activity activity) {
        this(activity, true);
    }

    /**
     * Passing false installs no click callback, leaving taps to whatever callback the caller sets.
     */
    public GridMenusAdapter(Activity activity, boolean setClickCallback) {
        super(activity);
        Float defaultTextSize = config.getCompanyProperty("GridMenusDefaultTextSize");
        if (defaultTextSize != null) {
            textSize = defaultTextSize;
        }
        if (setClickCallback) {
            setItemClickCallback(new ItemClickCallback<FunctionInfo>() {
                @Override
                public void onItemClick(int i, FunctionInfo menuItem, View view) {
                    // Handling goes on only when FastClickUtil.isFastClick returns true and an
                    // item is present. Taps in an activity that is not a BaseNewActivity do
                    // nothing.
                    if (FastClickUtil.isFastClick() && menuItem != null) {
                        Activity activity = getActivity();
                        if (activity instanceof BaseNewActivity) {
                            BaseNewActivity baseActivity = (BaseNewActivity) activity;
                            // A login-gated item, tapped while the default channel is logged out,
                            // sends the function code to the login page and returns before any
                            // redirect.
                            if (menuItem.getIsLoginrequire()) {
                                if (!LoginManager.Instance(config.getDefaultChannel()).isLogin()) {
                                    Logr.d("##redirectToLoginPage:" + menuItem.getFunctionCode());
                                    baseActivity.redirectToLoginPage(menuItem.getFunctionCode());
                                    return;
                                }
                            }
                            // Otherwise a redirect event is built for the item and submitted at
                            // once with a null argument.
                            MainRedirectFunctionEvent redirectEvent = new MainRedirectFunctionEvent(baseActivity, menuItem);
                            redirectEvent.onSubmitEvent(null);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<FunctionInfo> viewHolder, int i, FunctionInfo menuItem) {
        ttlLinearLayout functionItem = viewHolder.get(R.id.functionItem);
        ttlImageView imageView = viewHolder.get(R.id.item_image);
        // Every icon gets the shared size from computeIconSize, so icons of different intrinsic
        // sizes line up. Before any update call this size is 0x0.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        ttlTextView textView = viewHolder.get(R.id.item_text);
        // Only the Mode2 theme adds extra line spacing to the label.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            TextStyleUtils.setTextViewLineSpacing(textView, R.dimen.dp4, 1f);
        }
        if(menuItem != null) {
            String nameInApp = menuItem.getFunctionText();
            // The label falls back to the language manager's text for the label ID when the
            // function text is null or empty.
            if(Utils.isNullOrEmpty(nameInApp)) {
                nameInApp = LanguageManager.getInstance().getLabel(menuItem.getLabelID());
            }
            textView.setLabelID(menuItem.getLabelID());
            textView.setText(nameInApp);
            // textSize is in sp; it is converted to pixels here and applied with the pixel unit,
            // so it is scaled exactly once.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.sp2px(getActivity(), textSize));
            functionItem.setContentDescription(nameInApp);
            textView.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));

            String imgPath = menuItem.getImgPath();
            // Icon choice matches computeIconSize. A non-empty override icon from the
            // more-function config wins over the item's own path, and an empty result falls back
            // to the home_icon_all drawable.
            AbsFunctionInfo moreFunctionAbs = WinvestConfig.getInstance().getMoreFunction(menuItem.getFunctionCode());
            if (moreFunctionAbs != null && !Utils.isNullOrEmpty(moreFunctionAbs.getOverrideIcon())) {
                imgPath = moreFunctionAbs.getOverrideIcon();
            }
            if (Utils.isNullOrEmpty(imgPath)) {
                imageView.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_icon_all));
            } else {
                imageView.setImageDrawable(SkinEngineManager.getInstance().getDrawable(imgPath));
            }
        }

        // Set outside the null check, so every row gets the press-state background, even one with
        // a null item.
        functionItem.setBackground(BtnClickStateChange.btnClickColor(0));
    }

    @Override
    public boolean isPosition(int i) {
        return false;
    }

    @Override
    public int getLayoutId(ViewGroup viewGroup, int i) {
        return R.layout.wv_gridmenu_item_layout;
    }

    public void update(List<FunctionInfo> data) {
        // A null list is ignored, leaving both the data and the icon size unchanged.
        if (data != null) {
            // Sizes are computed before updateData so they are already set when the new rows bind.
            computeIconSize(data);
            updateData(data);
        }
    }

    /**
     * Takes the maximum width and height separately. Icons of 48x40 and 40x52 give 48x52. Each
     * item is measured by the icon it binds (override icon, own path or default icon). Items
     * with no drawable are skipped, and if none qualify the size is 0x0.
     */
    private void computeIconSize(List<FunctionInfo> data) {
        int maxWidth = 0, maxHeight = 0;
        for (FunctionInfo item : data) {
            String imgPath = item.getImgPath();
            AbsFunctionInfo moreFunctionAbs = WinvestConfig.getInstance().getMoreFunction(item.getFunctionCode());
            if (moreFunctionAbs != null && !Utils.isNullOrEmpty(moreFunctionAbs.getOverrideIcon())) {
                imgPath = moreFunctionAbs.getOverrideIcon();
            }
            Drawable drawable = Utils.isNullOrEmpty(imgPath)
                    ? getActivity().getResources().getDrawable(R.drawable.home_icon_all)
                    : SkinEngineManager.getInstance().getDrawable(imgPath);
            if (drawable != null) {
                if (maxWidth < drawable.getIntrinsicWidth()) {
                    maxWidth = drawable.getIntrinsicWidth();
                }

                if (maxHeight < drawable.getIntrinsicHeight()) {
                    maxHeight = drawable.getIntrinsicHeight();
                }
            }
        }
        // Both fields are overwritten on each call, so the shared size can shrink when a new list
        // has smaller icons.
        itemWidth = maxWidth;
        itemHeight = maxHeight;
    }
}
