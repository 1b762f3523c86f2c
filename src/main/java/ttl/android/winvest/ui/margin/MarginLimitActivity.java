/*
 * Shows a margin-limit screen. layout() supplies the layout resource, and findViewById() binds the
 * account line, the risk gauge, the two risk-state texts and eight value texts into fields.
 * initData() then fills those fields with fixed literal text and a fixed gauge angle. initData
 * needs findViewById to have run first, because it uses every bound field without a null check.
 */
package ttl.android.winvest.ui.margin;

import com.welnerix.android.view.ttlTextView;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.RiskStatusView;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class MarginLimitActivity extends BaseNewActivity 
{
	private ttlTextView accountText;
	private RiskStatusView riskStatusView;
	private ttlTextView riskStateText;
	private ttlTextView riskStateDetailText;
	
	private ttlTextView maxUseFinancingAmountValue;
	private ttlTextView stockTotalValue;
	private ttlTextView stockTotalMarketValue;
	private ttlTextView alreadyUseFinancingLoanHkValue;
	private ttlTextView alreadyUseFinancingLoanCnyValue;
	private ttlTextView totalStockFinancingLoanValue;
	private ttlTextView depositRatioValue;
	private ttlTextView repairDepositoryAmountValue;
	
	public MarginLimitActivity() 
	{
		super(true);
	}
	
	@Override
	public int layout() 
	{
		return R.layout.wv_activity_marginlimit;
	}
	
	@Override
	public void findViewById() 
	{
		super.findViewById();
		// Each cast assumes the inflated layout holds a view of that type under the id. A missing
		// id leaves the field null, and the setText calls in initData would then fail.
		this.accountText = (ttlTextView) findViewById(R.id.tv_account);
		this.riskStatusView = (RiskStatusView) findViewById(R.id.rsv_view);
		this.riskStateText = (ttlTextView) findViewById(R.id.tv_risk_state);		
		this.riskStateDetailText = (ttlTextView) findViewById(R.id.tv_risk_state_detail);
		
		this.maxUseFinancingAmountValue = (ttlTextView) findViewById(R.id.tv_max_use_financing_amount_value);
		this.stockTotalValue = (ttlTextView) findViewById(R.id.tv_stock_total_value);
		this.stockTotalMarketValue = (ttlTextView) findViewById(R.id.tv_stock_total_market_value);
		this.alreadyUseFinancingLoanHkValue = (ttlTextView) findViewById(R.id.tv_already_use_financing_loan_HK_value);
		this.alreadyUseFinancingLoanCnyValue = (ttlTextView) findViewById(R.id.tv_already_use_financing_loan_CNY_value);
		this.totalStockFinancingLoanValue = (ttlTextView) findViewById(R.id.tv_total_stock_financing_loan_value);
		this.depositRatioValue = (ttlTextView) findViewById(R.id.tv_deposit_ratio_value);
		this.repairDepositoryAmountValue = (ttlTextView) findViewById(R.id.tv_repair_depository_amount_value);		
	}
	
	@Override
	public void initData()
	{
		super.initData();
		
		// mvHeaderControl comes from the base class. The title is looked up by label key, while
		// every other text on this screen is set as a literal.
		mvHeaderControl.setTitle(this.getLabelString("marginFinancing_title"));
		this.accountText.setText("投资账户　018888838888");
		// The gauge angle is a constant. The risk-state texts below are set on their own and are
		// not derived from this angle.
		this.riskStatusView.changeAngle(54f);
	
		this.riskStateText.setText("非常安全");
		this.riskStateDetailText.setText("您當前的倉位為：0.0成，風險狀態為安全，無任何平倉風險。");
		
		// Each value field gets a fixed percentage string. Nothing here computes them from account
		// data.
		this.maxUseFinancingAmountValue.setText("12%");
		this.stockTotalValue.setText("18%");
		this.stockTotalMarketValue.setText("6%");
		this.alreadyUseFinancingLoanHkValue.setText("14%");
		this.alreadyUseFinancingLoanCnyValue.setText("18%");
		this.totalStockFinancingLoanValue.setText("6%");
		this.depositRatioValue.setText("4%");
		this.repairDepositoryAmountValue.setText("18%");
	}
}
