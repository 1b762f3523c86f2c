/*
 * Binds trade-distribution rows, each with a coloured swatch, a label and an amount divided by
 * 10,000. The base adapter supplies the holder and model for each position; onBindData only fills
 * the views and sets their accessibility text.
 */
package ttl.android.winvest.ui.market.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.FormatterUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.model.ui.market.MarketTradeDistributionModel;

public class MarketTradeDistributionAdapter extends AbsSimpleRecyclerAdapter<MarketTradeDistributionModel>
{

	@Override
	public int getLayoutId(ViewGroup parentView, int viewType)
	{
		return R.layout.wv_trade_distribution_layout;
	}

	/**
	 * Colours are applied before the null check, so a null model leaves a row with themed but
	 * unchanged text.
	 */
	@Override
	public void onBindData(AbsRecyclerViewHolder<MarketTradeDistributionModel> holder, int position, MarketTradeDistributionModel informationRef)
	{
		ttlTextView txtValue = (ttlTextView) holder.get(R.id.txtTurnOver);
		txtValue.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
		ttlTextView txtLabel = (ttlTextView) holder.get(R.id.txtOrderType);
		txtLabel.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_label_text_font_color"));
		ttlLinearLayout linearLayout = (ttlLinearLayout) holder.get(R.id.fundLayout);

		if(informationRef != null)
		{
			BigDecimal value = informationRef.getValue();
			if(value != null)
			{
				// Divides by 10,000 and rounds half up to mvDivideScaleDecimal places, e.g.
				// 1,234,500 becomes 123.45 when that scale is 2; a null value reaches formatPrice
				// unscaled.
				value = value.divide(new BigDecimal(10000), mvDivideScaleDecimal, RoundingMode.HALF_UP);
			}
			String strValue = FormatManager.PriceQtyFormatter.formatPrice(value , FormatterUtils.PATTERN_PRICE);
			txtValue.setText(strValue);
			((ttlImageView)holder.get(R.id.imgBg)).setBackgroundColor(informationRef.getColor());
			txtLabel.setText(informationRef.getLabel());
			// Removes the click action and clears the clickable and long-clickable flags, so
			// accessibility services don't offer the row as an action; a new delegate is set on
			// each bind.
			ViewCompat.setAccessibilityDelegate(linearLayout,new AccessibilityDelegateCompat(){
				@Override
				public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
					super.onInitializeAccessibilityNodeInfo(host, info);
					info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
					info.setClickable(false);
					info.setLongClickable(false);
					host.setLongClickable(false);
				}
			});
			// The spoken text joins type name, label and amount, with grouping commas stripped
			// from the amount, e.g. "1,234.50" becomes "1234.50".
			linearLayout.setContentDescription(informationRef.getTypeName()+" "+informationRef.getLabel()+strValue.replace(",",""));
		}
	}

	@Override
	public boolean isPosition(int position)
	{
		return false;
	}

	public MarketTradeDistributionAdapter(Activity context)
	{
		super(context);
	}

}
