/*
 * Builds a quote-data disclaimer footer: a tappable "powered by" link line, a company name, a
 * market warning, a quote-service line (streaming, snapshot or delayed, with an optional
 * last-update time) and optional per-market rows. initViews inflates the layout and reads the
 * default MarketDataInfo from WinvestConfig. setMarketID, setMarketInfo and setBaseDisclaimerInfo
 * swap in new label ids or config, then call changeLanguage, which rebuilds every text and replays
 * the five-argument setQuoteType with the remembered market, type, key and time. The per-market
 * rows need setMarketIDs (or setMarketIDQuoteTypeByConfig) to run first, because it creates the
 * row views and the "type=time" map entries that setQuoteType fills in by sorted position. Tapping
 * the link or the enabled image opens a CommentDialog holding the full disclaimer.
 */
package ttl.android.winvest.custom_control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.DateUtility;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.utility.AppUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.MarketIDExchange;
import ttl.android.winvest.model.enums.AccountCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.enums.QuoteServicesType;
import ttl.android.winvest.model.enums.StockQuoteType;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.MarketDataInfo;
import ttl.android.winvest.notification.IMessage;
import ttl.android.winvest.notification.MessageType;
import ttl.android.winvest.runtime.ILoginManager;
import ttl.android.winvest.runtime.LoginManager;
import ttl.android.winvest.runtime.MDSManager;
import ttl.android.winvest.ui.dialog.CommentDialog;

public class ttlQuoteDisclaimerItemLayout extends ttlLinearLayout implements View.OnClickListener {

    private LanguageManager languageManager = LanguageManager.getInstance();
    private ttlTextView disclaimerNote;
    private ttlImageView disclaimerImage;
    /**
     * When false, both buildQuoteLabel and the per-market rows leave out the "(update_time ...)"
     * suffix even if a time is known.
     */
    private boolean showLastUpdate = true;
    /**
     * When true, the disclaimer dialog text gets the link label (with "%s" removed) appended after
     * the description, but only if a drawable id is also set.
     */
    private boolean addPowerByEnable = false;

    /**
     * Category passed to MDSManager and WinvestConfig for every quote-type and market-info lookup;
     * setMarketID replaces it.
     */
    private AccountCategory accountCategory = AccountCategory.Securities;

    /**
     * Label id of the link line; its text may hold a "%s" slot that receives the title label, and
     * "#" characters in it are stripped or turned into commas.
     */
    private String disclaimerLabelId;
    private String disclaimerTitleLabelId;
    private String disclaimerDescLabelId;
    private String disclaimerDrawableRscId;

    /**
     * Passed to MarketDataInfo.checkShowDelayDisclaimer, so a screen's function code can force the
     * delayed label for a market.
     */
    private String functionCode;
    /**
     * 是否同時顯示多個市場的免責聲明：
     * 如果為false,就只顯示單個市場的免責聲明,如果為true,就顯示配置的市場免責聲明
     */
    private boolean disclaimerMarketEnable = false;
    /**
     * Market used by the short setQuoteType overloads, by loginNotifiable and by the single-market
     * label; only setMarketID changes it, and currentMarketId can differ from it.
     */
    private MarketID marketId = MarketID.HKEX;
    /**
     * 是否需要顯示市場
     */
    private boolean showMarketLabel = false;
    /**
     * 是否顯示延遲圖標
     */
    private boolean delayIconVisible = false;

    private ttlTextView companyText;
    private ttlTextView quoteServicesWarning;
    private ttlTextView marketWarning;
    private ttlTextLinkChangeView powerText;
    private ttlTextView delayIcon;
    private ttlLinearLayout marketQuoteServiceLayout;
    /**
     * 是否顯示各個市場的quote service
     */
    private boolean showMarketQuoteType = false;

    /**
     * currentMarketId, quoteType, quoteKey and lastUpdateTime hold the inputs of the last
     * setQuoteType call, so changeLanguage can re-render the same state in the new language.
     */
    private MarketID currentMarketId = MarketID.HKEX;
    private int quoteType = 0;
    private String quoteKey;
    /**
     * Only ever moves forward under String.compareTo, so it suits only fixed-width time strings; a
     * null, empty or smaller incoming value leaves it unchanged.
     */
    private String lastUpdateTime;
    /**
     * 基金是否显示最新净值，默认不显示
     */
    private boolean fundNavPriceEnable = false;
    /**
     * Config supplying label ids, drawable id, multi-market and warning flags; set from
     * WinvestConfig in initViews and replaced by setMarketID or setMarketInfo.
     */
    private MarketDataInfo marketDataInfo;
    /**
     * Label ids used by buildQuoteLabel for each quote-service type; setRealDelayInfo overrides
     * them, with effect from the next render.
     */
    private String streamingLabelId;
    private String snapshotLabelId;
    private String delayedLabelId;
    private String warningLabelId;
    private String companyNameLabelId;

    /**
     * Maps each MarketID given to setMarketIDs to a "type=time" string such as "1=" or
     * "0=12:30:00"; setQuoteType only updates keys already present, so markets not listed never
     * get a row.
     */
    @SuppressLint("UseSparseArrays")
    private ConcurrentHashMap marketQuoteTypes;
    private Context context;
    private ttlTextView quoteTypeText;

    /**
     * Both constructors store the context before initViews, which uses it to inflate the layout
     * and read dimensions.
     */
    public ttlQuoteDisclaimerItemLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ttlQuoteDisclaimerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    /**
     * 判断是否含Html标签
     *
     */
    private boolean hasHtmlTag(String content) {
        if (Utils.isNullOrEmpty(content)) {
            return false;
        }
        String regex = "<[^>]+>";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    @SuppressLint("DefaultLocale")
    private String formatEntry(final int qtn, final String lastUpdate) {
        // For example qtn 1 and an empty time give "1=", which the parser in setQuoteType splits
        // into just ["1"], so the row shows no time.
        return String.format("%s=%s", qtn, lastUpdate);
    }

    @Override
    public void changeLanguage() {

        // The rest rebuilds texts from the current label ids, so it has to run again whenever
        // those ids or the language change.
        super.changeLanguage();

        String tmpText = languageManager.getLabel(disclaimerLabelId);
        String disclaimerTitle = languageManager.getLabel(disclaimerTitleLabelId);
        String powerText_disclaimer = null;
        // A "%s" in the link label marks where the title goes; without one the title is appended
        // after a space, e.g. label "L" and title "T" give "L T".
        if (tmpText.contains("%s")) {
            powerText_disclaimer = String.format(tmpText, disclaimerTitle);

        } else {
            powerText_disclaimer = String.format("%s %s", tmpText, disclaimerTitle);
        }

        boolean isHtml = hasHtmlTag(powerText_disclaimer);
        if (isHtml) {
            // This first call is needed only so that powerText.getText() below returns the
            // rendered text, with "#" read as a pause comma, for the spoken description; the
            // second call then sets the shown text with "#" removed and the theme link color.
            powerText.setLinkHtmlText(powerText_disclaimer.replace("#", ","));
            powerText.setContentDescription(powerText.getText() + ", "
                    + languageManager.getLabel("label_VoiceOver_Doubletap_moreinfo"));
            powerText.setLinkHtmlText(
                    powerText_disclaimer.replace("#", ""),
                    SkinEngineManager.getInstance().getColorByRscId(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? "sys_link_font_light_color" : "sys_font_light_color"), true, null,
                    null);
        } else {
            powerText.setContentDescription(powerText_disclaimer.replace("#", ",") + ", "
                    + languageManager.getLabel("label_VoiceOver_Doubletap_moreinfo"));
            // The title is passed as the linked substring, so only that part of the line is
            // clickable; Mode2 themes use the link color, others the light font color.
            powerText.setLinkText(powerText_disclaimer.replace("#", ""), new String[]{disclaimerTitle}, false,
                    SkinEngineManager.getInstance().getColorByRscId(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? "sys_link_font_light_color" : "sys_font_light_color"));
        }

        companyText.changeLanguage();
        disclaimerNote.setText(languageManager.getLabel(disclaimerDescLabelId));
        marketWarning.setText(languageManager.getLabel(warningLabelId));
        String quoteWarning = languageManager.getLabel("label_quote_service_warning");
        quoteServicesWarning.setText(quoteWarning);
        // An empty warning label hides the view entirely instead of leaving a blank line.
        quoteServicesWarning.setVisibility(Utils.isNullOrEmpty(quoteWarning) ? GONE : VISIBLE);
        // Replays the last rendered state so the quote line also switches language; passing the
        // stored time as lastUpdate leaves lastUpdateTime unchanged.
        setQuoteType(currentMarketId, quoteType, quoteKey, lastUpdateTime, false);
        powerText.onThemeChanged();
        quoteTypeText.onThemeChanged();

    }

    @SuppressLint("DefaultLocale")
    private String buildQuoteLabel(MarketID marketId, int quoteType, String defaultKey, String lastUpdateTime) {
        String value = "";
        // The label follows the live service type from MDSManager; the quoteType argument only
        // matters for snapshot markets, where 1 picks the snapshot label and any other value picks
        // defaultKey.
        final StockQuoteType currentQuoteType = MDSManager.getInstance().getQuoteType(accountCategory, marketId);
        if (currentQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote) {
            value = languageManager.getLabel(streamingLabelId);

        } else if (currentQuoteType.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot) {
            value = languageManager.getLabel(1 == quoteType ? snapshotLabelId : defaultKey);
        } else {
            value = languageManager.getLabel(defaultKey);
        }
        if (marketDataInfo != null) {
            // A delay disclaimer configured for this market and function code overrides whatever
            // the service type chose.
            if (marketDataInfo.checkShowDelayDisclaimer(marketId.getCode(), this.functionCode)) {
                value = languageManager.getLabel(delayedLabelId);
            }
        }

        if (!Utils.isNullOrEmpty(lastUpdateTime) && showLastUpdate) {
            String lastUpdate = FormatManager.DateFormatter.DateStringFormat(lastUpdateTime, "yyyy-MM-dd HH:mm:ss");
            // Once setMarketID has run, the time is formatted for the market's own zone by
            // AppUtils instead of the plain formatter; e.g. label text L and time T give "L(U T)"
            // where U is the update_time label.
            if (marketIdSet) {
                lastUpdate = AppUtils.formatMarketDate(marketId, DateUtility.strToDate(lastUpdateTime), "yyyy-MM-dd HH:mm:ss", true);
            }
            value = String.format("%s%s", value, String.format("(%s %s)", languageManager.getLabel("update_time"), lastUpdate));
        }

        // With the market label on, the result becomes "name:value"; SZMK and MAMK share the
        // label_index_SHSZ name, other markets use MarketIDExchange's index display name.
        return showMarketLabel && marketId != null ? String.format("%s:%s",
                marketId == MarketID.SZMK || marketId == MarketID.MAMK ? languageManager.getLabel(
                        "label_index_SHSZ") : MarketIDExchange.getIndexDisplayByMarket(marketId), value) : value;
    }

    private void initViews() {
        marketQuoteTypes = new ConcurrentHashMap<>();

        // Inflating with attachToRoot false and then calling addView puts the layout's root inside
        // this view as its single child.
        View v = LayoutInflater.from(context).inflate(R.layout.wv_quote_disclaimer_layout, this, false);
        this.addView(v);

        // 取得各个View的控件

        quoteServicesWarning = (ttlTextView) findViewById(R.id.label_quote_services_warning);// 提示
        disclaimerNote = (ttlTextView) findViewById(R.id.label_disclaimer_note);// 內容
        disclaimerImage = (ttlImageView) findViewById(R.id.label_disclaimer_image);// 圖標
        quoteTypeText = (ttlTextView) findViewById(R.id.label_quote_type);
        powerText = (ttlTextLinkChangeView) findViewById(R.id.label_power_text);
        delayIcon = (ttlTextView) findViewById(R.id.txtDelayIcon);// 延遲圖標
        marketWarning = (ttlTextView) findViewById(R.id.label_market_warning);

        marketQuoteServiceLayout = (ttlLinearLayout) findViewById(R.id.layoutMarketQuoteService);

        companyText = (ttlTextView) findViewById(R.id.label_company_text);

        ((ttlLinearLayout) findViewById(R.id.layoutQuoteType)).setFocusable(true);

        companyText.setTextColorRscID("sys_font_sub_color");
        disclaimerNote.setTextColorRscID("sys_font_sub_color");
        quoteTypeText.setTextColorRscID("sys_font_sub_color");
        powerText.setTextColorRscID("sys_font_sub_color");
        delayIcon.setTextColorRscID("sys_font_sub_color");
        marketWarning.setTextColorRscID("sys_font_sub_color");

        // Mode2 themes swap the sub color for the disclaimer-tips color and shrink these texts to
        // sp_11; quoteServicesWarning keeps the sub color in both modes because it is set after
        // this block.
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            companyText.setTextColorRscID("sys_font_disclaimertips_color");
            disclaimerNote.setTextColorRscID("sys_font_disclaimertips_color");
            quoteTypeText.setTextColorRscID("sys_font_disclaimertips_color");
            powerText.setTextColorRscID("sys_font_disclaimertips_color");
            delayIcon.setTextColorRscID("sys_font_disclaimertips_color");
            marketWarning.setTextColorRscID("sys_font_disclaimertips_color");

            companyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.sp_11));
            disclaimerNote.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.sp_11));
            quoteTypeText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.sp_11));
            powerText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.sp_11));
            delayIcon.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.sp_11));
            marketWarning.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    context.getResources().getDimension(R.dimen.sp_11));
        }
        quoteServicesWarning.setTextColorRscID("sys_font_sub_color");

        Paint mpaint = marketWarning.getPaint();
        if (mpaint != null) {
            // The market warning is drawn in fake bold by default; setMarketID later turns bold on
            // or off according to the market's warning config.
            mpaint.setFakeBoldText(true);
        }

        marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo();
        companyNameLabelId = (String) WinvestConfig.getInstance().getCompanyProperty("CompanyNameLabelID");

        // 获取相应的ID
        disclaimerTitleLabelId = "label_quote_disclaimer";
        companyNameLabelId = (String) WinvestConfig.getInstance().getCompanyProperty("CompanyNameLabelID");
        fundNavPriceEnable = (Boolean) WinvestConfig.getInstance().getCompanyProperty("QuoteDisclaimerWithFundToSpecialDealEnable");

        // Must run after disclaimerImage is found, since it may show the image, and before the
        // label ids below are read.
        loadMarketInfo();

        warningLabelId = "label_quote_warning";
        streamingLabelId = "label_real_time_streaming_quote";
        snapshotLabelId = "label_real_time_snapshot_quotes";
        delayedLabelId = "label_delayed_snapshot_quotes_last15";
        String value = languageManager.getLabel("label_quote_service_warning");
        quoteServicesWarning.setText(value);
        quoteServicesWarning.setVisibility(Utils.isNullOrEmpty(value) ? GONE : VISIBLE);

        marketWarning.setVisibility(GONE);
        quoteTypeText.setVisibility(VISIBLE);

        // Unlike changeLanguage, this first pass trims both labels and does not set a content
        // description; changeLanguage sets it on the next refresh.
        String tmpText = Utils.trim(languageManager.getLabel(disclaimerLabelId));
        String disclaimerTitle = Utils.trim(languageManager.getLabel(disclaimerTitleLabelId));
        String powerText_disclaimer = null;
        if (tmpText.contains("%s")) {
            powerText_disclaimer = String.format(tmpText, disclaimerTitle);

        } else {
            powerText_disclaimer = String.format("%s %s", tmpText, disclaimerTitle);
        }

        boolean isHtml = hasHtmlTag(powerText_disclaimer);
        if (isHtml) {
            powerText.setLinkHtmlText(
                    powerText_disclaimer.replace("#", ""),
                    SkinEngineManager.getInstance().getColorByRscId(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? "sys_link_font_light_color" : "sys_font_light_color"), true, null,
                    null);
        } else {
            powerText.setLinkText(powerText_disclaimer.replace("#", ""), new String[]{disclaimerTitle}, false,
                    SkinEngineManager.getInstance().getColorByRscId(WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2 ? "sys_link_font_light_color" : "sys_font_light_color"));
        }

        companyText.setLabelID(companyNameLabelId);
        companyText.changeLanguage();
        disclaimerNote.setText(languageManager.getLabel(disclaimerDescLabelId));

        // Whatever loadMarketInfo did, the image starts hidden and disabled; a later
        // loadMarketInfo or setBaseDisclaimerInfo can show it, and only
        // setDisclaimerNoteVisibility(false) enables taps.
        disclaimerImage.setOnClickListener(this);
        disclaimerImage.setEnabled(false);
        disclaimerImage.setBackgroundDrawable(null);
        disclaimerImage.setVisibility(GONE);
        disclaimerImage.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        disclaimerImage.onThemeChanged();

        marketWarning.setText(languageManager.getLabel(warningLabelId));

        // Tapping the link shows the description label in a dialog; newlines become <br/> and "#"
        // is dropped, since the dialog renders HTML.
        powerText.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String str) {
                String tmpText = languageManager.getLabel(disclaimerDescLabelId);
                String tmpDrawableRscId = disclaimerDrawableRscId;
                if (addPowerByEnable) {
                    String powerBy = languageManager.getLabel(disclaimerLabelId).replaceAll("%s", "");
                    if (!Utils.isNullOrEmpty(tmpDrawableRscId)) {
                        powerBy = "<img src=\"" + "" + "\"/>" + "<br/>" + powerBy;
                        tmpText = tmpText + "<br/>" + powerBy;
                    }
                }
                showDisclaimerDialog(tmpText.replace("\n", "<br/>").replace("#", ""));
            }
        });

    }

    private void loadMarketInfo() {
        // An empty drawable id leaves the image's visibility as it was, so a call can show the
        // image but never hides it.
        this.disclaimerMarketEnable = marketDataInfo.isDisclaimerMarketEnable();

        disclaimerLabelId = marketDataInfo.getLabelID();
        disclaimerDescLabelId = marketDataInfo.getDesc();
        addPowerByEnable = marketDataInfo.checkDescAddPowerByEnable();
        disclaimerDrawableRscId = marketDataInfo.getDrawableRscId();
        if (!Utils.isNullOrEmpty(disclaimerDrawableRscId)) {
            disclaimerImage.setVisibility(VISIBLE);
            disclaimerImage.setDrawableRscID(disclaimerDrawableRscId);
            disclaimerImage.onThemeChanged();
        }
    }

    private void showDisclaimerDialog(String desc) {
        String tmpDrawableRscId = disclaimerDrawableRscId;
        // The drawable id may be empty, in which case the dialog receives whatever the skin engine
        // returns for it.
        Drawable d = SkinEngineManager.getInstance().getDrawable(tmpDrawableRscId);
        CommentDialog disclaimerDialog = new CommentDialog(getContext());
        disclaimerDialog.showDialog(desc, languageManager.getLabel("label_ok"), d);
        // The confirm button only dismisses the dialog; nothing else is notified.
        disclaimerDialog.setConfirmListener(new OnConfirmListener() {

            @Override
            public void onConfirmListener() {
                disclaimerDialog.dismiss();
            }
        });
        disclaimerDialog.show();
    }

    @Override
    public void onClick(View v) {

        // Only the disclaimer image is registered with this listener, and it is clickable only
        // while setDisclaimerNoteVisibility has hidden the inline note.
        if (v.getId() == R.id.label_disclaimer_image) {
            String tmpText = languageManager.getLabel(disclaimerDescLabelId);
            String tmpDrawableRscId = disclaimerDrawableRscId;
            if (addPowerByEnable) {
                // This path reads the power-by text from the disclaimer label and strips "#" markers.
                String powerBy = languageManager.getLabel(disclaimerLabelId).replaceAll("%s", "");
                if (!Utils.isNullOrEmpty(tmpDrawableRscId)) {
                    powerBy = "<img src=\"" + "" + "\"/>" + "<br/>" + powerBy;
                    tmpText = tmpText + "<br/>" + powerBy;
                }
            }
            showDisclaimerDialog(tmpText.replace("\n", "<br/>").replace("#", ""));
        }
    }

    public String getQuoteDisclaimerID() {
        // 根据labelID和drawableRscId获取 , String类型

        if (marketDataInfo != null) {
            // The id joins the label id and drawable id, e.g. "L" and "D" give "L_D";
            // String.format writes a null part as "null". Without config it is empty.
            return String.format("%s_%s", marketDataInfo.getLabelID(), marketDataInfo.getDrawableRscId());
        }
        return "";
    }

    public void loginNotifiable(IMessage<Boolean> message) {
        // On login the line is re-rendered with type 0 for the stored market, which also refreshes
        // the delay icon that is only shown to logged-in users; the empty time keeps the stored
        // one.
        if (message != null && message.getMessageType() == MessageType.TOPIC_LOGIN) {
            setQuoteType(0);
        }
    }

    public void setBaseDisclaimerInfo(String disclaimerLabelId, String disclaimerTitleLabelId,
                                      String disclaimerDescLabelId, boolean addPowerBy,
                                      String drawableRscId) {
        // Swaps in caller-chosen labels: the warning and company name are hidden, the image shows
        // only for a non-empty drawable id, and changeLanguage redraws all texts from the new ids.
        this.marketWarning.setVisibility(GONE);
        this.companyText.setVisibility(GONE);
        this.disclaimerLabelId = disclaimerLabelId;
        this.disclaimerTitleLabelId = disclaimerTitleLabelId;
        this.disclaimerDescLabelId = disclaimerDescLabelId;
        this.addPowerByEnable = addPowerBy;
        this.disclaimerDrawableRscId = drawableRscId;
        this.disclaimerImage.setVisibility(GONE);
        if (!Utils.isNullOrEmpty(drawableRscId)) {
            disclaimerImage.setVisibility(VISIBLE);
            disclaimerImage.setDrawableRscID(drawableRscId);
        }
        disclaimerImage.onThemeChanged();
        changeLanguage();
    }

    public void setCompanyVisibility(boolean isVisibility) {
        // Looks the view up by id; it is the same view held in the companyText field.
        ttlTextView companyText = (ttlTextView) findViewById(R.id.label_company_text);
        companyText.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    /**
     * 是否啟用延遲圖標
     */
    public void setDelayIconVisible() {
        // Reads the config at call time, so it has to be called again after the config changes;
        // the icon itself is drawn only inside setQuoteType.
        this.delayIconVisible = marketDataInfo != null ? marketDataInfo.isDisclaimerMarketEnable() : false;
    }

    public void setDisclaimerNoteVisibility(boolean isVisibility) {
        this.disclaimerNote.setVisibility(isVisibility ? VISIBLE : GONE);
        // The image is tappable only while the note is hidden, so the full text stays reachable
        // either inline or via the dialog.
        this.disclaimerImage.setEnabled(!isVisibility);
    }

    public void setFunctionCode(String functionCode) {
        this.functionCode = functionCode;
    }

    @SuppressLint("NewApi")
    public void setMarketID(AccountCategory accountCategory, final MarketID marketId) {
        // From now on buildQuoteLabel formats the update time in this market's zone.
        marketIdSet = true;
        this.marketId = marketId;
        this.accountCategory = accountCategory;
        // 對於如果直接設置MarketID的情況 , marketInfo隨著設置
        this.marketDataInfo = WinvestConfig.getInstance().getMarketDataInfo(accountCategory, this.marketId);
        loadMarketInfo();
        StockQuoteType tmp = MDSManager.getInstance().getQuoteType(accountCategory, marketId);
        // Renders once with the market's live type (1 for snapshot, 0 otherwise); changeLanguage
        // below then renders again with the new labels.
        setQuoteType(tmp);

        // A market with a configured warning gets the value color and bold text; others get the
        // sub color in normal weight. The warning itself stays hidden until
        // setWarningMarketVisibility.
        String codeColorStr = !Utils.isNullOrEmpty(marketId.getCode()) && marketDataInfo.hasWarningByMarket(marketId.getCode()) ? "sys_value_text_font_color"
                : "sys_font_sub_color";
        marketWarning.setTextColorRscID(codeColorStr);
        Paint mpaint = marketWarning.getPaint();
        if (mpaint != null) {
            mpaint.setFakeBoldText(marketDataInfo.hasWarningByMarket(marketId.getCode()) ? true : false);
        }
        marketWarning.setVisibility(GONE);
        marketWarning.onThemeChanged();
        changeLanguage();

    }

    // QUOTE TYPE的獲取全部通過MarketID獲取

    @SuppressLint("DefaultLocale")
    public void setMarketIDQuoteTypeByConfig() {
        List<MarketID> marketIDList = new ArrayList<MarketID>();
        if (marketDataInfo != null && marketDataInfo.isDisclaimerMarketEnable()) {
            // Market names come from a comma-separated config list, e.g. "HK,US" yields two
            // lookups; when multi-market display is off, the empty list clears all rows.
            String[] markets = marketDataInfo.getDisclaimerMarkets().split(",");
            if (markets != null) {
                for (String market : markets) {
                    marketIDList.add(MarketID.getMarketIDbyName(market));
                }
            }
        }

        setMarketIDs(marketIDList);
    }

    /**
     * 默認addview是根據順序依次添加的 , 但是這裡的marketIds由於是配置的順序 , 無法保證順序 .
     */
    @SuppressLint("DefaultLocale")
    public void setMarketIDs(List<MarketID> marketIds) {

        // Clearing first makes each call a full replace: old rows and their stored times are
        // dropped.
        marketQuoteTypes.clear();
        marketQuoteServiceLayout.removeAllViews();
        List<MarketID> tmpMarketIds = marketIds;

        if (!Utils.isNullOrEmpty(tmpMarketIds)) {

            for (MarketID marketID : tmpMarketIds) {
                // Null entries, such as names that getMarketIDbyName could not resolve, get no row
                // and no map entry.
                if (marketID == null) {
                    continue;
                }

                // Each row starts empty; setQuoteType later fills rows by position in sorted
                // market order, not in the order they are added here.
                ttlTextView textView = new ttlTextView(context);
                LinearLayout.LayoutParams tmp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                tmp.setMargins(0, 0, 0, 5);
                textView.setLayoutParams(tmp);
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(R.dimen.sp_10));
                textView.setTextColorRscID("sys_font_sub_color");
                textView.onThemeChanged();
                marketQuoteServiceLayout.addView(textView);

                StockQuoteType tmpType = MDSManager.getInstance().getQuoteType(accountCategory, marketID);
                boolean snapshot = tmpType.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot ? true
                        : false;
                // Seeds the entry with "1=" for snapshot markets or "0=" otherwise, with no time
                // yet.
                marketQuoteTypes.put(marketID, formatEntry(snapshot ? 1 : 0, ""));
            }
        }

    }

    public void setMarketInfo(MarketDataInfo marketDataInfo) {
        this.marketDataInfo = marketDataInfo;
        // Reloads ids and image from the new config and redraws, like setMarketID but without
        // changing market or category.
        loadMarketInfo();
        changeLanguage();
    }

    public void setPowerByVisibility(boolean isVisibility) {
        ttlLinearLayout powerByLayout = (ttlLinearLayout) findViewById(R.id.layoutQuotePower);
        powerByLayout.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    public void setQuoteType(StockQuoteType stockQuoteType) {
        // Maps the service type to the numeric code: RealTimeSnapshot gives 1, any other type
        // gives 0.
        setQuoteType(stockQuoteType.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot ? 1 : 0);
    }

    @SuppressLint("DefaultLocale")
    public void setQuoteType(final int qtn) {

        setQuoteType(qtn, "");
    }

    @SuppressLint("DefaultLocale")
    public void setQuoteType(final int qtn, String lastUpdate) {

        // An empty desc makes setQuoteType fall back to the delayed label id as the default key.
        setQuoteType(marketId, qtn, "", lastUpdate, false);

    }

    public void setQuoteType(int qtn, String desc, String lastUpdate) {
        setQuoteType(marketId, qtn, desc, lastUpdate, false);
    }

    @SuppressLint("DefaultLocale")
    public void setQuoteType(MarketID marketId, int qtn, String desc, String lastUpdate, boolean isMajorIndex) {

        try {

            // These are stored before anything else so changeLanguage can replay this call even if
            // rendering below fails.
            currentMarketId = marketId;
            quoteType = qtn;
            quoteKey = desc;
            // Keeps the larger of the stored and incoming time; e.g. stored "12:30:00" and
            // incoming "09:15:00" leaves "12:30:00".
            if (Utils.isNullOrEmpty(lastUpdateTime)) {
                lastUpdateTime = lastUpdate;
            } else if (lastUpdate != null && lastUpdate.compareTo(lastUpdateTime) > 0) {
                lastUpdateTime = lastUpdate;
            }

            // Everything is reset first; rows and text reappear only if quoteTypeText is visible,
            // so setStreamingTextVisible(false) suppresses all quote-service output.
            marketQuoteServiceLayout.setVisibility(GONE);
            quoteTypeText.setText("");
            if (delayIconVisible) {
                Drawable delayIconDrawable = SkinEngineManager.getInstance().getDrawable(
                        LanguageManager.getInstance().getCurrentLanguageID().equals("en_US") ? "icon_delay_en" : "icon_delay");

                // The delay icon is picked by language (English or default) and is shown only when
                // the default channel's login manager reports a logged-in user.
                delayIcon.setCompoundDrawablesRelativeWithIntrinsicBounds(delayIconDrawable, null, null, null);
                delayIcon.setText(" : " + languageManager.getLabel("label_trade_delayed_last15"));
                ILoginManager loginManager = LoginManager.Instance(WinvestConfig.getInstance().getDefaultChannel());
                delayIcon.setVisibility(loginManager.isLogin() ? VISIBLE : GONE);
            }
            if (quoteTypeText.getVisibility() == VISIBLE) {

                if (Utils.isNullOrEmpty(desc)) {
                    desc = delayedLabelId;
                }

                // Per-market rows are used only when the config enables multiple markets and
                // setShowMarketQuoteType turned them on; otherwise a single line is built.
                if (disclaimerMarketEnable) {
                    if (showMarketQuoteType) {
                        marketQuoteServiceLayout.setVisibility(VISIBLE);
                        // With a null market the rows stay visible but are not refreshed.
                        if (marketId == null) {
                            return;
                        }
                        // 市場
                        if (marketQuoteTypes.containsKey(marketId)) {
                            String oldEntry = (String) marketQuoteTypes.get(marketId);
                            String oldLastUpdate = "";
                            if (oldEntry.contains("=")) {
                                String[] items = oldEntry.split("=");
                                if (items.length > 1) {
                                    oldLastUpdate = Utils.trim(items[1]);
                                }
                            }

                            // A row's time only moves forward: if the stored time is non-empty and
                            // the new one is null or not later, the stored time is kept.
                            if (!Utils.isNullOrEmpty(oldLastUpdate)
                                    && (lastUpdate == null || lastUpdate.compareTo(oldLastUpdate) <= 0)) {
                                lastUpdate = oldLastUpdate;
                            }

                            marketQuoteTypes.put(marketId, formatEntry(qtn, Utils.trim(lastUpdate)));
                        }

                        // 对marketMap进行排序
                        Set entrySet = sortMarketMap(marketQuoteTypes).entrySet();
                        Iterator iterator = entrySet.iterator();
                        int index = -1;
                        while (iterator.hasNext()) {
                            index++;
                            Map.Entry entry = (Map.Entry) iterator.next();
                            MarketID market = (MarketID) entry.getKey();
                            String content = (String) entry.getValue();

                            int type = 0;
                            String lupdate = "";
                            if (content.contains("=")) {
                                String[] items = content.split("=");

                                // The stored type number is parsed here, but the label below comes
                                // from the live MDSManager service type of each market.
                                type = Utils.parseInt(items[0]);
                                if (items.length > 1) {
                                    lupdate = Utils.trim(items[1]);
                                }

                            }

                            StockQuoteType currentQuoteType = MDSManager.getInstance().getQuoteType(
                                    accountCategory, market);
                            String key = currentQuoteType.getQuoteServicesType() == QuoteServicesType.StreamingQuote ? languageManager
                                    .getLabel("label_streaming_quote_service")
                                    : (currentQuoteType.getQuoteServicesType() == QuoteServicesType.RealTimeSnapshot ? languageManager
                                    .getLabel("label_snapshot_quote_service") : languageManager
                                    .getLabel("label_delayed_quote_service"));
                            // Order of overrides: service-type label, then the configured delay
                            // disclaimer, then the fund NAV label, which wins for FUND when
                            // enabled.
                            if (marketDataInfo != null) {
                                if (marketDataInfo.checkShowDelayDisclaimer(market.getCode(), this.functionCode)) {
                                    key = languageManager.getLabel("label_delayed_quote_service");
                                }
                            }
                            if (fundNavPriceEnable && market == MarketID.FUND) {
                                key = languageManager.getLabel("label_quote_service_nav_price");
                            }
                            String tmpText = String.format(
                                    "%s%s",
                                    key,
                                    !Utils.isNullOrEmpty(lupdate) && showLastUpdate ? String.format("(%s %s)",
                                            languageManager
                                                    .getLabel("update_time"), AppUtils.formatMarketDate(market, DateUtility.strToDate(lupdate), "yyyy-MM-dd HH:mm:ss", true)) : ""
                            );

                            // A row index with no matching child or a child that is not a
                            // ttlTextView is skipped silently.
                            View v = marketQuoteServiceLayout.getChildAt(index);
                            if (v != null && v instanceof ttlTextView) {
                                ttlTextView textView = (ttlTextView) v;
                                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(MarketIDExchange.getMarketDrawable4List(market), null, null, null);
                                textView.setCompoundDrawablePadding(Utils.dip2px(context, 4.0F));
                                textView.setText(": " + tmpText);
                                // The spoken description uses the market's stock name instead of
                                // the icon, which has no text.
                                textView.setContentDescription(MarketIDExchange.getMarketStockName(market) + "  " + tmpText);
                            }

                        }
                    } else {
                        // Here the parameter market is used, while the branch below always uses
                        // the market set by setMarketID.
                        String tmpText = buildQuoteLabel(marketId, qtn, desc, lastUpdateTime);
                        quoteTypeText.setText(tmpText);
                    }

                } else {
                    String tmpText = buildQuoteLabel(this.marketId, qtn, desc, lastUpdateTime);
                    quoteTypeText.setText(tmpText);
                }

                // 如果是指数，特殊处理显示
                String delayIndiceMarkets = marketDataInfo.getDelayIndiceMarkets();// 需要显示的市场
                // For a major index of a market listed in the delayed-indices config, the line is
                // replaced by the fixed delayed label and the stored update time, whatever was
                // built above.
                if (isMajorIndex && !Utils.isNullOrEmpty(delayIndiceMarkets)) {
                    String marketArray[] = delayIndiceMarkets.split(",");
                    for (String marketCode : marketArray) {
                        if (marketCode.equals(marketId.getCode())) {
                            quoteTypeText.setText(String.format(
                                    "%s(%s %s)",
                                    languageManager
                                            .getLabel("label_delayed_snapshot_quotes_last15"),
                                    languageManager
                                            .getLabel("update_time"),
                                    AppUtils.formatMarketDate(marketId, DateUtility.strToDate(lastUpdateTime),
                                            "yyyy-MM-dd HH:mm:ss", true)));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the view may be left partly updated, e.g.
            // rows visible but only some filled.
            e.printStackTrace();
        }

    }

    public void setRealDelayInfo(String streaming, String snapshot, String delayed) {
        this.streamingLabelId = streaming;
        this.snapshotLabelId = snapshot;
        this.delayedLabelId = delayed;
    }

    public void setShowMarketLabel(boolean isShow) {
        // Combines with the multi-market flag at call time, so it must be called after
        // loadMarketInfo to follow new config.
        this.showMarketLabel = this.disclaimerMarketEnable && isShow;
    }

    /**
     * 是否顯示各個市場的quote service
     */
    public void setShowMarketQuoteType() {
        this.showMarketQuoteType = marketDataInfo != null ? marketDataInfo.isDisclaimerMarketEnable() : false;
    }

    public void setStreamingTextVisible(boolean isVisibility) {
        quoteTypeText.setVisibility(isVisibility ? VISIBLE : GONE);
    }

    public void setWarningMarketVisibility(boolean isVisibility) {
        // Both the config switch and the caller's flag must be true for the warning to show.
        this.marketWarning.setVisibility(marketDataInfo.isWarningMarketEnable() && isVisibility ? VISIBLE : GONE);
    }

    public void showLastUpdateTime(boolean isShow) {
        this.showLastUpdate = isShow;
    }

    /**
     * Set only by setMarketID; switches update-time formatting in buildQuoteLabel to market-local
     * dates.
     */
    private boolean marketIdSet = false;

    private Map sortMarketMap(Map<MarketID, String> marketMap) {
        // A null or empty map is returned as is; otherwise a sorted copy is returned and the input
        // is left unchanged.
        if (marketMap == null || marketMap.isEmpty()) {
            return marketMap;
        }
        Map<MarketID, String> treeMap = new TreeMap<MarketID, String>(
                new Comparator() {
                    public int compareMarkets(MarketID newObject, MarketID oldObject) {
                        // Enum declaration order is the fallback; the fixed list goes first, e.g.
                        // {USEX, FUND, HKEX} sorts to HKEX, USEX, FUND.
                        int result = newObject.compareTo(oldObject);
                        // 设置几个市场的排序
                        String[] marketOrders = {MarketID.HKEX.getCode(), MarketID.MAMK.getCode(), MarketID.SZMK.getCode(), MarketID.USEX.getCode()};
                        for (String marketCode : marketOrders) {
                            // The first listed code that matches either market decides: the market
                            // matching earlier in the list comes first.
                            if (marketCode.equals(newObject.getCode()) || marketCode.equals(oldObject.getCode())) {
                                if (marketCode.equals(newObject.getCode())) {
                                    return -1;
                                } else if (marketCode.equals(oldObject.getCode())) {
                                    return 1;
                                }
                                break;
                            }
                        }
                        return result;
                    }

                    @Override
                    public int compare(Object arg0, Object arg1) {
                        return compareMarkets((MarketID) arg0,
                                (MarketID) arg1);
                    }
                });
        treeMap.putAll(marketMap);
        return treeMap;
    }
}
