/*
 * Builds a two-level expandable list of account balances. It has four group headers (ledger,
 * withdraw, purchasing and hold), and each owns a list of ClientInfoData rows; the pairs are
 * wrapped in DataTree nodes and handed to the base adapter once, at construction. Callers fill the
 * headers with setGroupData and the rows with the balance and hold setters, then rebind with
 * notifyData; each row is drawn according to its ClientInfoData.Type. Rows flagged live observe
 * mvExchangeRateLiveData, and each new rate string redraws their amounts divided by that rate. The
 * selector row opens a currency popup through CurrencyClickListener, whose dismiss handler writes
 * selectedCurrency and selectedCurrencyCode and either requests a rate or pushes one into the
 * LiveData.
 */
package ttl.android.winvest.ui.portfolios.adapter;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.chartview.Util;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.controller.portfolio.CurrencyConversionController;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.ui.config.CommFling;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

public class AccountSummaryAdapter extends AbsSecondaryListViewAdapter
        <AccountSummaryAdapter.ClientInfoData, AccountSummaryAdapter.ClientInfoData> {
    /**
     * Field initializers run after super(activity) has returned, so these dp-to-pixel conversions
     * happen once per adapter: 8, 5, 10 and 15 dp.
     */
    private final int cornerRadius = Utils.dip2px(getActivity(), 8);
    private final int verticalPadding = Utils.dip2px(getActivity(), 5);
    private final int horizontalPadding = Utils.dip2px(getActivity(), 10);
    /**
     * Package-private because CurrencyClickListener reads it to place its popup.
     */
    final int itemMargin = Utils.dip2px(getActivity(), 15);
    /**
     * Holds the four DataTree groups in fixed order ledger, withdraw, purchasing, hold, so the
     * hold group is the one treated as last when headers are bound.
     */
    private ArrayList groupItems;

    private List ledgerItems;
    private ClientInfoData ledgerHeader;
    private List withdrawItems;
    private ClientInfoData withdrawHeader;
    private List purchasingItems;
    private ClientInfoData purchasingHeader;
    private List holdItems;
    private ClientInfoData holdHeader;
    /**
     * Choices offered by the currency popup, rebuilt by setCurrencyExchangeRate and read directly
     * by CurrencyClickListener, which needs it non-empty.
     */
    final List currencyItems = new ArrayList();
    /**
     * Same object as mvExchangeRateLiveData, typed read-only; the adapter only observes through it
     * and never sets values on it.
     */
    private final LiveData exchangeRateLive;
    /**
     * Public and mutable so CurrencyDismissListener can post a rate string, which divideAmount
     * then uses as the divisor for live rows.
     */
    public MutableLiveData<String> mvExchangeRateLiveData = new MutableLiveData<>();
    String clientCode;
    String clientName;
    LinkedHashMap exchangeRates;
    CurrencyConversionController currencyConversionController;
    /**
     * selectedCurrencyCode is the currency chosen in the selector and prefixed to live header
     * text; currencyId is the base currency shown on plain headers. Both stay empty until
     * setCurrencyID runs.
     */
    String selectedCurrencyCode = "";
    String currencyId = "";
    /**
     * Null until the popup returns a choice; once set, setCurrencyID keeps using its code instead
     * of the one passed in.
     */
    CommFling selectedCurrency;

    public AccountSummaryAdapter(Activity activity) {
        super(activity);
        exchangeRateLive = mvExchangeRateLiveData;
        initData();
    }

    /**
     * Headers are created once and the four row lists are created or emptied here. The later
     * setters refill these same list objects, which is how the DataTree nodes built below see new
     * rows.
     */
    private void initData() {
        if (groupItems == null) {
            groupItems = new ArrayList();
        }
        if (ledgerHeader == null) {
            ledgerHeader = new ClientInfoData();
        }
        if (withdrawHeader == null) {
            withdrawHeader = new ClientInfoData();
        }
        if (purchasingHeader == null) {
            purchasingHeader = new ClientInfoData();
        }
        if (holdHeader == null) {
            holdHeader = new ClientInfoData();
        }

        if (ledgerItems == null) {
            ledgerItems = new ArrayList();
        } else {
            ledgerItems.clear();
        }
        if (withdrawItems == null) {
            withdrawItems = new ArrayList();
        } else {
            withdrawItems.clear();
        }
        if (purchasingItems == null) {
            purchasingItems = new ArrayList();
        } else {
            purchasingItems.clear();
        }
        if (holdItems == null) {
            holdItems = new ArrayList();
        } else {
            holdItems.clear();
        }

        // setTitle returns the header itself, so it can be labelled and wrapped in one step; each
        // DataTree keeps a reference to the row list rather than a snapshot.
        groupItems.add(new DataTree(ledgerHeader.setTitle(getLabelString("label_ledger_balance")), ledgerItems));
        groupItems.add(new DataTree(withdrawHeader.setTitle(getLabelString("label_withdraw_balance")), withdrawItems));
        groupItems.add(new DataTree(purchasingHeader.setTitle(getLabelString("label_purchasing_balance")), purchasingItems));
        groupItems.add(new DataTree(holdHeader.setTitle(getLabelString("label_hold_amount")), holdItems));

        updateData(groupItems);
    }

    @Override
    public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<ClientInfoData, ClientInfoData>> holder,
                                          ClientInfoData group, int groupPosition) {
        ttlConstraintLayout layoutHeader = (ttlConstraintLayout) holder.get(R.id.layoutHeader);
        ttlTextView tvTitle = (ttlTextView) holder.get(R.id.tvTitle);
        ttlImageView imArr = (ttlImageView) holder.get(R.id.imArr);
        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        divider.setBackgroundColorRscID("sys_separate_bg_color");

        // Expansion state lives on the DataTree at this position, and isLast marks the final
        // group, which gets the wider gap below it.
        boolean expend = getData(groupPosition).isExpend();
        boolean isLast = (groupPosition == (getDataCount() - 1));
        imArr.setDrawableRscID(expend ? "icon_uparr" : "icon_downarr");
        // The divider and a zero bottom margin appear only when expanded, so the header sits flush
        // on its first row. Collapsed, the last header keeps itemMargin (15dp) below it and the
        // others keep horizontalPadding (10dp).
        divider.setVisibility(expend ? View.VISIBLE : View.GONE);
        ((RecyclerView.LayoutParams) layoutHeader.getLayoutParams())
                .setMargins(0, 0, 0,
                        expend ? 0 : (isLast ? itemMargin : horizontalPadding));
        // Shows "title:CODE amount", using currencyId and the header's mvSub formatted with
        // mvAmountFormat; for example, a ledger header reads its label, a colon, the base code and
        // the formatted balance.
        tvTitle.setText(group.mvTitle.concat(":" + String.format("%s %s", currencyId, FormatManager.PriceQtyFormatter.formatPrice(group.mvSub, mvAmountFormat))));

        // 設定背景圓角效果
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // Collapsed, the header is a fully rounded 8dp card. Expanded, only the top-left and
        // top-right radii are set (the array is x/y pairs for top-left, top-right, bottom-right,
        // bottom-left), so the group's last row supplies the bottom corners.
        if (!expend) {
            backgroundDrawable.setCornerRadius(Util.dp2px(8));
        } else {
            backgroundDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0, 0, 0, 0});
        }
        // For a live header, its own Observer is attached under the activity's lifecycle and a
        // listener rewrites the title on each rate. Otherwise any Observer the header holds is
        // detached, so a recycled view stops receiving rates.
        if (group.isLiveDataEnable()) {
            exchangeRateLive.observe((AppCompatActivity) getActivity(), group.getObserver());
            group.register(new ClientInfoData.ChangeListener<String>() {
                @Override
                public void onChanged(String newValue) {
                    // Uses selectedCurrencyCode, not currencyId, and shows divideAmount's raw
                    // string without mvAmountFormat.
                    tvTitle.setText(group.mvTitle.concat(":" + String.format("%s %s", selectedCurrencyCode, divideAmount(group.mvSub, newValue))));
                }
            });
        } else {
            if (group.getObserver() != null) {
                exchangeRateLive.removeObserver(group.getObserver());
            }
        }
        layoutHeader.setBackground(backgroundDrawable);
        layoutHeader.onThemeChanged();
        layoutHeader.changeLanguage();
    }

    @Override
    public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<ClientInfoData, ClientInfoData>> holder,
                                        ClientInfoData item, int groupPosition, int subPosition) {
        // Sub rows set both branches of margin and padding explicitly because views are recycled;
        // a reused view would otherwise keep the last-row spacing of an earlier row.
        ttlConstraintLayout layoutSub = (ttlConstraintLayout) holder.get(R.id.layoutSub);
        ViewGroup.MarginLayoutParams marginLayoutParams =
                ((RecyclerView.LayoutParams) layoutSub.getLayoutParams());
        // True only for the final row of its group, which then gets the 15dp bottom margin and
        // 10dp padding that close the card.
        boolean isLast = subPosition == ((DataTree) getData().get(groupPosition)).getSubItems().size() - 1;
        marginLayoutParams.bottomMargin = isLast ? itemMargin : 0;
        layoutSub.setPadding(0, 0, 0, isLast ? horizontalPadding : 0);
        ttlTextView tvTitle = (ttlTextView) holder.get(R.id.tvTitle);
        ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
        ttlTextView tvSubItem = (ttlTextView) holder.get(R.id.tvSubItem);
        ttlTextView tvSubItem1 = (ttlTextView) holder.get(R.id.tvSubItem1);
        ttlTextView tvSubItem2 = (ttlTextView) holder.get(R.id.tvSubItem2);
        switch (item.mvType) {
            case SELECTOR:
                // The selector title is drawn as a dropdown box: fill -1 is opaque white in ARGB,
                // with a 1dp separator-coloured stroke, 2dp corners and a down arrow at the end.
                GradientDrawable bordered = new GradientDrawable();
                bordered.setShape(GradientDrawable.RECTANGLE);
                bordered.setColor(-1);
                bordered.setStroke(Utils.dip2px(getActivity(), 1), SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
                float border = (float) Utils.dip2px(getActivity(), 2);
                bordered.setCornerRadii(new float[]{border, border, border, border, border, border, border, border});

                tvTitle.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                tvTitle.setBackground(bordered);
                tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        null
                        , null
                        , SkinEngineManager.getInstance().getDrawable("icon_downarr")
                        , null
                );
                // The 100dp gap keeps the arrow well away from the currency label.
                tvTitle.setCompoundDrawablePadding(Utils.dip2px(getActivity(), 100));

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvTitle.getLayoutParams();
                layoutParams.leftMargin = itemMargin;
                layoutParams.topMargin = layoutParams.bottomMargin = horizontalPadding;
                tvSubItem.setVisibility(View.VISIBLE);
                // Shows the row label directly followed by its rate text (mvSub, the fx string
                // passed to setPurchasingBalance), with no separator.
                tvSubItem.setText(item.mvTitle + item.mvSub);
                tvSubItem.setGravity(Gravity.START);
                tvSubItem1.setVisibility(View.GONE);
                tvSubItem2.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
                divider.setBackgroundColorRscID("sys_separate_bg_color");
                // CommSelectType must recognise selectedCurrencyCode before this row binds;
                // setCurrencyExchangeRate shows that the lookup can return null for unknown codes.
                tvTitle.setText(getLabelString(CommSelectType.getCommSelectTypeByCode(selectedCurrencyCode).getLabelID()));
                // A new listener is built on every bind and holds this adapter, this title view
                // and this row, which the dismiss handler later updates.
                tvTitle.setOnClickListener(new CurrencyClickListener(this, tvTitle, item));
                break;
            // Divider rows hide all four texts and show only the separator line.
            case DIVIDER:
                tvTitle.setVisibility(View.GONE);
                tvSubItem.setVisibility(View.GONE);
                tvSubItem1.setVisibility(View.GONE);
                tvSubItem2.setVisibility(View.GONE);
                divider.setBackgroundColorRscID("sys_separate_bg_color");
                divider.setVisibility(View.VISIBLE);
                break;
            // Heading rows show their strings as given, while ITEM rows below pass each value
            // through formatPrice. A null or empty string hides its view in both cases.
            case TITLE:
                if (!Utils.isNullOrEmpty(item.mvTitle)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.mvTitle);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                if (!Utils.isNullOrEmpty(item.mvSub)) {
                    tvSubItem.setVisibility(View.VISIBLE);
                    tvSubItem.setText(item.mvSub);
                } else {
                    tvSubItem.setVisibility(View.GONE);
                }
                if (!Utils.isNullOrEmpty(item.mvSub1)) {
                    tvSubItem1.setVisibility(View.VISIBLE);
                    tvSubItem1.setText(item.mvSub1);
                } else {
                    tvSubItem1.setVisibility(View.GONE);
                }
                if (!Utils.isNullOrEmpty(item.mvSub2)) {
                    tvSubItem2.setVisibility(View.VISIBLE);
                    tvSubItem2.setText(item.mvSub2);
                } else {
                    tvSubItem2.setVisibility(View.GONE);
                }
                break;
            // ITEM is also the default, matching the type every ClientInfoData starts with.
            case ITEM:
            default:
                if (!Utils.isNullOrEmpty(item.mvTitle)) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(item.mvTitle);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }
                if (!Utils.isNullOrEmpty(item.mvSub)) {
                    tvSubItem.setVisibility(View.VISIBLE);
                    tvSubItem.setText(FormatManager.PriceQtyFormatter.formatPrice(item.mvSub, mvAmountFormat));
                } else {
                    tvSubItem.setVisibility(View.GONE);
                }
                if (!Utils.isNullOrEmpty(item.mvSub1)) {
                    tvSubItem1.setVisibility(View.VISIBLE);
                    tvSubItem1.setText(FormatManager.PriceQtyFormatter.formatPrice(item.mvSub1, mvAmountFormat));
                } else {
                    tvSubItem1.setVisibility(View.GONE);
                }
                if (!Utils.isNullOrEmpty(item.mvSub2)) {
                    tvSubItem2.setVisibility(View.VISIBLE);
                    tvSubItem2.setText(FormatManager.PriceQtyFormatter.formatPrice(item.mvSub2, mvAmountFormat));
                } else {
                    tvSubItem2.setVisibility(View.GONE);
                }
                break;
        }

        // 設定背景圓角效果
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
        // The group's last row rounds bottom-right and bottom-left, completing the card begun by
        // the expanded header's top corners; other rows stay square.
        if (isLast) {
            backgroundDrawable.setCornerRadii(new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        } else {
            backgroundDrawable.setCornerRadius(0);
        }
        layoutSub.setBackground(backgroundDrawable);
        layoutSub.onThemeChanged();
        layoutSub.changeLanguage();

        // Live rows follow mvExchangeRateLiveData under the activity's lifecycle. Each item owns
        // one Observer. register replaces the listener, so only the most recently bound view
        // receives rate updates, and observing afresh hands it the rate already set.
        if (item.isLiveDataEnable()) {
            item.register(new ClientInfoData.ChangeListener<String>() {
                @Override
                public void onChanged(String newValue) {
                    // The selector row rewrites its label plus the new rate in place of the fx
                    // string.
                    if (item.mvType == ClientInfoData.Type.SELECTOR) {
                        tvSubItem.setText(item.mvTitle + newValue);
                    }
                    // mvSub itself is never overwritten, so each rate divides the original amount
                    // rather than a previously converted one. Empty and "-" values are skipped
                    // because new BigDecimal would throw on them.
                    if (item.mvType == ClientInfoData.Type.ITEM && !Utils.isNullOrEmpty(item.mvSub) && !"-".equals(item.mvSub)) {
                        tvSubItem.setText(FormatManager.PriceQtyFormatter.formatPrice(divideAmount(item.mvSub, newValue), mvAmountFormat));
                    }
                }
            });
            exchangeRateLive.removeObserver(item.getObserver());
            exchangeRateLive.observe((AppCompatActivity) getActivity(), item.getObserver());
        } else {
            // An Observer exists once setLiveDataEnable has been called, even with false, so rows
            // that have one but are not live are detached here.
            if (item.getObserver() != null) {
                exchangeRateLive.removeObserver(item.getObserver());
            }
        }
    }

    /**
     * Returns source unchanged when either string is null or empty. A positive amount is divided
     * at the amount's own scale, rounding up: "100.00" / "7.8" = 12.8205… gives "12.83", while
     * "100" / "7.8" gives "13". Zero or negative amounts become "0.00". A rate of "0" raises
     * ArithmeticException, and non-numeric text raises NumberFormatException.
     */
    private String divideAmount(String source, String exchangeRate) {
        if (!Utils.isNullOrEmpty(source) && !Utils.isNullOrEmpty(exchangeRate)) {
            BigDecimal value = new BigDecimal(source);
            if (value.compareTo(BigDecimal.ZERO) > 0) {
                source = value.divide(new BigDecimal(exchangeRate), RoundingMode.CEILING).toString();
            } else {
                source = "0.00";
            }
        }
        return source;
    }

    /**
     * Header and row clicks add nothing here; the selector reacts through the listener attached to
     * its title.
     */
    @Override
    public void onGroupItemClick(Boolean expend, AbsRecyclerViewHolder<DataTree<ClientInfoData, ClientInfoData>> holder,
                                 ClientInfoData group, int groupPosition) {

    }

    @Override
    public void onSubItemClick(AbsRecyclerViewHolder<DataTree<ClientInfoData, ClientInfoData>> holder,
                               ClientInfoData item, int groupPosition, int subPosition) {

    }

    /**
     * This layout must provide layoutHeader, tvTitle, imArr and divider, and the sub layout must
     * provide layoutSub, tvTitle, divider and tvSubItem to tvSubItem2, since the binders cast and
     * use each of these ids.
     */
    @Override
    public int getGroupLayoutId() {
        return R.layout.wv_item_group;
    }

    @Override
    public int getSubItemLayoutId() {
        return R.layout.wv_item_sub_comment;
    }

    /**
     * Every observer tied to the activity is removed before rebinding, so only rows bound again
     * re-attach; rows no longer on screen stop reacting to rates. This also drops any other
     * observer using the same activity as its owner on this LiveData.
     */
    public void notifyData() {
        exchangeRateLive.removeObservers((AppCompatActivity) getActivity());
        super.notifyDataSetChanged();
    }

    /**
     * Stored only to be passed to the conversion controller when a new currency is picked.
     */
    public void setClient(String clientCode, String clientName) {
        this.clientCode = clientCode;
        this.clientName = clientName;
    }

    public void setCurrencyConversionController(CurrencyConversionController currencyConversionController) {
        this.currencyConversionController = currencyConversionController;
    }

    /**
     * currencyItems is rebuilt in map order from the keys CommSelectType recognises, and unknown
     * codes are skipped. A null or empty map leaves the popup choices unchanged but still replaces
     * exchangeRates, whose values the dismiss handler passes on as rate strings.
     */
    public void setCurrencyExchangeRate(LinkedHashMap<String, String> exchangeRate) {
        if (!Utils.isNullOrEmpty(exchangeRate)) {
            currencyItems.clear();
            for (Map.Entry<String, String> entry : exchangeRate.entrySet()) {
                if (CommSelectType.getCommSelectTypeByCode(entry.getKey()) == null) {
                    continue;
                }
                currencyItems.add(new CommFling(CommSelectType.getCommSelectTypeByCode(entry.getKey())));
            }
        }
        this.exchangeRates = exchangeRate;
    }

    /**
     * currencyId always takes the new code. selectedCurrencyCode keeps a popup choice if one
     * exists: with USD picked, a call with HKD leaves it USD and sets currencyId to HKD.
     */
    public void setCurrencyID(String currencyCode) {
        if (selectedCurrency != null) {
            selectedCurrencyCode = selectedCurrency.getSelectType().getCode();
        } else {
            selectedCurrencyCode = currencyCode;
        }
        currencyId = currencyCode;
    }

    /**
     * Only updates header text, with null shown as "-"; nothing is redrawn until the list is
     * notified.
     */
    public void setGroupData(BigDecimal ledgerBalance,
                             BigDecimal withdrawBalance,
                             BigDecimal purchasingBalance,
                             BigDecimal holdAmount) {
        ledgerHeader.mvSub = toDisplayText(ledgerBalance);
        withdrawHeader.mvSub = toDisplayText(withdrawBalance);
        purchasingHeader.mvSub = toDisplayText(purchasingBalance);
        holdHeader.mvSub = toDisplayText(holdAmount);
    }

    /**
     * Uses BigDecimal.toString, so values whose scale calls for it come out in exponent form, such
     * as "1E+3".
     */
    private String toDisplayText(BigDecimal balance) {
        if (balance == null) {
            return "-";
        }

        return balance.toString();
    }

    /**
     * Ten rows in fixed order, refilled in place so the ledger DataTree sees them.
     */
    public void setLedgerBalance(BigDecimal settled,
                                 BigDecimal due,
                                 BigDecimal dueBuy,
                                 BigDecimal dueSell,
                                 BigDecimal txBuy,
                                 BigDecimal txSell,
                                 BigDecimal osBuyAmount,
                                 BigDecimal osSellAmount,
                                 BigDecimal todayConfBuy,
                                 BigDecimal todayConfSell) {
        if (ledgerItems == null) {
            ledgerItems = new ArrayList();
        } else {
            ledgerItems.clear();
        }
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_settled")).setSub(toDisplayText(settled)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_due")).setSub(toDisplayText(due)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_due_buy")).setSub(toDisplayText(dueBuy)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_due_sell")).setSub(toDisplayText(dueSell)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_tx_buy")).setSub(toDisplayText(txBuy)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_tx_sell")).setSub(toDisplayText(txSell)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_os_buy_amount")).setSub(toDisplayText(osBuyAmount)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_os_sell_amount")).setSub(toDisplayText(osSellAmount)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_today_conf_buy")).setSub(toDisplayText(todayConfBuy)));
        ledgerItems.add(new ClientInfoData().setTitle(getLabelString("label_today_conf_sell")).setSub(toDisplayText(todayConfSell)));
    }

    /**
     * Row order is fixed: selector, heading, ten ITEM rows, a divider, then ten more. The selector
     * and six amount rows (market value, daily transaction limit, net asset, total assets, hold
     * cash, securities) are live and convert when a rate is posted. fx and creditLimit are used as
     * given, not through toDisplayText.
     */
    public void setPurchasingBalance(String fx,
                                     BigDecimal marketValue,
                                     BigDecimal marginValue_u,
                                     BigDecimal marginValue,
                                     BigDecimal loanOutstanding,
                                     BigDecimal loanToMarginV_u,
                                     BigDecimal loanToMarginV,
                                     BigDecimal loanToMarketV,
                                     BigDecimal marginCall,
                                     BigDecimal creditRatio,
                                     BigDecimal holdAmount,
                                     BigDecimal reserveAmount,
                                     BigDecimal tradingLimit,
                                     BigDecimal availDtl,
                                     String creditLimit,
                                     BigDecimal netAsset,
                                     BigDecimal totalAsset,
                                     BigDecimal holdCash,
                                     BigDecimal securities,
                                     BigDecimal accruedInterest) {
        if (purchasingItems == null) {
            purchasingItems = new ArrayList();
        } else {
            purchasingItems.clear();
        }

        purchasingItems.add(new ClientInfoData().setType(ClientInfoData.Type.SELECTOR)
                .setTitle(getLabelString("label_fx_rate")).setSub(fx).setLiveDataEnable(true));
        // Only mvSub is set, so the heading text appears in tvSubItem while tvTitle is hidden.
        purchasingItems.add(new ClientInfoData().setType(ClientInfoData.Type.TITLE).setSub(getLabelString("label_Ledger")));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_market_value")).setSub(toDisplayText(marketValue)).setLiveDataEnable(true));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_margin_value_U")).setSub(toDisplayText(marginValue_u)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_margin_value")).setSub(toDisplayText(marginValue)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_loan_outstanding")).setSub(toDisplayText(loanOutstanding)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_loan_to_margin_v_u")).setSub(toDisplayText(loanToMarginV_u)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_loan_to_margin_v")).setSub(toDisplayText(loanToMarginV)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_loan_to_market_v")).setSub(toDisplayText(loanToMarketV)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_credit_ratio")).setSub(toDisplayText(creditRatio)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_margin_call")).setSub(toDisplayText(marginCall)));
        purchasingItems.add(new ClientInfoData().setType(ClientInfoData.Type.DIVIDER));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_hold_amount")).setSub(toDisplayText(holdAmount)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_reserve_amount")).setSub(toDisplayText(reserveAmount)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_trading_limit")).setSub(toDisplayText(tradingLimit)));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_daily_transaction_limit")).setSub(toDisplayText(availDtl)).setLiveDataEnable(true));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_credit_limit")).setSub(creditLimit));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_net_asset")).setSub(toDisplayText(netAsset)).setLiveDataEnable(true));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_total_assets")).setSub(toDisplayText(totalAsset)).setLiveDataEnable(true));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_hold_cash")).setSub(toDisplayText(holdCash)).setLiveDataEnable(true));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_securities")).setSub(toDisplayText(securities)).setLiveDataEnable(true));
        purchasingItems.add(new ClientInfoData().setTitle(getLabelString("label_accured_interest")).setSub(toDisplayText(accruedInterest)));
    }

    /**
     * Five rows in fixed order; extraCredit is shown as given, and the others become "-" when
     * null.
     */
    public void setHoldAmount(BigDecimal reserveAmount,
                              BigDecimal externalHold,
                              String extraCredit,
                              BigDecimal internalHold,
                              BigDecimal extraCr) {
        if (holdItems == null) {
            holdItems = new ArrayList();
        } else {
            holdItems.clear();
        }
        holdItems.add(new ClientInfoData().setTitle(getLabelString("label_reserve_amount")).setSub(toDisplayText(reserveAmount)));
        holdItems.add(new ClientInfoData().setTitle(getLabelString("label_external_hold")).setSub(toDisplayText(externalHold)));
        holdItems.add(new ClientInfoData().setTitle(getLabelString("label_extra_credit")).setSub(extraCredit));
        holdItems.add(new ClientInfoData().setTitle(getLabelString("label_internal_hold")).setSub(toDisplayText(internalHold)));
        holdItems.add(new ClientInfoData().setTitle(getLabelString("label_extra_cr")).setSub(toDisplayText(extraCr)));
    }

    /**
     * Six rows in fixed order, each filled from the parameter passed in the same position.
     */
    public void setWithDrawBalance(BigDecimal balanceOut,
                                   BigDecimal settled,
                                   BigDecimal receivableShares,
                                   BigDecimal creditInterest,
                                   BigDecimal debitInterest,
                                   BigDecimal penaltyInterest) {
        if (withdrawItems == null) {
            withdrawItems = new ArrayList();
        } else {
            withdrawItems.clear();
        }
        withdrawItems.add(new ClientInfoData().setTitle(getLabelString("label_today_out")).setSub(toDisplayText(balanceOut)));
        withdrawItems.add(new ClientInfoData().setTitle(getLabelString("label_today_in")).setSub(toDisplayText(settled)));
        withdrawItems.add(new ClientInfoData().setTitle(getLabelString("label_pending_out")).setSub(toDisplayText(receivableShares)));
        withdrawItems.add(new ClientInfoData().setTitle(getLabelString("label_credit_interest")).setSub(toDisplayText(creditInterest)));
        withdrawItems.add(new ClientInfoData().setTitle(getLabelString("label_debit_interest")).setSub(toDisplayText(debitInterest)));
        withdrawItems.add(new ClientInfoData().setTitle(getLabelString("label_penalty_interest")).setSub(toDisplayText(penaltyInterest)));
    }

    /**
     * One header or row: a title, up to three value strings, a Type and an optional live binding.
     * The Observer forwards each LiveData value to whichever listener was registered last. Because
     * it stays the same object across rebinds, removeObserver and observe always target one
     * instance per row.
     */
    public static class ClientInfoData {
        private Observer observer;
        private ChangeListener listener;
        public String mvTitle;
        public String mvSub;
        public String mvSub1;
        public String mvSub2;
        /**
         * New rows start as ITEM, so only selectors, headings and dividers call setType.
         */
        public Type mvType = Type.ITEM;
        public boolean mvLiveDataEnable;

        public Observer getObserver() {
            return observer;
        }

        public boolean isLiveDataEnable() {
            return mvLiveDataEnable;
        }

        public <T> void register(ChangeListener<T> listener) {
            this.listener = listener;
        }

        public enum Type {
            TITLE
            , ITEM
            , SELECTOR
            , DIVIDER
        }

        /**
         * Each call creates a fresh Observer, even when passed false, and getObserver then returns
         * only the newest one. The Observer reads the listener field at delivery time, so a
         * listener registered later still receives values, and none registered means the value is
         * dropped.
         */
        public <T> ClientInfoData setLiveDataEnable(boolean liveDataEnable) {
            mvLiveDataEnable = liveDataEnable;
            observer = new Observer<T>() {
                @Override
                public void onChanged(T newValue) {
                    if (listener != null) {
                        listener.onChanged(newValue);
                    }
                }
            };
            return this;
        }

        public ClientInfoData setSub(String mvSub) {
            this.mvSub = mvSub;
            return this;
        }

        public ClientInfoData setSub1(String mvSub1) {
            this.mvSub1 = mvSub1;
            return this;
        }

        public ClientInfoData setSub2(String mvSub2) {
            this.mvSub2 = mvSub2;
            return this;
        }

        public ClientInfoData setTitle(String mvTitle) {
            this.mvTitle = mvTitle;
            return this;
        }

        public ClientInfoData setType(Type type) {
            mvType = type;
            return this;
        }

        /**
         * Implemented by the adapter's anonymous listeners, which get the rate string as newValue.
         */
        interface ChangeListener<T> {
            void onChanged(T newValue);
        }
    }
}
