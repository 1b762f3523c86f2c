/*
 * Base fragment for the fund quote detail pages: it resolves which market and symbol to show, and
 * stores what the controller returns through the MarketFundsDetailView callbacks. initData reads
 * the market and symbol from the launch argument, falling back to FUND, and then picks the price
 * and amount formats for that market and the current account category. The setters here only store
 * their results. Subclasses override the callbacks they need to draw on screen.
 */
package ttl.android.winvest.ui.market.fundQuoteDetail;

import java.util.List;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.market.MarketFundsDetailController;
import ttl.android.winvest.controller.view.market.MarketFundsDetailView;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.mds.MdsExecutiveInfoResp;
import ttl.android.winvest.model.ui.mds.MdsQuoteInfoResp;
import ttl.android.winvest.ui.baseui.BaseLazyInitFragment;

public class AbsFundsQuoteDetailFragment extends BaseLazyInitFragment implements MarketFundsDetailView {
    protected MdsQuoteInfoResp mvDefinitionInfoResp;
    protected InstrumentMasterInfoResp mvInstrumentMasterInfoResp;
    protected List<MdsExecutiveInfoResp> mvMdsExecutiveInfoList;
    protected String mvSymbolCode;
    /**
     * Default market, kept when the launch argument carries no MarketID.
     */
    protected MarketID mvMarketID = MarketID.FUND;
    /**
     * The controller is built with this fragment as its view, so its results come back through the
     * callback methods below.
     */
    protected MarketFundsDetailController mvController = new MarketFundsDetailController(this);

    /**
     * Empty here; subclasses put their first data request in this hook.
     */
    @Override
    protected void lazyData() {

    }

    @Override
    public void initData() {
        ActivityLaunchArgument mvArgumentValue = this.mvArgumentValue;
        if (mvArgumentValue != null) {

            // The first argument value becomes the market only when it is a MarketID; any other
            // value leaves the current market unchanged.
            if (mvArgumentValue.getArgumentValue() != null && this.mvArgumentValue.getArgumentValue() instanceof MarketID) {
                mvMarketID = (MarketID) this.mvArgumentValue.getArgumentValue();
            }

            // The second argument value is the symbol code when it is a String; otherwise
            // mvSymbolCode stays null.
            if (this.mvArgumentValue.getArgumentValue2() != null && this.mvArgumentValue.getArgumentValue2() instanceof String) {
                mvSymbolCode = (String) this.mvArgumentValue.getArgumentValue2();
            }
        }

        // The formats are looked up after the market is resolved, so they follow the launched
        // market rather than the FUND default.
        mvPriceFormat = mvAppInstance.getPriceFormat(mvMarketID, mvCurrentAccCategory);
        mvAmountFormat = mvAppInstance.getAmountFormat(mvMarketID, mvCurrentAccCategory);
    }

    @Override
    public void beforeSubmit() {

    }

    @Override
    public void afterSubmit(UIModelBase uiModelBase) {

    }

    @Override
    public void setInstrumentsInfo(InstrumentMasterInfoResp instrumentMasterInfoResp) {
        mvInstrumentMasterInfoResp = instrumentMasterInfoResp;
    }

    @Override
    public void setSecurityDefinition(MdsQuoteInfoResp definitionInfoResp) {
        this.mvDefinitionInfoResp = definitionInfoResp;
    }

    @Override
    public void setSecurityExecutive(List<MdsExecutiveInfoResp> mdsExecutiveInfoList) {
        mvMdsExecutiveInfoList = mdsExecutiveInfoList;
    }
}
