/*
 * Lists branches as rows showing a branch name in the app's language and a phone number with a
 * trailing arrow icon. Colors and the default icon are applied on every bind. Under
 * ThemeMode.Mode2 the row also switches to a medium typeface, larger text sizes, a different arrow
 * icon and 16dp padding. The activity from the constructor supplies the dimension resources and dp
 * conversion used there.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.config.BrancherInfo;

public class ContactCenterAdapter extends AbsRefreshRecyclerAdapter<BrancherInfo> {

	private Activity activity;

	@Override
	public int getLayoutId(ViewGroup parent, int viewType) {
		return R.layout.wv_admin_contact_item_layout;
	}

	@Override
	public void onBindData(AbsRecyclerViewHolder<BrancherInfo> viewHolder, int position,
			BrancherInfo itemData) {
		ttlLinearLayout itemLayout = viewHolder.get(R.id.llyt_content);
		itemLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));

		ttlTextView contactName = viewHolder.get(R.id.tv_contactName);
		contactName.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		ttlTextView contactPhone = viewHolder.get(R.id.tv_contactPhone);
		// With a null item the name and phone texts are not set.
		if (itemData != null) {
			contactName.setText(getBranchName(itemData));
			contactPhone.setText(itemData.getPhone());
		}

		// The default arrow icon is set first, and Mode2 may then replace it with its own icon.
		contactPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
                SkinEngineManager.getInstance().getDrawable("icon_more"), null);
		contactPhone.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

		if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {

			contactName.setTypefaceStyle("Medium");
			contactName.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					activity.getResources().getDimension(R.dimen.sp_16));
			contactPhone.setTypefaceStyle("Medium");

			contactPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					activity.getResources().getDimension(R.dimen.sp_14));
			contactPhone.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, SkinEngineManager.getInstance().getDrawable("icon_more_hit"), null);
			// Each side gets 16dp, converted to pixels for the activity's screen density.
			itemLayout.setPadding(Utils.dip2px(activity, 16.0f), Utils.dip2px(activity, 16.0f),
					Utils.dip2px(activity, 16.0f), Utils.dip2px(activity, 16.0f));
		}

		itemLayout.onThemeChanged();
		itemLayout.changeLanguage();
	}

	public ContactCenterAdapter(Activity context) {
		super(context);
		activity = context;
	}

	/**
	 * Simplified Chinese and Traditional Chinese each pick their own branch name, and every other
	 * language uses the English one. A null branch gives an empty string.
	 */
	private static String getBranchName(BrancherInfo brancherInfo) {
		String name = "";
		Language language = WinvestPreferenceManager.getInstance().getLanguage();
		switch (language) {
		case zh_CN:
			name = brancherInfo != null ? brancherInfo.getZhHansBranchName() : name;
			break;
		case zh_TW:
			name = brancherInfo != null ? brancherInfo.getZhHantBranchName() : name;
			break;
		default:
			name = brancherInfo != null ? brancherInfo.getEnBranchName() : name;
			break;
		}
		return name;
	}
}
