/*
 * Loads instrument master data for the bond view and filters bond lists locally. Both
 * getInstrumentsByMarket overloads go through the inherited queryInstrumentMaster and wrap it in
 * beforeSubmit and afterSubmit. The first overload passes the whole instrument list to the view.
 * The second asks for one instrument id and passes only the first returned entry. filterBondsInfo
 * makes no request and only builds a new list from its inputs.
 */
package ttl.android.winvest.controller.market;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.ViewController;
import ttl.android.winvest.controller.view.market.MarketBondView;
import ttl.android.winvest.model.enums.BondType;
import ttl.android.winvest.model.enums.CurrencyCategory;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.admin.InstrumentMasterEnquiryResp;
import ttl.android.winvest.model.ui.admin.InstrumentMasterInfoResp;
import ttl.android.winvest.model.ui.market.MarketBondFilterResultInfo;

public class MarketBondController extends ViewController<MarketBondView> {

	public MarketBondController(MarketBondView listener) {
		super(listener);
	}

	/**
	 * Method will automatically generate instruments details entity for given
	 * MarketID
	 * 
	 * @param marketId given MarketID
	 */
	public void getInstrumentsByMarket(MarketID marketId) {
		mvView.beforeSubmit();
		// The instrument id is passed as an empty string, and the returned list goes to the view
		// unfiltered.
		queryInstrumentMaster(marketId, "", new RequestCallback() {

			@Override
			protected void onSuccess(UIModelBase model) {
				InstrumentMasterEnquiryResp response = (InstrumentMasterEnquiryResp) onResponseHandle(model);
				if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
					List<InstrumentMasterInfoResp> instrumentList = response.getInstrumentList();
					mvView.setMasterInstruments(instrumentList);
				}
				// Runs whatever the status, which closes the beforeSubmit above.
				mvView.afterSubmit(model);
			}
		});
	}

	/**
	 * Method will automatically generate instruments details entity for given
	 * MarketID and InstrumentID
	 * 
	 * @param marketId
	 *            given MarketID
	 * @param instrumentId
	 *            given InstrumentID
	 */
	public void getInstrumentsByMarket(MarketID marketId, String instrumentId) {
		// beforeSubmit comes before validation, so invalid input still reaches afterSubmit,
		// through an error response built locally.
		mvView.beforeSubmit();
		if (marketId == null || Utils.isNullOrEmpty(instrumentId)) {
			InstrumentMasterEnquiryResp nix = new InstrumentMasterEnquiryResp();
			nix.setReturnCode(ResponseStatus.Error.getResponseStatusValue());
			mvView.afterSubmit(nix);
		} else {
			queryInstrumentMaster(marketId, instrumentId, new RequestCallback() {

				@Override
				protected void onSuccess(UIModelBase model) {
					InstrumentMasterEnquiryResp response = (InstrumentMasterEnquiryResp) onResponseHandle(model);
					if (WinvestServicesValidatorManager.isSuccessStatus(response)) {
						List<InstrumentMasterInfoResp> instrumentList = response.getInstrumentList();
						if (!Utils.isNullOrEmpty(instrumentList)) {
							// Only the first returned instrument is used; any further entries are
							// ignored.
							InstrumentMasterInfoResp instrumentInfo = instrumentList.get(0);
							mvView.setInstrumentsInfo(instrumentInfo);
						}
					}
					mvView.afterSubmit(model);
				}
			});
		}
	}

	/**
	 * Method filter out the given list of bond information with the list of
	 * filters from {@link MarketBondFilterResultInfo}.
	 * 
	 * @param bondList
	 *            the bond list
	 * @param filterInfo
	 *            the {@link MarketBondFilterResultInfo} object
	 * @return a list of {@link InstrumentMasterInfoResp}
	 */
	public List<InstrumentMasterInfoResp> filterBondsInfo(List<InstrumentMasterInfoResp> bondList,
			MarketBondFilterResultInfo filterInfo) {
		// Always returns a new list and never null.
		List<InstrumentMasterInfoResp> resultList = new ArrayList<InstrumentMasterInfoResp>();
		// With no filter, every entry is copied, including null ones.
		if (filterInfo == null) {
			if (bondList != null) {
				resultList.addAll(bondList);
			}
			return resultList;
		}
		if (bondList != null) {
			for (InstrumentMasterInfoResp info : bondList) {
				if (info == null) {
					continue;
				}
				// Values are trimmed before the checks. Bond type and currency are first converted
				// through their enum lookups.
				String issuerId = Utils.trim(info.getBondIssuerID());
				String issuerName = Utils.trim(info.getBondIssuerName());
				BondType bondType = BondType.getBondTypeBy(Utils.trim(info.getBondType()));
				CurrencyCategory currencyCat = CurrencyCategory.getCurrency(Utils.trim(info.getTradingCurrency()));

				// A bond is kept only when all four checks pass.
				if (filterInfo.checkIssuerID(issuerId) && filterInfo.checkIssuerName(issuerName)
						&& filterInfo.checkBondType(bondType) && filterInfo.checkCurrencyCategory(currencyCat)) {
					resultList.add(info);
				}
			}
		}
		return resultList;
	}
}
