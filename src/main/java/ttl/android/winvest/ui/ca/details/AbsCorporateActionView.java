/*
 * Base class for the corporate-action detail and instruction panels. Two static factories pick a
 * concrete subclass from the event type code of a CorporateActionLoop. Each constructor goes
 * through initView, which reads the number formats, inflates the subclass layout and then calls
 * the findViewById and setListener hooks in that order. The most recent detail panel is kept in a
 * static slot, so setDataDetailView fills that panel whichever instance it is called on; the
 * attach and detach callbacks clear and restore the slot. Instruction panels are read back through
 * getInstructionView, which delegates to each subclass's getInstructionViewInfo.
 */
package ttl.android.winvest.ui.ca.details;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.FastClickUtil;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.EventType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;

public abstract class AbsCorporateActionView extends ttlLinearLayout implements
        View.OnClickListener {

    /**
     * Context from the constructor, stored by initView so subclasses can use it, for example for
     * dp-to-pixel conversion.
     */
    protected Context mvContext;

    // Last detail view created by getDetailView; receives data in setDataDetailView
    private static AbsCorporateActionView detailView;

    // Set while this view, as the last detail view, is detached from the window
    private boolean mvDetachedDetail;

    /**
     * Price, average-price and amount format strings are read from the company properties on each
     * construction. Subclasses pass them to the formatter, as DividendDetailsView does with the
     * amount format.
     */
    protected String mvPriceFormat;
    protected String mvAvgPriceFormat;
    protected String mvAmountFormat;

    public AbsCorporateActionView(Context context) {
        super(context);
        initView(context);
    }

    public AbsCorporateActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AbsCorporateActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Clears the shared detail slot, then maps the event code to a detail panel: a CashOffer code
     * yields a CashOfferDetailsView, and Voting shares the TenderOffer panel. A code with no
     * branch returns null and leaves the slot null, so a later setDataDetailView does nothing. NL
     * and DB get a detail panel here but no instruction panel.
     */
    public static AbsCorporateActionView getDetailView(Activity activity, CorporateActionLoop mvResp) {
        detailView = null;
        String eventType = mvResp.getEventType().getCode();
        if (EventType.OpenOffer.getCode().equals(eventType)
                || EventType.PreferentialOffer.getCode().equals(eventType)
                || EventType.RightsIssue.getCode().equals(eventType)
                || EventType.RC.getCode().equals(eventType)
                || EventType.NL.getCode().equals(eventType)
                || EventType.DB.getCode().equals(eventType)
                ) {
            detailView = new OpenOfferDetailsView(activity, mvResp);
        } else if (EventType.CashOffer.getCode().equals(eventType)) {
            detailView = new CashOfferDetailsView(activity);
        } else if (EventType.DividendCash.getCode().equals(eventType)
                || EventType.DividendScrip.getCode().equals(eventType)
                || EventType.Dividend.getCode().equals(eventType)) {
            detailView = new DividendDetailsView(activity, mvResp);
        } else if (EventType.TenderOffer.getCode().equals(eventType)
                || EventType.Voting.getCode().equals(eventType)) {
            detailView = new TenderOfferDetailsView(activity);
        }else if (EventType.Warrantexercise.getCode().equals(eventType)
                || EventType.RW.getCode().equals(eventType)) {
            detailView = new WarrantsDetailsView(activity);
        }
        return detailView;
    }

    /**
     * Same dispatch for instruction panels, but the result is not stored in the static slot.
     * Voting has its own view here, and NL or DB return null.
     */
    public static AbsCorporateActionView getInstructionView(Activity activity, CorporateActionLoop mvResp) {
        AbsCorporateActionView view = null;
        String eventType = mvResp.getEventType().getCode();
        if (EventType.OpenOffer.getCode().equals(eventType)
                || EventType.PreferentialOffer.getCode().equals(eventType)
                || EventType.RightsIssue.getCode().equals(eventType)
                || EventType.RC.getCode().equals(eventType)) {
            view = new OpenOfferInstructionView(activity, mvResp);
        } else if (EventType.CashOffer.getCode().equals(eventType)) {
            view = new CashOfferInstructionView(activity, mvResp);
        } else if (EventType.DividendCash.getCode().equals(eventType)
                || EventType.DividendScrip.getCode().equals(eventType)
                || EventType.Dividend.getCode().equals(eventType)) {
            view = new DividendInstructionView(activity, mvResp);
        } else if (EventType.TenderOffer.getCode().equals(eventType)) {
            view = new TenderOfferInstructionView(activity, mvResp);
        }else if (EventType.Warrantexercise.getCode().equals(eventType)
                || EventType.RW.getCode().equals(eventType)) {
            view = new WarrantsInstructionView(activity, mvResp);
        }else if (EventType.Voting.getCode().equals(eventType)) {
            view = new VotingInstructionView(activity, mvResp);
        }

        return view;
    }

    public CorporateActionDetailsResp getInstructionView() {
        return getInstructionViewInfo();
    }

    protected abstract CorporateActionDetailsResp getInstructionViewInfo();

    /**
     * Uses the static slot, not this instance, so the data goes to the panel most recently created
     * by getDetailView while it is attached. When the slot is null the call is ignored.
     */
    public void setDataDetailView(CorporateActionLoop mvResp, CorporateActionDetailsResp resp) {
        if (detailView != null) {
            detailView.setDetailInfo(mvResp, resp);
        }
    }

    public void setDataInstructionView(CorporateActionDetailsResp mvResp, boolean isAnounced) {
        setInstructionInfo(mvResp, isAnounced);
    }

    protected abstract void setDetailInfo(CorporateActionLoop mvResp, CorporateActionDetailsResp resp);

    protected abstract void setInstructionInfo(CorporateActionDetailsResp mvResp, boolean isAnounced);

    /**
     * Runs inside the base constructor, so the subclass hooks it calls run before the subclass
     * constructor body assigns its own fields.
     */
    private void initView(Context context) {
        mvContext = context;

        mvPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("PriceFormat");
        mvAvgPriceFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AvgPriceFormat");
        mvAmountFormat = (String) WinvestConfig.getInstance().getCompanyProperty("AmountFormat");

        // In the layout editor only the formats are read; nothing is inflated and no hooks run.
        if (isInEditMode()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching and then added explicitly, so the subclass root becomes a
        // child of this layout.
        View root = inflater.inflate(getRootLayoutID(), this, false);
        addView(root);

        // The hooks must run in this order, because subclass setListener overrides use the widgets
        // cached by findViewById.
        findViewById(root);
        setListener();

    }

    protected abstract int getRootLayoutID();

    protected abstract void findViewById(View root);

    protected void setListener() {

    }


    protected abstract void onClickEvent(View v);

    @Override
    public void onClick(View v) {
        // The subclass handler runs only when FastClickUtil.isFastClick() returns true; otherwise
        // the click is dropped.
        if (FastClickUtil.isFastClick()) onClickEvent(v);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Takes the slot back only if this view was the one removed from it and no newer detail
        // view has filled it since.
        if (mvDetachedDetail) {
            mvDetachedDetail = false;
            if (detailView == null) {
                detailView = this;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the slot on detach makes setDataDetailView a no-op while the panel is off
        // screen; the flag marks this view for restoration.
        if (detailView == this) {
            detailView = null;
            mvDetachedDetail = true;
        }
    }

    protected String getLabelString(String key) {
        return LanguageManager.getInstance().getLabel(key);
    }

}
