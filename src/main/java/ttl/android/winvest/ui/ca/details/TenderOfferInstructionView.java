/*
 * Builds the tender offer instruction list, with one TenderOfferItemControl per instruction that
 * has a tender sequence. setInstructionInfo rebuilds that list from the detail response.
 * getInstructionViewInfo walks the same child views to collect each item's shares and a
 * confirmation text. The response it returns always carries the take-no-action select type and the
 * event code of the loop entry passed to the constructor.
 */
package ttl.android.winvest.ui.ca.details;

import android.content.Context;
import android.view.View;

import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.enums.SelectType;
import ttl.android.winvest.model.req.ca.CorporateActionLoop;
import ttl.android.winvest.model.ui.ca.CorporateActionDetailsResp;
import ttl.android.winvest.model.ui.ca.CorporateActionSubscription;
import ttl.android.winvest.model.ui.ca.InstructionResp;

/**
 * This class represent a view of Tender offer instruction
 */
public class TenderOfferInstructionView extends AbsCorporateActionView {

    private ttlLinearLayout itemsLayout;
    /**
     * Kept so that addItemControl can build item controls with this view's context.
     */
    private Context context;
    private CorporateActionLoop actionLoop;

    public TenderOfferInstructionView(Context context, CorporateActionLoop actionLoop) {
        super(context);
        this.context = context;
        this.actionLoop = actionLoop;
    }

    /**
     * Add new item checkbox control to instruction details
     *
     * @param content
     * @param layoutlayout
     */
    private void addItemControl(String content, ttlLinearLayout layoutlayout) {
        TenderOfferItemControl offerItemControl = new TenderOfferItemControl(context);
        offerItemControl.setItemText(content);
        layoutlayout.addView(offerItemControl);
    }

    private void applyTheme() {
        itemsLayout.setBackgroundColorRscID("sys_section_bg_color");
        ttlLinearLayout mLinearLayout = (ttlLinearLayout) findViewById(R.id.instuctionLayout);
        mLinearLayout.setBackgroundColorRscID("sys_section_bg_color");
        ((ttlTextView) findViewById(R.id.txtInstructionTips)).setTextColorRscID("sys_font_color");
        mLinearLayout.changeLanguage();
        mLinearLayout.onThemeChanged();
    }

    @Override
    protected int getRootLayoutID() {
        return R.layout.wv_tender_offer_instruction_view;
    }

    @Override
    protected void findViewById(View viewGroup) {
        itemsLayout = (ttlLinearLayout) findViewById(R.id.toLayout);
        applyTheme();
    }

    @Override
    protected void setDetailInfo(CorporateActionLoop eventLoopResp, CorporateActionDetailsResp detailsResp) {

    }

    @Override
    protected void setInstructionInfo(CorporateActionDetailsResp detailsResp, boolean isInit) {
        if (!Utils.isNullOrEmpty(detailsResp) && !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp()) && !Utils.isNullOrEmpty(detailsResp.getExtraInfoResp().getInstructionList())) {
            // Old items are cleared only when a non-empty list arrives, so an empty or missing
            // list leaves the previous items in place.
            if (detailsResp.getExtraInfoResp().getInstructionList().size() > 0) {

                itemsLayout.removeAllViews();
                for (InstructionResp instructionResp : detailsResp.getExtraInfoResp().getInstructionList()) {
                    // Instructions without a tender sequence get no row, so they are also absent
                    // from the shares collected later.
                    if (!Utils.isNullOrEmpty(instructionResp.getTenderSeq())) {
                        addItemControl(instructionResp.getTenderSeq(), itemsLayout);
                    }
                }
            }
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
    }

    @Override
    protected void onClickEvent(View v) {

    }

    @Override
    protected CorporateActionDetailsResp getInstructionViewInfo() {
        CorporateActionDetailsResp detailsResp = new CorporateActionDetailsResp();
        List<String> tenderShares = new ArrayList<>();
        String confirmText = "";
        // Each child is cast to TenderOfferItemControl, which relies on itemsLayout holding only
        // controls added by addItemControl.
        if (itemsLayout.getChildCount() > 0) {
            for (int i = 0; i < itemsLayout.getChildCount(); i++) {
                TenderOfferItemControl offerItemControl = (TenderOfferItemControl) itemsLayout.getChildAt(i);
                // Shares are collected for every row, while the confirmation text below skips rows
                // whose content has no tender sequence.
                tenderShares.add(offerItemControl.getItemContent().getShares());

                //EX. 80 Shares (NV8051)
                if (!Utils.isNullOrEmpty(offerItemControl.getItemContent().getTenderSeq())) {
                    // Example: shares "80" and sequence "NV8051" append 80, a space, the shares
                    // label, a newline, NV8051 and another newline.
                    confirmText += offerItemControl.getItemContent().getShares() + " " + getLabelString("label_shares_nv") + "\n" + offerItemControl.getItemContent().getTenderSeq() + "\n";
                }
            }
        }
        detailsResp.setTenderShares(tenderShares);

        detailsResp.setConfirmInstruction(confirmText);

        // The selected type is always take-no-action, whatever rows exist.
        detailsResp.setSelectedType(SelectType.TakeNoAction.getSelectType());

        detailsResp.setSubscription(new CorporateActionSubscription());

        // The loop entry passed to the constructor must be non-null here.
        detailsResp.setEventID(actionLoop.getEventType().getCode());

        return detailsResp;
    }
}
