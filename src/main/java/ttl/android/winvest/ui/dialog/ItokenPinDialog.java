/*
 * Builds a fixed guide dialog that lists seven examples. Each example has a localized title
 * followed by up to six sample strings, and each string carries a read or error icon. The
 * constructor sizes the dialog, then setupPinData styles the close icon and title, prepares the
 * RecyclerView, applies the rounded background through initTheme and fills the nested
 * PinExampleAdapter. The adapter turns each ItokenExamplePin into one list row, pairing strings
 * with their flags by index. The close icon is the only interactive element, and it dismisses the
 * dialog.
 */
package ttl.android.winvest.ui.dialog;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.layoutManager.CustomLinearLayoutManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlCheckBox;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlRecyclerView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.otp.ItokenExamplePin;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class ItokenPinDialog extends BaseDialog {
	/**
	 * Singleton used to fetch the example titles by label key.
	 */
	private LanguageManager languageManager = LanguageManager.getInstance();
	
	private PinExampleAdapter pinAdapter;
	
	public ItokenPinDialog(Activity activity) {
		// The double casts keep the fractions before truncation. For example, a 1080 x 1920 screen
		// gives a dialog of 864 x 1152 px.
		super(activity, (int) ((double) Utils.getScreenWidth(activity) * 0.8),
				(int) ((double) Utils.getScreenHeight(activity) * 0.6));
		
		setupPinData(activity);
		
		this.setDividerLineView(false);
	}
	
	private void setupPinData(Activity activity) {
		ttlImageView imgClose = (ttlImageView) this.findViewById(R.id.imgClose);
		imgClose.setDrawableRscID("icon_close");
		imgClose.setOnClickListener( this );
		
		ttlTextView txtPINTitle = (ttlTextView) this.findViewById(R.id.txtPINTitle);
		Paint mPaint = txtPINTitle.getPaint();
		txtPINTitle.setTextColorRscID("sys_font_color");
		// Bold comes from the paint's fake-bold flag rather than a bold typeface, so it applies to
		// whatever font the view already uses.
		mPaint.setFakeBoldText(true);
		
		ttlRecyclerView rvPinList = (ttlRecyclerView) findViewById(R.id.rvPinList);
		rvPinList.setLayoutManager(new CustomLinearLayoutManager(activity));
		// Row separators use the same section colour as the dialog background set in initTheme.
		rvPinList.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		this.initTheme();
		
		// The adapter is kept in pinAdapter so updateData can fill it once the examples below are
		// built.
		rvPinList.setAdapter(pinAdapter = new PinExampleAdapter(activity));
		
		// Each example pairs listPinNum with listTruePin by index: true shows the read icon and
		// false shows the error icon. The flag list must be at least as long as the string list,
		// because bindPin reads a flag for every string it shows.
		List<ItokenExamplePin> itokenExamplePins = new ArrayList<>();
		ItokenExamplePin itokenExamplePin1 = new ItokenExamplePin();
		// Html.fromHtml parses the label's markup into a styled Spanned, and String.valueOf keeps
		// only its plain text, so no styling reaches setTitle.
		itokenExamplePin1.setTitle(String.valueOf(Html.fromHtml(languageManager.getLabel("label_set_up_i_token_tip1"))));
		List<String> listPinNum1 = new ArrayList<>();
		listPinNum1.add("moxjt2719");
		listPinNum1.add("mox2719");
		listPinNum1.add("moxjt27191357");
		List<Boolean> listTruePin1 = new ArrayList<>();
		// First example: three strings, with only the first flagged true.
		listTruePin1.add(true);
		listTruePin1.add(false);
		listTruePin1.add(false);
		itokenExamplePin1.setListPinNum(listPinNum1);
		itokenExamplePin1.setListTruePin(listTruePin1);
		itokenExamplePins.add(itokenExamplePin1);
		ItokenExamplePin itokenExamplePin2 = new ItokenExamplePin();
		itokenExamplePin2.setTitle(String.valueOf(Html.fromHtml(languageManager.getLabel("label_set_up_i_token_tip2"))));
		List<String> listPinNum2 = new ArrayList<>();
		listPinNum2.add("moxjt2719");
		listPinNum2.add("27191357");
		listPinNum2.add("jtmoxmcfive");
		List<Boolean> listTruePin2 = new ArrayList<>();
		listTruePin2.add(true);
		listTruePin2.add(false);
		listTruePin2.add(false);
		itokenExamplePin2.setListPinNum(listPinNum2);
		itokenExamplePin2.setListTruePin(listTruePin2);
		itokenExamplePins.add(itokenExamplePin2);
		ItokenExamplePin itokenExamplePin3 = new ItokenExamplePin();
		itokenExamplePin3.setTitle(String.valueOf(Html.fromHtml(languageManager.getLabel("label_set_up_i_token_tip3"))));
		List<String> listPinNum3 = new ArrayList<>();
		listPinNum3.add("moxjt2719");
		listPinNum3.add("moxjt 2719");
		listPinNum3.add("moxjt_2719");
		List<Boolean> listTruePin3 = new ArrayList<>();
		listTruePin3.add(true);
		listTruePin3.add(false);
		listTruePin3.add(false);
		itokenExamplePin3.setListPinNum(listPinNum3);
		itokenExamplePin3.setListTruePin(listTruePin3);
		itokenExamplePins.add(itokenExamplePin3);
		// The fourth example is the only one with six strings and two true flags. It is therefore
		// the only row that makes cbPin4 to cbPin6 visible.
		ItokenExamplePin itokenExamplePin4 = new ItokenExamplePin();
		itokenExamplePin4.setTitle(String.valueOf(Html.fromHtml(languageManager.getLabel("label_set_up_i_token_tip4"))));
		List<String> listPinNum4 = new ArrayList<>();
		listPinNum4.add("moxjt2719");
		listPinNum4.add("moxkk2719");
		listPinNum4.add("aaa27191");
		listPinNum4.add("moxjt111");
		listPinNum4.add("abc27191");
		listPinNum4.add("moxjt123");
		List<Boolean> listTruePin4 = new ArrayList<>();
		listTruePin4.add(true);
		listTruePin4.add(true);
		listTruePin4.add(false);
		listTruePin4.add(false);
		listTruePin4.add(false);
		listTruePin4.add(false);
		itokenExamplePin4.setListPinNum(listPinNum4);
		itokenExamplePin4.setListTruePin(listTruePin4);
		itokenExamplePins.add(itokenExamplePin4);
		ItokenExamplePin itokenExamplePin5 = new ItokenExamplePin();
		itokenExamplePin5.setTitle(String.valueOf(Html.fromHtml(languageManager.getLabel("label_set_up_i_token_tip5"))));
		List<String> listPinNum5 = new ArrayList<>();
		listPinNum5.add("moxjt2719");
		listPinNum5.add("moxkk272727");
		listPinNum5.add("moxjtjt27jt");
		List<Boolean> listTruePin5 = new ArrayList<>();
		listTruePin5.add(true);
		listTruePin5.add(false);
		listTruePin5.add(false);
		itokenExamplePin5.setListPinNum(listPinNum5);
		itokenExamplePin5.setListTruePin(listTruePin5);
		itokenExamplePins.add(itokenExamplePin5);
		ItokenExamplePin itokenExamplePin6 = new ItokenExamplePin();
		itokenExamplePin6.setTitle(String.valueOf(Html.fromHtml(languageManager.getLabel("label_set_up_i_token_tip6"))));
		List<String> listPinNum6 = new ArrayList<>();
		listPinNum6.add("moxjt2719");
		listPinNum6.add("moxjt2719qwert");
		listPinNum6.add("moxjt2719cvbnm");
		List<Boolean> listTruePin6 = new ArrayList<>();
		listTruePin6.add(true);
		listTruePin6.add(false);
		listTruePin6.add(false);
		itokenExamplePin6.setListPinNum(listPinNum6);
		itokenExamplePin6.setListTruePin(listTruePin6);
		itokenExamplePins.add(itokenExamplePin6);
		// Each of the seven examples puts the same first string at index 0, flagged true. All
		// other entries are flagged false, except the second entry of the fourth example.
		ItokenExamplePin itokenExamplePin7 = new ItokenExamplePin();
		itokenExamplePin7.setTitle(String.valueOf(Html.fromHtml(languageManager.getLabel("label_set_up_i_token_tip7"))));
		List<String> listPinNum7 = new ArrayList<>();
		listPinNum7.add("moxjt2719");
		listPinNum7.add("3m33ox33j3t");
		listPinNum7.add("a2mox7aa1aa");
		List<Boolean> listTruePin7 = new ArrayList<>();
		listTruePin7.add(true);
		listTruePin7.add(false);
		listTruePin7.add(false);
		itokenExamplePin7.setListPinNum(listPinNum7);
		itokenExamplePin7.setListTruePin(listTruePin7);
		itokenExamplePins.add(itokenExamplePin7);
		
		// updateData hands the seven examples to the adapter in order, one row each.
		pinAdapter.updateData(itokenExamplePins);
	}
	
	private void initTheme(){
		ttlLinearLayout layoutDialog = (ttlLinearLayout) this.findViewById(R.id.layoutDialog);
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		// The background is a 20 dp rounded rectangle filled with the section colour, built in
		// code so the radius is converted for the device's density.
		gd.setCornerRadius(Utils.dip2px(getContext(),20));
		gd.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		gd.setShape(GradientDrawable.RECTANGLE);
		layoutDialog.setBackground(gd);
		layoutDialog.onThemeChanged();
		layoutDialog.changeLanguage();
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.wv_dialog_itoken_pin;
	}
	
	/**
	 * Row adapter for ItokenExamplePin items. It is static, so it holds no reference to the
	 * dialog, and it gets its Activity through the constructor.
	 */
	static class PinExampleAdapter extends AbsSimpleRecyclerAdapter {
		
		public PinExampleAdapter(Activity activity) {
			super( activity );
		}
		
		@Override
		public void onBindData(AbsRecyclerViewHolder holder, int position, Object object) {
			// Each data object is cast unchecked: anything other than an ItokenExamplePin in the
			// data throws ClassCastException.
			bindPin(holder, position, (ItokenExamplePin) object);
		}
		
		@Override
		public int getLayoutId(ViewGroup parent, int viewType) {
			return R.layout.wv_list_item_pin_exam;
		}
		
		@Override
		public boolean isPosition(int position) {
			return false;
		}
		
		public void bindPin(AbsRecyclerViewHolder holder, int position, ItokenExamplePin pin) {
			ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
			
			ttlTextView txtTitle = (ttlTextView) holder.get(R.id.txtTitle);
			ttlCheckBox cbPin1 = (ttlCheckBox) holder.get(R.id.cbPin1);
			ttlCheckBox cbPin2 = (ttlCheckBox) holder.get(R.id.cbPin2);
			ttlCheckBox cbPin3 = (ttlCheckBox) holder.get(R.id.cbPin3);
			ttlCheckBox cbPin4 = (ttlCheckBox) holder.get(R.id.cbPin4);
			ttlCheckBox cbPin5 = (ttlCheckBox) holder.get(R.id.cbPin5);
			ttlCheckBox cbPin6 = (ttlCheckBox) holder.get(R.id.cbPin6);
			
			txtTitle.setTextColorRscID("sys_font_color");
			Paint mPaint = txtTitle.getPaint();
			mPaint.setFakeBoldText(true);
			
			cbPin1.setTextColorRscID("sys_font_color");
			cbPin2.setTextColorRscID("sys_font_color");
			cbPin3.setTextColorRscID("sys_font_color");
			cbPin4.setTextColorRscID("sys_font_color");
			cbPin5.setTextColorRscID("sys_font_color");
			cbPin6.setTextColorRscID("sys_font_color");
			
			// Rows are recycled, so slots four to six are hidden on every bind and shown again
			// only for entries that exist. Without this, a three-entry row reusing the fourth
			// example's view would keep its extra entries.
			cbPin4.setVisibility(View.GONE);
			cbPin5.setVisibility(View.GONE);
			cbPin6.setVisibility(View.GONE);
			
			if (pin != null) {
				txtTitle.setText(pin.getTitle());
				// Each index i fills checkbox i+1 with its string and picks the icon from the flag
				// at the same index. Indexes past 5 match no branch, so entries beyond the sixth
				// are not shown. Checkboxes 1 to 3 stay visible on every row.
				if (pin.getListPinNum().size() > 0) {
					for (int i = 0; i < pin.getListPinNum().size(); i++) {
						if (i == 0) {
							cbPin1.setText(pin.getListPinNum().get(0));
							cbPin1.setButtonDrawable(SkinEngineManager.getInstance().getDrawable( pin.getListTruePin().get(0) ? "itoken_icon_read" : "itoken_icon_error"));
						}
						if (i == 1) {
							cbPin2.setText(pin.getListPinNum().get(1));
							cbPin2.setButtonDrawable(SkinEngineManager.getInstance().getDrawable(pin.getListTruePin().get(1) ? "itoken_icon_read" : "itoken_icon_error"));
						}
						if (i == 2) {
							cbPin3.setText(pin.getListPinNum().get(2));
							cbPin3.setButtonDrawable(SkinEngineManager.getInstance().getDrawable(pin.getListTruePin().get(2) ? "itoken_icon_read" : "itoken_icon_error"));
						}
						if (i == 3) {
							cbPin4.setVisibility(View.VISIBLE);
							cbPin4.setText(pin.getListPinNum().get(3));
							cbPin4.setButtonDrawable(SkinEngineManager.getInstance().getDrawable(pin.getListTruePin().get(3) ? "itoken_icon_read" : "itoken_icon_error"));
						}
						if (i == 4) {
							cbPin5.setVisibility(View.VISIBLE);
							cbPin5.setText(pin.getListPinNum().get(4));
							cbPin5.setButtonDrawable(SkinEngineManager.getInstance().getDrawable(pin.getListTruePin().get(4) ? "itoken_icon_read" : "itoken_icon_error"));
						}
						if (i == 5) {
							cbPin6.setVisibility(View.VISIBLE);
							cbPin6.setText(pin.getListPinNum().get(5));
							cbPin6.setButtonDrawable(SkinEngineManager.getInstance().getDrawable(pin.getListTruePin().get(5) ? "itoken_icon_read" : "itoken_icon_error"));
						}
					}
				}
			}
			
			// The row background is set last, in the section colour, to match the dialog and the
			// separators.
			layoutContent.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		}
	}
	
	@Override
	public void onClickEvent(View v) {
		// BaseDialog's click handling runs first; only the close icon dismisses this dialog.
		super.onClickEvent(v);
		if (v.getId() == R.id.imgClose) {
			this.dismiss();
		}
	}
}
