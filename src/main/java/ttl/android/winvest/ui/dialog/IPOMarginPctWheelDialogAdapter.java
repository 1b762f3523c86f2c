/*
 * Shows each BigDecimal in the wheel as a percentage string, with FormatManager picking the digit
 * count from the value itself; null entries show as an empty string.
 */
package ttl.android.winvest.ui.dialog;

import com.welnerix.utility.FormatManager;

import java.math.BigDecimal;
import java.util.List;

public class IPOMarginPctWheelDialogAdapter extends WheelSelectedDialogAdapter<BigDecimal> {


    public IPOMarginPctWheelDialogAdapter(List<BigDecimal> items) {
        super(items);
    }

    @Override
    public Object getItem(int position) {
        BigDecimal value = mvItems.get(position);
        if(value != null) {
            return FormatManager.PriceQtyFormatter.formatPercentage(value, FormatManager.PriceQtyFormatter.getDigit(value, false));
        }
        return "";
    }
}
