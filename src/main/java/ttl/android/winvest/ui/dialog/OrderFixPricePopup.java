/*
 * Popup that lists the fixed-price types named in the PriceFixTypeInfo company property as
 * tappable rows. Tapping a row records that type and dismisses the popup, and dismiss reports the
 * current selection to mvListener tagged ORDER_FIXPRICE_DIALOG. init must be called to fill the
 * list; it rebuilds the rows each time and highlights the type chosen before, since selectedFling
 * survives dismissal.
 */
package ttl.android.winvest.ui.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.AppContext;
import com.welnerix.utility.Utils;
import com.welnerix.utility.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.PriceFixType;
import ttl.android.winvest.model.ui.config.OrderFixePriceFling;
import ttl.android.winvest.model.ui.config.PriceFixInfo;
import ttl.android.winvest.ui.baseui.baseDialog.BasePopupWindow;

public class OrderFixPricePopup extends BasePopupWindow{

	private ttlLinearLayout typeContainer;
	
	/**
	 * Null until a row is tapped; dismiss passes it to the listener even when still null.
	 */
	private OrderFixePriceFling selectedFling=null;
	public OrderFixPricePopup(Context aContext) {
		super(aContext);
		setContentView(R.layout.wv_trade_popup_fixprice_layout);		
		setupContainerStyle();
	}

	private void setupContainerStyle() {
		typeContainer=(ttlLinearLayout)getContentView().findViewById(R.id.typeContainerLayout);
		// to create drawable
		GradientDrawable vpOrderBg = new GradientDrawable();
		// set drawable background color
		vpOrderBg.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
		// The 1dp stroke width is converted to pixels for the current display.
		vpOrderBg.setStroke(Utils.dip2px(AppContext.getInstance().getContext(), 1.0F), SkinEngineManager.getInstance().getColorByRscId("pop_stroke_bg_color"));
		// set drawable to relative view
		typeContainer.setBackground(vpOrderBg);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Runs on every dismiss, whether from a tap or from outside, so the listener may receive a
		// null or earlier selection.
		if(mvListener!=null){
			mvListener.onAfterDismiss(DialogType.ORDER_FIXPRICE_DIALOG, selectedFling);
		}
	}

	public void init(){
		// Clearing first stops repeated init calls from duplicating rows.
		typeContainer.removeAllViews();
		
		PriceFixInfo vpTypeInfo=(PriceFixInfo)WinvestConfig.getInstance().getCompanyProperty("PriceFixTypeInfo");
		
		List<OrderFixePriceFling> vpFlings=new ArrayList<OrderFixePriceFling>();
		if(vpTypeInfo!=null&&vpTypeInfo.getFixPriceTypeItems()!=null)
		{
			for (String vpTypeCode : vpTypeInfo.getFixPriceTypeItems()){
				PriceFixType vpPriceFixType=PriceFixType.getType(vpTypeCode);

				// Codes that PriceFixType.getType does not map to a type are skipped.
				if(vpPriceFixType!=null){
					vpFlings.add(new OrderFixePriceFling(vpPriceFixType));
				}
			}			
		}
		
		View convertView=null;
		
		for (OrderFixePriceFling vpItemInfo: vpFlings){
			
			convertView = ViewUtils.inflate(R.layout.wv_popup_order_fixprice_item_layout,null);

			typeContainer.addView(convertView);
			ttlTextView vpTitleTxt=(ttlTextView)convertView.findViewById(R.id.orderTypeTxt);
			vpTitleTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
			vpTitleTxt.setText(mvLanguageManager.getLabel(vpItemInfo.getFlingLabelID()));
			// The tag carries the item so onClickEvent can recover the chosen type.
			vpTitleTxt.setTag(vpItemInfo);
			vpTitleTxt.setOnClickListener(this);
			// Compared by type because the item objects are recreated on every init.
			if(selectedFling!=null&&vpItemInfo.getType()==selectedFling.getType()){
				vpTitleTxt.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_item_select_text_color"));
			}
		}
	}

	@Override
	public void onClickEvent(View v) {
		Object vpObj=v.getTag();

		// A click whose tag is not a fixed-price item still dismisses, keeping the earlier
		// selection.
		if(vpObj instanceof OrderFixePriceFling){
			this.selectedFling=(OrderFixePriceFling)vpObj;
		}
		this.dismiss();
	}
}
