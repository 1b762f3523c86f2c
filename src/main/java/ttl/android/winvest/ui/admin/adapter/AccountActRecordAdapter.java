/*
 * Shows one row per account activity record. The headline holds a success or failure label,
 * colored green or red, followed by the localized activity type. A red remark appears only on
 * failure. Channel, device, IP with location, and a formatted timestamp fill the rest of the row.
 * Theme colors are applied on every bind, even when the record is null.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.enums.AccActivityType;
import ttl.android.winvest.model.ui.admin.AccountActivityRecordInfoResp;

public class AccountActRecordAdapter extends AbsSimpleRecyclerAdapter<AccountActivityRecordInfoResp> {
    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_list_item_acc_act_record;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AccountActivityRecordInfoResp> viewHolder, int position, AccountActivityRecordInfoResp itemData) {
        ttlLinearLayout layoutContent = viewHolder.get(R.id.layoutContent);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");

        ttlTextView txtStatusAndType = viewHolder.get(R.id.txtStatusAndType);
        txtStatusAndType.setTextColorRscID("sys_font_color");

        ttlTextView txtRemarks = viewHolder.get(R.id.txtRemarks);

        ttlTextView txtLoginChannelLabel = viewHolder.get(R.id.txtLoginChannelLabel);
        txtLoginChannelLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtLoginChannel = viewHolder.get(R.id.txtLoginChannel);
        txtLoginChannel.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtDeviceInfoLabel = viewHolder.get(R.id.txtDeviceInfoLabel);
        txtDeviceInfoLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtDeviceInfo = viewHolder.get(R.id.txtDeviceInfo);
        txtDeviceInfo.setTextColorRscID("sys_font_sub_color");

        ttlTextView txtLoginIpLabel = viewHolder.get(R.id.txtLoginIpLabel);
        txtLoginIpLabel.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtLoginIp = viewHolder.get(R.id.txtLoginIp);
        txtLoginIp.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtRecordTime = viewHolder.get(R.id.txtRecordTime);
        txtRecordTime.setTextColorRscID("sys_font_color");

        // With a null record only the colors are applied, and the text views are not set.
        if (itemData!=null) {
            boolean isSuccess = itemData.checkSuccessStatus();
            int successColor = SkinEngineManager.getInstance().getColorByRscId("sys_success_font_green_color");
            int errorColor = SkinEngineManager.getInstance().getColorByRscId("sys_fail_font_red_color");
            String statusLabel = isSuccess ? LanguageManager.getInstance().getLabel("label_success") : LanguageManager.getInstance().getLabel("label_fail");
            String typeValue = Utils.trim(itemData.getActivityType());
            AccActivityType accActivityType = AccActivityType.getAccActivityType(typeValue);
            // A recognized activity type shows its localized label. A null result or UnKnow falls
            // back to the raw trimmed type string from the record.
            String typeLabel = accActivityType!=null && accActivityType!=AccActivityType.UnKnow ?
                    LanguageManager.getInstance().getLabel(accActivityType.getLabelID()) : typeValue;

            // The status comes first, so a status label "S" and a type label "T" give "S T".
            String text = String.format("%s %s",statusLabel,typeLabel);

            txtRemarks.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_fail_font_red_color"));
            txtRemarks.setText(Utils.trim(itemData.getRemark()));
            // The remark is always red, and it is shown only for failed records.
            txtRemarks.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            SpannableString spannableString = new SpannableString(text);
            // The text starts with the status label, so indexOf returns 0 and only that label is
            // colored. For a 7-character label the span covers offsets 0 to 7, and the type text
            // keeps the view's default color.
            spannableString.setSpan(new ForegroundColorSpan(isSuccess?successColor : errorColor),text.indexOf(statusLabel),text.indexOf(statusLabel)+statusLabel.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtStatusAndType.setText(spannableString);

            txtLoginChannel.setText(Utils.trim(itemData.getLoginChannel()));
            txtDeviceInfo.setText(Utils.trim(itemData.getDeviceInfo()));
            // IP and location are each trimmed and joined with a single space.
            txtLoginIp.setText(String.format("%s %s",Utils.trim(itemData.getLoginIP()),Utils.trim(itemData.getLoginLocation())));
            txtRecordTime.setText(FormatManager.DateFormatter.DateStringFormat(itemData.getInputDateTime(),"yyyy-MM-dd HH:mm:ss"));
        }
        // Language and theme are refreshed after the texts are set.
        layoutContent.changeLanguage();
        layoutContent.onThemeChanged();
    }

    public AccountActRecordAdapter(Activity context) {
        super(context);
    }
}
