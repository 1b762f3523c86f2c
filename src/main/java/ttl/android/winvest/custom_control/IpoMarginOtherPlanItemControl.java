/*
 * Renders the "other loan amounts" margin plan option for an IPO: a themed check box with its
 * label, above a table of loan-amount bands and interest rates built from the plan's rate-fee
 * list. The constructors inflate the layout and wire the check box to the base class handler, so
 * check changes reach whatever listener the owner registered on this control. setMarginPlanInfo
 * stores the plan in the shared mvPlanInfo field and rebuilds the table on each call.
 * setOptionVisibility shows or hides the OptionLayout view on its own.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.ipo.IPOInterestRateFeeLoopResp;
import ttl.android.winvest.model.ui.ipo.IpoMarginPlanItemInfo;

public class IpoMarginOtherPlanItemControl extends IpoMarginPlanItemControl{

    private ttlCheckBox checkBox;
    private ttlTextView label;
    /**
     * Holds the generated header and rate rows; setMarginPlanInfo clears and refills it.
     */
    private ttlLinearLayout planItemContainer;
    private ttlLinearLayout optionLayout;
    /**
     * Looked up only in ThemeMode.Mode2, so it stays null under other themes.
     */
    private ttlLinearLayout rootLayout;
    public IpoMarginOtherPlanItemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IpoMarginOtherPlanItemControl(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        mvContext = context;
        // Inflated without attaching so the edit-mode check can return before the view is added;
        // in the layout editor the control stays empty and the fields below stay null.
        View view = LayoutInflater.from(mvContext).inflate(R.layout.wv_ipo_margin_other_plan_item_layout,this, false);
        if (isInEditMode()) return;
        this.addView(view);
        planItemContainer = view.findViewById(R.id.planItemContainerLayout);
        checkBox = view.findViewById(R.id.CkOption);
        label = view.findViewById(R.id.label_CkOption);
        optionLayout = view.findViewById(R.id.OptionLayout);
        // Routes check changes to the base class handler, which passes them on with this control
        // as the source.
        checkBox.setOnCheckedChangeListener(this);

        // The resource IDs set here take effect only when onThemeChanged runs, so each
        // onThemeChanged call must come after its setters.
        checkBox.setBackgroundDrawable(null);
        checkBox.setDrawableRscID("check_box_button_drawable_selector");
        checkBox.onThemeChanged();
        String label_other_loan_amounts = LanguageManager.getInstance().getLabel("label_other_loan_amounts");
        label.setText(label_other_loan_amounts);
        label.setTextColorRscID("sys_font_color");
        label.onThemeChanged();

        // In ThemeMode.Mode2 the root padding is removed and the table gets the dp8 dimension as
        // right padding only.
        if(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2){
            rootLayout =  this.findViewById(R.id.rootLayout);
            rootLayout.setPadding(0,0,0,0);
            int padding_right = (int) getResources().getDimension(R.dimen.dp8);
            planItemContainer.setPadding(0,0,padding_right,0);
        }
    }

    @Override
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    @Override
    public void setCheck(boolean check) {
        checkBox.setChecked(check);
    }

    /**
     * Stores the plan for getMarginPlanInfo and rebuilds the rate table: one header row plus one
     * row per rate-fee entry, in list order. A null plan only clears the stored plan and leaves
     * the previous rows on screen; a null list clears the rows and adds no header.
     */
    public void setMarginPlanInfo(IpoMarginPlanItemInfo planInfo) {

        mvPlanInfo = planInfo;
        if(planInfo != null){
            planItemContainer.removeAllViews();
            List<IPOInterestRateFeeLoopResp> interestRateFeeList = planInfo.getInterestRateFees();
            if(interestRateFeeList != null){
                // Upper bound of the previous band; each row after the first starts one above it.
                BigDecimal lastLoanAmtLessThan = BigDecimal.ZERO;
                BigDecimal dummyInterestRate = new BigDecimal("-1");
                // Unboxed directly, so the company property must exist and be a Boolean or the
                // rebuild throws.
                boolean otherPlanAmounts2GravityRight = (boolean) WinvestConfig.getInstance().getCompanyProperty("IPOMarginOtherPlanItemAmounts2GravityRight");
                for(int i=0;i<interestRateFeeList.size();i++){
                    IPOInterestRateFeeLoopResp rateFeeLoopResp = interestRateFeeList.get(i);
                    BigDecimal interestRate = rateFeeLoopResp.getInterestRate();
                    // A null rate counts as zero, so it never matches the -1 marker below.
                    if(interestRate == null){
                        interestRate = BigDecimal.ZERO;
                    }
                    // A first entry with rate -1 draws no row but supplies the upper bound the
                    // next row starts from. Example: entries (-1, below 10000) and (2.5, below
                    // 50000) draw a single row, 10001 - 50000, each number formatted by
                    // formatPrice.
                    if(dummyInterestRate.compareTo(interestRate) == 0 && i == 0){

                        lastLoanAmtLessThan = rateFeeLoopResp.getLoanAmtLessThan();
                        continue;
                    }
                    // The shown rate is the entry's rate plus its basis, which must not be null;
                    // rate 2.5 with basis 1.0 shows as 3.5 formatted by formatPrice, followed by a
                    // percent sign.
                    interestRate = interestRate.add(rateFeeLoopResp.getInterestRateBasis());
                    String interestRateStr = FormatManager.PriceQtyFormatter.formatPrice(interestRate)+ "%";
                    String amount = "";
                    // The first row starts from 0 only when the list has no marker; later rows
                    // start one above the previous upper bound. Example: bounds 10000 then 50000
                    // give 0 - 10000 and 10001 - 50000.
                    if(i==0){
                        amount = (FormatManager.PriceQtyFormatter.formatPrice("0")+" - "+FormatManager.PriceQtyFormatter.formatPrice(rateFeeLoopResp.getLoanAmtLessThan()));
                    }else{
                        amount = (FormatManager.PriceQtyFormatter.formatPrice(lastLoanAmtLessThan.add(BigDecimal.ONE))+" - "+FormatManager.PriceQtyFormatter.formatPrice(rateFeeLoopResp.getLoanAmtLessThan()));
                    }
                    // Updated only after the text is built, since the text needs the previous
                    // bound.
                    lastLoanAmtLessThan = rateFeeLoopResp.getLoanAmtLessThan();
                    View itemView = LayoutInflater.from(mvContext).inflate(R.layout.wv_ipo_margin_other_plan_loan_item_layout,null);
                    ttlTextView textView1 = itemView.findViewById(R.id.label_other_loan_amounts1);
                    ttlTextView textView2 = itemView.findViewById(R.id.label_other_loan_amounts2);
                    textView1.setText(amount);
                    textView2.setText(interestRateStr);
                    // When the company property is on, the rate column is right-aligned and the
                    // two columns share the row by weights 0.7 and 0.4, so the amount column gets
                    // 7/11 of the width.
                    if(otherPlanAmounts2GravityRight){
                        textView2.setGravity(Gravity.RIGHT);
                        textView2.setPadding(0,0,0,0);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params1.weight = 0.7f;
                        textView1.setLayoutParams(params1);

                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params2.weight = 0.4f;
                        textView2.setLayoutParams(params2);
                    }
                    // Rate rows use the value text colour; the header row uses the label colour.
                    textView1.setTextColorRscID("sys_value_text_font_color");
                    textView1.onThemeChanged();
                    textView2.setTextColorRscID("sys_value_text_font_color");
                    textView2.onThemeChanged();
                    planItemContainer.addView(itemView);
                }

                // Header row, built after the loop but inserted at index 0 so it sits above the
                // rates; it is added even when the list is empty.
                View itemView = LayoutInflater.from(mvContext).inflate(R.layout.wv_ipo_margin_other_plan_loan_item_layout,null);
                ttlTextView textView1 = itemView.findViewById(R.id.label_other_loan_amounts1);
                ttlTextView textView2 = itemView.findViewById(R.id.label_other_loan_amounts2);
                String label_other_loan_amounts = LanguageManager.getInstance().getLabel("label_other_loan_amounts");
                // Adds the plan currency in brackets after the label when present, for example the
                // label followed by (USD); otherwise the label alone.
                textView1.setText(!Utils.isNullOrEmpty(mvPlanInfo.getCurrency())? String.format("%s (%s)",LanguageManager.getInstance().getLabel("label_other_loan_amounts"),mvPlanInfo.getCurrency()):label_other_loan_amounts);
                textView2.setText(LanguageManager.getInstance().getLabel("label_interest_rate"));
                if(otherPlanAmounts2GravityRight){
                    textView2.setGravity(Gravity.RIGHT);
                    textView2.setPadding(0,0,0,0);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params1.weight = 0.7f;
                    textView1.setLayoutParams(params1);

                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params2.weight = 0.4f;
                    textView2.setLayoutParams(params2);
                }
                textView1.setTextColorRscID("sys_label_text_font_color");
                textView1.onThemeChanged();
                textView2.setTextColorRscID("sys_label_text_font_color");
                textView2.onThemeChanged();
                planItemContainer.addView(itemView, 0);
            }

        }
    }

    /**
     * GONE removes the option area from layout instead of leaving blank space.
     */
    public void setOptionVisibility(boolean visible) {
        optionLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
