/*
 * Shows order details with the wv_activity_orderdetails layout, adding no view binding or data of
 * its own beyond the base order screen.
 */
package ttl.android.winvest.ui.order.activity;

import ttl.android.winvest.R;

/**
 * Order Details screen.
 */
public class OrderDetailActivity extends AbsOrderActivity{
	
	public OrderDetailActivity(){
		super(true);
	}

	@Override
	public int layout() {
		return R.layout.wv_activity_orderdetails;
	}

	@Override
	public void findViewById() {
		
		super.findViewById();
	}
}
