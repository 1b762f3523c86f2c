/*
 * A text view that scrolls market indices as one HTML line. Each entry has a description, a
 * coloured last price, a rise or fall icon and a coloured price change. updateIndex(List) keeps
 * the list by reference and renders it. updateIndex(single item) merges an update into the
 * matching entry and re-renders. Theme changes, language changes and refreshColor all rebuild the
 * text. refreshColor re-reads the rise and fall colours and icons from preferences before
 * rebuilding.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.Iterator;
import java.util.List;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;

public class HoriMarqueeView extends ttlTextView {

	/**
	 * Raw list whose elements are cast to MdsIndexInfoResp. It stays null until updateIndex(List)
	 * runs, so single-item updates before that are ignored.
	 */
	private List indexList;
	private int fallColor;
	private int riseColor;
	private int fallImage;
	private int riseImage;
	private int imageWidth;
	private int imageHeight;
	private int highlightColor;

	public HoriMarqueeView(Context context) {
		super(context);

		initialize();
	}

	public HoriMarqueeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public HoriMarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * Matches on both symbol and market ID. Names are overwritten only with non-empty values,
	 * while the price fields are copied as given. An update with no match is dropped and is not
	 * appended to the list.
	 */
	public void updateIndex(MdsIndexInfoResp mdsIndexInfoResp) {
		if (mdsIndexInfoResp == null || indexList == null)
			return;

		boolean isFindSymbol = false;
		Iterator it = indexList.iterator();
		while (it.hasNext()) {
			MdsIndexInfoResp item = (MdsIndexInfoResp) it.next();

			if (item.getSymbol().equals(mdsIndexInfoResp.getSymbol()) && item.getMarketID() == mdsIndexInfoResp.getMarketID()) {
				isFindSymbol = true;

				String tmpStr = mdsIndexInfoResp.getENName();
				if (!Utils.isNullOrEmpty(tmpStr))
					item.setENName(tmpStr);

				tmpStr = mdsIndexInfoResp.getSCName();
				if (!Utils.isNullOrEmpty(tmpStr))
					item.setSCName(tmpStr);

				tmpStr = mdsIndexInfoResp.getTCName();
				if (!Utils.isNullOrEmpty(tmpStr))
					item.setTCName(tmpStr);

				item.setDesp(mdsIndexInfoResp.getDesp());
				item.setReal(mdsIndexInfoResp.getReal());
				item.setLastFig(mdsIndexInfoResp.getLastFig());
				item.setPriceChange(mdsIndexInfoResp.getPriceChange());
				item.setPricePercentChange(mdsIndexInfoResp.getPricePercentChangeStr());
				item.setHighestPrice(Utils.trim(mdsIndexInfoResp.getHighestPrice()));
				item.setLowestPrice(Utils.trim(mdsIndexInfoResp.getLowestPrice()));
				item.setOpenPrice(Utils.trim(mdsIndexInfoResp.getOpenPrice()));
				item.setPrevClosePrice(Utils.trim(mdsIndexInfoResp.getPrevClosePrice()));
				item.setTurnover(mdsIndexInfoResp.getTurnover());
				break;
			}
		}
		if (!isFindSymbol)
			return;

		buildMarqueeText(indexList);
	}

	/**
	 * Stores the caller's list itself, so the single-item update mutates the caller's elements.
	 */
	public void updateIndex(List<MdsIndexInfoResp> indexList) {
		this.indexList = indexList;

		buildMarqueeText(indexList);
	}

	private void buildMarqueeText(List indexList) {
		if (indexList == null)
			return;
		StringBuffer text = new StringBuffer();
		try {
			Iterator it = indexList.iterator();
			while (it.hasNext()) {
				MdsIndexInfoResp indexInfo = (MdsIndexInfoResp) it.next();

				String lastPrice = FormatManager.PriceQtyFormatter.formatPrice(indexInfo.getLastFig());
				String priceChange = FormatManager.PriceQtyFormatter.formatPrice(indexInfo.getPriceChange());

				double dPriceChange = Utils.parseDouble(indexInfo.getPriceChange());

				// A positive change uses the rise colour and icon. Zero or negative uses the fall
				// colour. At zero the icon is left out but the fall colour still applies.
				int riseFallImg = riseImage;
				int lvColor = 0;
				if (dPriceChange > 0) {
					lvColor = riseColor;
				} else {
					lvColor = fallColor;
					riseFallImg = fallImage;
				}
				String lvColorString = colorIntToHexString(lvColor);
				Logr.i("lvColorString : " + lvColorString);
				String strImage = "";
				if (dPriceChange == 0) {
					strImage = "";
				} else {
					// The img source carries the drawable resource ID as decimal text, which
					// createImageGetter parses back.
					strImage = "   <img src='" + riseFallImg + "' /> ";
				}
				text.append(indexInfo.getDesp() + "         <font color='" + lvColorString + "'>" + lastPrice + "</font> " + strImage + "   <font color='" + lvColorString
						+ "'>" + priceChange + "</font>  ");
			}
			// Text is replaced only when something was built, so an empty list leaves the previous
			// text showing. Any exception is printed and also leaves the old text in place.
			if( !Utils.isNullOrEmpty(text) ) {
				setText(Html.fromHtml(text.toString(), createImageGetter(), null));
				setTextSize( 10 );
				setGravity( Gravity.CENTER );
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the img source as a resource ID. Zero yields no image. Other IDs are loaded and sized
	 * to the 12dp square computed in initialize.
	 */
	private Html.ImageGetter createImageGetter() {
		Html.ImageGetter imageGetter = new Html.ImageGetter() {
			  @Override
			  public Drawable getDrawable(String source) {
				   Drawable drawable = null;
				   int resId = Integer.parseInt(source);
				   if( resId == 0 )
					   return null;
				   drawable = getResources().getDrawable(Integer.parseInt(source));
				   drawable.setBounds(0, 0, imageWidth, imageHeight);
				   return drawable;
			  }
			 };
		 return imageGetter;
	}

	private void initialize() {
		imageWidth = Utils.dip2px(getContext(), 12);
		imageHeight = Utils.dip2px(getContext(), 12);

        refreshColor();
	}

	@Override
	public void changeLanguage() {
		buildMarqueeText(indexList);
	}

	/**
	 * Drops the alpha byte and upper-cases the hex. For example, 0xFFE53935 becomes "#E53935".
	 */
	public String colorIntToHexString(int lvColor) {
		return ("#" + Integer.toHexString(lvColor & 0x00ffffff)).toUpperCase();
	}

	// Always report focus so the text keeps scrolling
	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onThemeChanged() {
		buildMarqueeText(indexList);

	}

	/**
	 * Re-reads colours and icons on each call, so a preference change shows after the next call.
	 */
	public void refreshColor() {
		highlightColor = SkinEngineManager.getInstance().getColorByRscId("market_rise_fall_red_color");

		fallColor = WinvestPreferenceManager.getInstance().getFallColor();
		riseColor = WinvestPreferenceManager.getInstance().getRiseColor();
		fallImage = WinvestPreferenceManager.getInstance().getFallImage();
		riseImage = WinvestPreferenceManager.getInstance().getRiseImage();
		buildMarqueeText(indexList);
	}

}
