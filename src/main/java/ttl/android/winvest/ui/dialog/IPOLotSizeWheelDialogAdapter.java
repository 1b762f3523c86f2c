/*
 * Turns each IPOLotSpreadDetail in the wheel's list into display text: the applied quantity
 * formatted by FormatManager, a space, then the localized stock unit label.
 */
package ttl.android.winvest.ui.dialog;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.FormatManager;

import java.util.List;

import ttl.android.winvest.model.ui.ipo.IPOLotSpreadDetail;

public class IPOLotSizeWheelDialogAdapter extends WheelSelectedDialogAdapter<IPOLotSpreadDetail> {


    public IPOLotSizeWheelDialogAdapter(List<IPOLotSpreadDetail> data) {
        super(data);
    }

    @Override
    public Object getItem(int position) {
        // A null entry at this position yields an empty string rather than a formatted label.
        IPOLotSpreadDetail item = mvItems.get(position);
        if(item != null) {
            final StringBuilder sb = new StringBuilder();
            sb.append(String.format("%s %s", FormatManager.PriceQtyFormatter.formatQty(item.getAppliedQty())
                    , LanguageManager.getInstance().getLabel("label_stock_unit")));
            return sb.toString();
        }
        return "";
    }
}
