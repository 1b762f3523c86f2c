/*
 * Builds a two-level user function menu where each group header is a disabled divider with a
 * localized title and each FunctionInfo row shows a label, an icon and either a switch image or
 * localized argument text. The constructor expands all groups, disables closing and reads the
 * UserQuoteColorFont company property, which gates two-colour quote text. Row, arrow and
 * coloured-text clicks call one OnItemEventClickListener set through setOnItemEventClickListener.
 * Unlike UserAdapter, it uses its own layouts and the icon_more_hit arrow, and resets link state
 * before the null check.
 */
package ttl.android.winvest.ui.admin.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.DataTree;
import ttl.android.winvest.model.ui.config.FunctionInfo;
import ttl.android.winvest.ui.baseui.baseAdapter.AbsSecondaryListViewAdapter;

/**
 * @Description: User function list adapter
 */
public class UseriAdapter extends AbsSecondaryListViewAdapter<String, FunctionInfo> {

	/**
	 * Receives the clicked view and that row's FunctionInfo.
	 */
	public interface OnItemEventClickListener {
		void onItemClick(View view, FunctionInfo item);
	}

	/**
	 * Null until registered; each click path checks it, so clicks before registration are ignored.
	 */
	private OnItemEventClickListener itemEventClickListener = null;
	/**
	 * Filled from the company property in the constructor, which must be a Boolean. It turns on
	 * the rise/fall colouring for function 110015.
	 */
	private boolean quoteColorFont = false;

	@Override
	public boolean isPosition(int position) {
		return false;
	}

	public void setOnItemEventClickListener(OnItemEventClickListener l) {
		itemEventClickListener = l;
	}

	@Override
	public int getGroupLayoutId() {
		return R.layout.wv_user_i_divider;
	}

	@Override
	public int getSubItemLayoutId() {
		return R.layout.wv_listview_i_user_item_layout;
	}

	@Override
	public void onGroupItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, FunctionInfo>> holder, String s, int position) {
		// The group row is disabled, so headers do not respond as interactive items.
		ttlLinearLayout layoutGroup = (ttlLinearLayout) holder.get(R.id.layoutGroup);
		layoutGroup.setEnabled(false);
		ttlLinearLayout layoutDiv = (ttlLinearLayout) holder.get(R.id.layoutDivider);
		layoutDiv.setBackgroundDrawableResID("bg_btn_default_theme");
		ttlTextView divider = (ttlTextView) holder.get(R.id.divider);
		divider.setBackgroundColorRscID("sys_bg_color");
		ttlTextView main = (ttlTextView) holder.get(R.id.txtTitle);
		main.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		main.setBackgroundDrawableResID("bg_btn_default_theme");
		main.setVisibility(View.GONE);
		main.setText("");
		// The key is resolved through LanguageManager first. The title is shown only when the
		// resolved label is non-empty, so a key with no label leaves just the divider.
		if(!Utils.isNullOrEmpty(LanguageManager.getInstance().getLabel(s))) {
			main.setVisibility(View.VISIBLE);
			main.setText(LanguageManager.getInstance().getLabel(s));
			main.changeLanguage();
		}
		// The theme and language refresh run after all header views are styled.
		layoutDiv.onThemeChanged();
		layoutDiv.changeLanguage();
	}

	@Override
	public void onSubItemBindViewHolder(AbsRecyclerViewHolder<DataTree<String, FunctionInfo>> holder, FunctionInfo info, int position, int sub) {
		ttlLinearLayout item = (ttlLinearLayout) holder.get(R.id.layoutContent);
		TextView txtContent = (ttlTextView) holder.get(R.id.txtFunName);
		txtContent.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		final ttlTextLinkChangeView txtSubContent = (ttlTextLinkChangeView) holder.get(R.id.txtSubContent);
		txtSubContent.setDefaultTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));
		// Link listener, click handler, movement method and clickability are cleared before the
		// null check. A recycled view is reset even when info is null.
		txtSubContent.setListener(null);
		txtSubContent.setOnClickListener(null);
		txtSubContent.setMovementMethod(null);
		txtSubContent.setClickable(false);
		final ttlImageView imgMore = (ttlImageView) holder.get(R.id.imgMore);
		// The arrow image is reset on every bind; toggle rows below may replace it with a switch.
		imgMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("icon_more_hit"));

		if (info != null){
			txtContent.setText(LanguageManager.getInstance().getLabel(info.getLabelID()));
			String icon;
			// A non-empty override image path wins over the default image path.
			if (!TextUtils.isEmpty(info.getOverrideImgPath())){
				icon = info.getOverrideImgPath();
			}else{
				icon = info.getImgPath();
			}
			Drawable bookmarkIcon = SkinEngineManager.getInstance().getDrawable(icon);
			txtContent.setCompoundDrawablesRelativeWithIntrinsicBounds(bookmarkIcon, null, null, null);
			txtSubContent.setText("");
			String[] value = info.getFunctionArgument();
			// Null or empty arguments leave the sub text blank and the arrow shown.
			if (value != null && value.length > 0) {
				// These five codes use the first argument as a switch flag. Only "Y" gives
				// switch_on with the "on" accessibility label; any other value gives switch_off.
				if (info.getFunctionCode().equals("160016") || info.getFunctionCode().equals("160011")||info.getFunctionCode().equals("110053") || info.getFunctionCode().equals("160007") || info.getFunctionCode().equals("110093")) {
					if ("Y".equals(value[0])){
						imgMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("switch_on"));
						imgMore.setContentDescLabelID("talkback_toggle_button_on");
					}else{
						imgMore.setImageDrawable(SkinEngineManager.getInstance().getDrawable("switch_off"));
						imgMore.setContentDescLabelID("talkback_toggle_button_off");
					}
				}else{
					// Arguments are localized and joined with spaces. For example, "Buy" and
					// "Sell" give "Buy Sell ", whose split yields two words, because trailing
					// empty strings are dropped.
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < value.length; i++){
						sb.append(LanguageManager.getInstance().getLabel(value[i])+ " ");
					}
					String sntValue = sb.toString();
					String[] sntValues = sntValue.split(" ");
					txtSubContent.setText(sntValue);

					// The two-colour links apply only for function 110015 with the flag on and
					// exactly two words. Index 0 gets the rise colour and index 1 the fall colour,
					// and the link tap and text tap each report txtSubContent.
					if(info.getFunctionCode().equals("110015")) {
						if(quoteColorFont) {
							if(sntValues.length == 2) {
								txtSubContent.setLinkText(new String[] {sntValues[0] , sntValues[1]},
														  new int[] {0,1}, new int[] {WinvestPreferenceManager.getInstance().getRiseColor(),
																					 WinvestPreferenceManager.getInstance().getFallColor()});
								txtSubContent.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
									@Override
									public void onLinkClick(String linkText) {
										if(itemEventClickListener != null) {
											itemEventClickListener.onItemClick(txtSubContent, info);
										}
									}
								});
								txtSubContent.setOnClickListener(new OnMultiClickListener() {
									@Override protected void onMulticlick(final View view) {
										if(itemEventClickListener != null) {
											itemEventClickListener.onItemClick(txtSubContent, info);
										}
									}
								});
							}
						}
					}
				}
			}
			// A row is collapsed to GONE with a 1-pixel height when not displayed. Displayed rows
			// get WRAP_CONTENT back, since holders are reused.
			item.setVisibility(info.getFunctionDisplay() ? View.VISIBLE : View.GONE);
			if (info.getFunctionDisplay()) {
				holder.itemView.setVisibility(View.VISIBLE);
				holder.itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT));
			} else {
				holder.itemView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
				holder.itemView.setVisibility(View.GONE);
			}
		}
		// Background and language refresh apply whether or not info is present.
		item.setBackgroundDrawableResID("bg_btn_default_theme");
		item.onThemeChanged();
		item.changeLanguage();
	}

	@Override
	public void onGroupItemClick(Boolean active, AbsRecyclerViewHolder<DataTree<String, FunctionInfo>> holder, String json, int position) {
	}

	@Override
	public void onSubItemClick(AbsRecyclerViewHolder<DataTree<String, FunctionInfo>> holder, final FunctionInfo info, int position, int sub) {
		OnMultiClickListener fnClickListener = new OnMultiClickListener() {
			@Override
			protected void onMulticlick(final View view) {
				if (itemEventClickListener != null){
					itemEventClickListener.onItemClick(view, info);
				}
			}
		};

		holder.itemView.setOnClickListener(fnClickListener);
		final ttlImageView imgMore = (ttlImageView) holder.get(R.id.imgMore);
		imgMore.setOnClickListener(fnClickListener);
	}
	
	/**
	 * Groups are all expanded and cannot be closed, so every function row is always listed.
	 */
	public UseriAdapter(Activity context) {
		super(context);
		this.setAllExpendStutas(true);
		this.setNeedCanClose(false);
		quoteColorFont = (Boolean) WinvestConfig.getInstance().getCompanyProperty("UserQuoteColorFont");
	}
}
