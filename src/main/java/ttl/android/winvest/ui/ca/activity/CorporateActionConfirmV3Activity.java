/*
 * Shows the outcome screen after a corporate action instruction has been sent. findViewById binds
 * the views and styles them. initData, which relies on those bound views, reads the event, its
 * info record and an action string from the launch argument. It then fills the symbol, event type
 * and time, and has CorporateActionViewManager build the order preview. A success toast chosen by
 * the action string follows, except for DELETE_INPUT and RECORD. The complete button closes every
 * screen but the main page.
 */
package ttl.android.winvest.ui.ca.activity;

import android.util.TypedValue;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.TradeToast;
import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.scrollItem.trade.TradeOrderPreview;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.ca.CorporateActionInfo;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.ca.CorporateActionViewManager;

public class CorporateActionConfirmV3Activity extends BaseNewActivity {

    protected ttlTextView mvTxtDate;
    protected ttlTextView mvTxtOrderType;
    protected TradeOrderPreview mvOrderPreview;
    private ttlTextView symbolNameView;
    private ttlTextView symbolCodeView;
    protected ttlTextView mvCompleteButton;

    protected CorporateActionInfo mvCorporateActionInfo;
    protected CorporateActionLoop mvCorporateActionLoop;
    /**
     * Stays "CANCEL" unless the third launch argument is a String, so a missing or non-String
     * value gives the cancelled-success message and still triggers the toast.
     */
    protected String detailAction = "CANCEL";

    public CorporateActionConfirmV3Activity() {
        super(true);
    }

    /**
     * Looks up symbolNameView itself but reads the other view fields, so it must run after
     * findViewById has bound them or those fields are null.
     */
    private void applyViewStyles() {

        symbolNameView = findViewById(R.id.txtSymbolName);
        symbolNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_20));
        symbolNameView.setTextColorRscID("sys_top_header_font_color");

        ttlTextView textView = findViewById(R.id.tv_ca_account);
        textView.setTextColorRscID("sys_font_sub_color");
        mvTxtAccount.setTextColorRscID("sys_value_text_font_color");

        mvTxtOrderType.setTextColorRscID("sys_font_light_color");
        mvTxtOrderType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
        mvTxtDate.setTextColorRscID("sys_font_sub_color");
        mvTxtDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
        symbolCodeView.setTextColorRscID("sys_label_text_font_color");

        mvCompleteButton.setLabelID("label_complete");
        mvCompleteButton.setTextColorRscID("sys_comment_btn_font_color");
        mvCompleteButton.setBackgroundDrawableResID("bg_btn_reply");


        ttlLinearLayout mainLayout = findViewById(R.id.rootLayout);
        mainLayout.setBackgroundColorRscID("sys_section_bg_color");
        // Called last, after every colour, size and label resource ID above has been set on the
        // child views.
        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();
    }

    @Override
    public void findViewById() {
        super.findViewById();
        if (mvHeaderControl != null) {
            mvHeaderControl.showBackBtn(true);
            mvHeaderControl.setTitle("");
        }
        mvTxtAccount = findViewById(R.id.tv_account);
        mvTxtOrderType = findViewById(R.id.txtOrderType);
        mvTxtDate = findViewById(R.id.txtDate);
        symbolCodeView = findViewById(R.id.txtSymbolCode);

        mvOrderPreview = findViewById(R.id.orderPreview);

        mvCompleteButton = findViewById(R.id.btn_complete);

        // Runs only after every field above is bound, because applyViewStyles dereferences them.
        applyViewStyles();
    }

    @Override
    public void initData() {
        super.initData();
        mvTxtAccount.setText(LoginManager.Instance(mvAppInstance.getDefaultChannel()).getCurrentTradingClientID(true));
        if (mvArgumentValue != null) {
            // The instanceof checks leave a field null, or detailAction at its default, when an
            // argument is missing or of another type.
            if (mvArgumentValue.getArgumentValue() instanceof CorporateActionLoop) {
                mvCorporateActionLoop = (CorporateActionLoop) mvArgumentValue.getArgumentValue();
            }
            if (mvArgumentValue.getArgumentValue2() instanceof CorporateActionInfo) {
                mvCorporateActionInfo = (CorporateActionInfo) mvArgumentValue.getArgumentValue2();
            }
            if (mvArgumentValue.getArgumentValue3() instanceof String) {
                detailAction = (String) mvArgumentValue.getArgumentValue3();
            }
        }
        // Defaults to the cancelled message; "CREATE_INPUT" switches to reply success and
        // "AMEND_INPUT" to modified success, so e.g. "DELETE_INPUT" keeps the cancelled text.
        String message = getLabelString("label_cancelled_success");
        if (detailAction.equals("CREATE_INPUT")) {
            message = getLabelString("label_reply_success");
        }
        if (detailAction.equals("AMEND_INPUT")) {
            message = getLabelString("label_modified_success");
        }
        if (mvCorporateActionLoop != null) {
            // The code is trimmed before the EventType lookup, so a code with trailing spaces
            // still finds its label.
            String eventType = Utils.trim(mvCorporateActionLoop.getEventType().getCode());
            mvTxtOrderType.setText(getLabelString(EventType.getEventType(eventType).getLabelID()));

            symbolNameView.setText(mvCorporateActionLoop.getInstrumentName());
            // Puts the market's icon at the left of the instrument code.
            symbolCodeView.setCompoundDrawablesWithIntrinsicBounds(MarketIDExchange.getMarketDrawable(mvCorporateActionLoop.getMarketID()), null, null, null);
            symbolCodeView.setText(mvCorporateActionLoop.getInstrumentID());

            // The preview is generated only when an event was passed; without it the header fields
            // stay unset too.
            CorporateActionViewManager.getInstance().generateView(detailAction, mvOrderPreview, mvCorporateActionLoop);
        }
        if (mvCorporateActionInfo != null) {
            mvTxtDate.setText(mvCorporateActionInfo.getTransactionTime());
        }
        // For DELETE_INPUT and RECORD neither the item data is fetched nor the toast shown; every
        // other action shows the green toast for 3000 ms.
        if (!detailAction.equals("DELETE_INPUT") && !detailAction.equals("RECORD")) {
            CorporateActionViewManager.getInstance().fetchItemData(detailAction, mvOrderPreview, mvCorporateActionInfo);
            TradeToast.show(this, "icon_toast_green", message, 3000L);
        }

    }

    @Override
    public int layout() {
        return R.layout.wv_activity_corporate_action_confirm_v3;
    }

    @Override
    public void onClickEvent(View view) {
        super.onClickEvent(view);
        if (view.getId() == R.id.btn_complete) {
            // Uses an empty launch argument, so the screen reached gets no event data.
            finishAllExceptMainPage("700001",
                    new ActivityLaunchArgument());
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        // Only the complete button is wired to onClickEvent here.
        mvCompleteButton.setOnClickListener(this);
    }
}
