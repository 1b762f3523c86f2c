/*
 * Checks how OrderBookController.getOrderInfo sorts orders into status groups, including
 * one-cancels-other orders whose second leg hangs off the main order. The helpers set only the
 * internal status code and, for OCO orders, the order type and leg, so those alone decide each
 * result.
 */
package ttl.android.winvest.controller.order;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welnerix.utility.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ttl.android.winvest.model.enums.CommSelectType;
import ttl.android.winvest.model.enums.OrderType;
import ttl.android.winvest.model.ui.order.OrderInfoResp;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderBookControllerTest {

    private static OrderInfoResp order(String internalStatus) {
        OrderInfoResp order = new OrderInfoResp();
        order.setStatusInternal(internalStatus);
        return order;
    }

    /**
     * Builds an OCO order whose hidden leg is a second OrderInfoResp with its own internal status.
     */
    private static OrderInfoResp oco(String status, String hiddenLegStatus) {
        OrderInfoResp order = order(status);
        order.setOrderType(OrderType.OCO_ORDER);
        order.setOCOOrderInfo(order(hiddenLegStatus));
        return order;
    }

    @Test
    public void ocoPairIsCancelledOnlyWhenBothLegsAreAndOtherwiseTakesEitherLegsStatus() {
        // AppContext is initialised with the test application before the controller is created
        // with a null argument.
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        OrderBookController controller = new OrderBookController(null);
        OrderInfoResp filledAndCancelled = oco("FLL", "CAN");
        OrderInfoResp bothCancelled = oco("CAN", "EXP");
        OrderInfoResp pending = order("BIX");
        OrderInfoResp cancelled = order("REJ");
        List<OrderInfoResp> orders = Arrays.asList(filledAndCancelled, bothCancelled, pending, cancelled);

        // FLL paired with CAN counts as filled, because one leg filled. CAN paired with EXP counts
        // as cancelled, so EXP joins the cancelled group here. REJ alone is cancelled and BIX is
        // pending. Each result keeps the input order.
        assertEquals(Arrays.asList(bothCancelled, cancelled), controller.getOrderInfo(orders, CommSelectType.StatusCancel));
        assertEquals(Collections.singletonList(filledAndCancelled), controller.getOrderInfo(orders, CommSelectType.StatusFill));
        assertEquals(Collections.singletonList(pending), controller.getOrderInfo(orders, CommSelectType.StatusPending));
    }
}
