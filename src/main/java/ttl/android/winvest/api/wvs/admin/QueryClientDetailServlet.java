/*
 * Builds a client-detail query from a QueryClientDetailReq and turns the reply into a
 * QueryClientDetailResp for the UI. The constructor copies the CIF list, client ID and trading
 * account from the request into one QueryClientDetailReqCType. When the request leaves the client
 * ID or account blank, it uses the current trading client and account from the base class instead.
 * enqueueImpl and executeImpl both send that same object. extract copies the reply's scalar fields
 * and each nested list item by item, skips null entries, and derives a hasVATradingAccount flag
 * from the property list; any exception during mapping is printed and the partly filled result is
 * still returned.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.CIFLoopReqCType;
import ttl.android.winvest.api.wvs.model.req.admin.QueryClientDetailReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.AnticipatedInvestmentItemLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ECPITypeDevelopedMarketLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.ECPITypeEmergingMarketLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.FundOriginLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.InvestmentItemLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.JointAccLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.PropertyItemLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.QueryClientDetailRespCType;
import ttl.android.winvest.api.wvs.model.resp.admin.RiskDocumentTableLoopCType;
import ttl.android.winvest.model.req.admin.CIFLoopReq;
import ttl.android.winvest.model.req.admin.QueryClientDetailReq;
import ttl.android.winvest.model.ui.admin.AnticipatedInvestmentItemLoopResp;
import ttl.android.winvest.model.ui.admin.ECPITypeDevelopedMarketLoopResp;
import ttl.android.winvest.model.ui.admin.ECPITypeEmergingMarketLoopResp;
import ttl.android.winvest.model.ui.admin.FundOriginLoopResp;
import ttl.android.winvest.model.ui.admin.InvestmentItemLoopResp;
import ttl.android.winvest.model.ui.admin.JoinAccountLoopResp;
import ttl.android.winvest.model.ui.admin.PropertyItemResp;
import ttl.android.winvest.model.ui.admin.QueryClientDetailResp;
import ttl.android.winvest.model.ui.admin.RiskDocumentTableLoopResp;

public class QueryClientDetailServlet extends
		WSService<QueryClientDetailRespCType, QueryClientDetailReqCType> {

	/**
	 * Built once in the constructor and shared by the asynchronous and synchronous send paths.
	 * Every value is read from req at construction, so later changes to req are seen by neither
	 * send.
	 */
	private QueryClientDetailReqCType clientDetailRequest;

	/**
	 * req must not be null, because its getters are called directly. The three mv fields assigned
	 * next are inherited from WSService and are fixed for the life of this instance.
	 */
	public QueryClientDetailServlet(QueryClientDetailReq req) {
		super(req);
		this.mvAction = "queryClientDetail";
		this.mvRespHeader = "QueryClientDetailResp_CType";
		this.mvParameter = "queryClientDetail";

		clientDetailRequest = new QueryClientDetailReqCType();

		List<CIFLoopReq> cifLoopReqList = req.getCIFLoopList();

		// cifList is set only when Utils.isNullOrEmpty does not hold for the request list;
		// otherwise the outgoing request keeps whatever cifList a new QueryClientDetailReqCType
		// starts with.
		if (!Utils.isNullOrEmpty(cifLoopReqList)) {

			List<CIFLoopReqCType> cifLoopReqCTypeList = new ArrayList<CIFLoopReqCType>();

			// Each non-null CIFLoopReq becomes one CIFLoopReqCType that holds only its cif, in the
			// original order. For example, an input of [A, null, B] yields a two-element list with
			// A then B.
			for (CIFLoopReq cifReq : cifLoopReqList) {
				if (cifReq == null) {
					continue;
				}

				CIFLoopReqCType cifReqCType = new CIFLoopReqCType();
				cifReqCType.setCif(cifReq.getCif());

				cifLoopReqCTypeList.add(cifReqCType);
			}

			clientDetailRequest.setCifList(cifLoopReqCTypeList);
		}

		// A blank client ID in the request means the current trading client from the base class is
		// queried instead. The trading account sequence in the next statement follows the same
		// rule, using getCurrentTradingAccSeq.
		clientDetailRequest.setClientID(Utils.isNullOrEmpty(req.getClientID()) ? getCurrentTradingClientID()
				: req.getClientID());
		clientDetailRequest.setTradingAccSeq(Utils
				.isNullOrEmpty(req.getTradingAcc()) ? getCurrentTradingAccSeq()
				: req.getTradingAcc());
	}

	/**
	 * Hands the prebuilt request and cb to doAsynSend. A fresh QueryClientDetailRespCType is
	 * created for each call rather than reused across calls.
	 */
	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new QueryClientDetailRespCType(), clientDetailRequest, cb);
	}

	/**
	 * Blocking counterpart of enqueueImpl that sends the same request. The value from doSynSend is
	 * cast to QueryClientDetailResp, so any other type it returns makes the cast throw
	 * ClassCastException.
	 */
	@Override
	public QueryClientDetailResp executeImpl() {
		return (QueryClientDetailResp) doSynSend(
				new QueryClientDetailRespCType(), clientDetailRequest);
	}

	/**
	 * Maps the wire reply into a new QueryClientDetailResp; a null reply yields an empty result
	 * object, never null. The nested lists fall into two groups. The risk document,
	 * developed-market, emerging-market, investment, anticipated investment and fund origin lists
	 * are always set on resp, empty when the reply list is null. The joint account and property
	 * lists are set only when Utils.isNullOrEmpty does not hold for them.
	 */
	@Override
	public UIModelBase extract(QueryClientDetailRespCType response) {
		QueryClientDetailResp resp = new QueryClientDetailResp();

		if (response != null) {
			// The whole mapping sits in one try block. If any getter or setter throws, the stack
			// trace is printed, the fields after that point stay unset, and the partly filled resp
			// is still returned to the caller.
			try {
				// Scalar fields are copied as they are, with no conversion, defaulting or
				// validation.
				resp.setClientID(response.getClientID());
				resp.setBaseCcy(response.getBaseCCY());
				resp.setRiskLevel(response.getRiskLevel());
				resp.setRiskLongRPQExpiryDate(response
						.getRiskLongRPQExpiryDate());
				resp.setRiskPIStatus(response.getRiskPIStatus());
				resp.setRiskPIStatusExpiryDate(response
						.getRiskPIStatusExpiryDate());
				resp.setRiskPIEffectiveDate(response.getRiskPIEffectiveDate());
				resp.setRiskPIType(response.getRiskPIType());
				resp.setRiskVulnerableCustomerStatus(response
						.getRiskVulnerableCustomerStatus());
				resp.setRiskVulnerableEffectiveDate(response
						.getRiskVulnerableEffectiveDate());
				resp.setRiskWitnessChoice(response.getRiskWitnessChoice());
				resp.setDiscretionaryFlag(response.getDiscretionaryFlag());
				resp.setAssetProofEffectiveDate(response
						.getAssetProofEffectiveDate());
				resp.setAssetProofExpiryDate(response.getAssetProofExpiryDate());
				resp.setCIESNo(response.getCIESNo());
				resp.setCIESStartDate(response.getCIESStartDate());
				resp.setAcceptableLoss(response.getAcceptableLoss());
				resp.setAnticipatedTransactionAmount(response
						.getAnticipatedTransactionAmount());
				resp.setAnticipatedTransactionNumber(response
						.getAnticipatedTransactionNumber());
				resp.setRegistrationType(response.getRegistrationType());

				// Each of the list mappings that follow uses the same pattern. It makes a fresh UI
				// list, adds one new item per non-null reply entry in reply order, and then sets
				// the list on resp.
				List<RiskDocumentTableLoopResp> riskDocumentTableLoopRespList = new ArrayList<RiskDocumentTableLoopResp>();
				List<RiskDocumentTableLoopCType> riskDocumentTableLoopCTypeList = response
						.getRiskDocumentTableList();

				// A null reply list leaves this list empty, so resp gets an empty risk document
				// list rather than null.
				if (riskDocumentTableLoopCTypeList != null) {
					for (RiskDocumentTableLoopCType riskDocumentTableLoopCType : riskDocumentTableLoopCTypeList) {
						if (riskDocumentTableLoopCType == null) {
							continue;
						}

						RiskDocumentTableLoopResp riskDocumentTableLoopResp = new RiskDocumentTableLoopResp();

						riskDocumentTableLoopResp
								.setDocumentID(riskDocumentTableLoopCType
										.getDocumentID());
						riskDocumentTableLoopResp
								.setSignupDate(riskDocumentTableLoopCType
										.getSignupDate());
						riskDocumentTableLoopResp
								.setExpiryDate(riskDocumentTableLoopCType
										.getExpiryDate());

						riskDocumentTableLoopRespList
								.add(riskDocumentTableLoopResp);
					}
				}

				resp.setRiskDocumentTableList(riskDocumentTableLoopRespList);
				List<ECPITypeDevelopedMarketLoopResp> ecpiTypeDevelopedMarketLoopRespList = new ArrayList<ECPITypeDevelopedMarketLoopResp>();
				List<ECPITypeDevelopedMarketLoopCType> ecpiTypeDevelopedMarketLoopCTypeList = response
						.getECPITypeDevelopedMarketList();

				if (ecpiTypeDevelopedMarketLoopCTypeList != null) {
					// The eight developed-market fields, four flags and four last-trade dates, are
					// copied one to one. The emerging-market loop below copies the matching EM
					// getters the same way.
					for (ECPITypeDevelopedMarketLoopCType ecpiTypeDevelopedMarketLoopCType : ecpiTypeDevelopedMarketLoopCTypeList) {
						if (ecpiTypeDevelopedMarketLoopCType == null) {
							continue;
						}

						ECPITypeDevelopedMarketLoopResp ecpiTypeDevelopedMarketLoopResp = new ECPITypeDevelopedMarketLoopResp();

						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMBondFlag(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMBondFlag());
						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMFundFlag(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMFundFlag());
						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMLPFlag(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMLPFlag());
						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMSPFlag(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMSPFlag());
						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMFundLastTradeDate(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMFundLastTradeDate());
						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMLPLastTradeDate(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMLPLastTradeDate());
						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMSPLastTradeDate(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMSPLastTradeDate());
						ecpiTypeDevelopedMarketLoopResp
								.setECPITypeDMBondLastTradeDate(ecpiTypeDevelopedMarketLoopCType
										.getECPITypeDMBondLastTradeDate());

						ecpiTypeDevelopedMarketLoopRespList
								.add(ecpiTypeDevelopedMarketLoopResp);
					}
				}

				resp.setECPITypeDevelopedMarketList(ecpiTypeDevelopedMarketLoopRespList);
				List<ECPITypeEmergingMarketLoopResp> ecpiTypeEmergingMarketLoopRespList = new ArrayList<ECPITypeEmergingMarketLoopResp>();
				List<ECPITypeEmergingMarketLoopCType> ecpiTypeEmergingMarketLoopCTypeList = response
						.getECPITypeEmergingMarketList();

				if (ecpiTypeEmergingMarketLoopCTypeList != null) {
					// Copies the emerging-market counterparts of the eight developed-market
					// fields; null entries are skipped as before.
					for (ECPITypeEmergingMarketLoopCType ecpiTypeEmergingMarketLoopCType : ecpiTypeEmergingMarketLoopCTypeList) {
						if (ecpiTypeEmergingMarketLoopCType == null) {
							continue;
						}

						ECPITypeEmergingMarketLoopResp ecpiTypeEmergingMarketLoopResp = new ECPITypeEmergingMarketLoopResp();

						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMBondFlag(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMBondFlag());
						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMFundFlag(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMFundFlag());
						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMLPFlag(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMLPFlag());
						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMSPFlag(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMSPFlag());
						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMSPLastTradeDate(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMSPLastTradeDate());
						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMLPLastTradeDate(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMLPLastTradeDate());
						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMBondLastTradeDate(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMBondLastTradeDate());
						ecpiTypeEmergingMarketLoopResp
								.setECPITypeEMFundLastTradeDate(ecpiTypeEmergingMarketLoopCType
										.getECPITypeEMFundLastTradeDate());

						ecpiTypeEmergingMarketLoopRespList
								.add(ecpiTypeEmergingMarketLoopResp);
					}
				}

				resp.setECPITypeEmergingMarketList(ecpiTypeEmergingMarketLoopRespList);
				List<InvestmentItemLoopResp> investmentItemLoopRespList = new ArrayList<InvestmentItemLoopResp>();
				List<InvestmentItemLoopCType> investmentItemLoopCTypeList = response
						.getInvestmentItemList();

				if (investmentItemLoopCTypeList != null) {
					// Investment items carry mode, item, year and source. Anticipated items below
					// carry only mode and item, and fund origins carry only mode and fund origin.
					for (InvestmentItemLoopCType investmentItemLoopCType : investmentItemLoopCTypeList) {
						if (investmentItemLoopCType == null) {
							continue;
						}

						InvestmentItemLoopResp investmentItemLoopResp = new InvestmentItemLoopResp();

						investmentItemLoopResp
								.setMode(investmentItemLoopCType.getMode());
						investmentItemLoopResp
								.setInvestmentItem(investmentItemLoopCType
										.getInvestmentItem());
						investmentItemLoopResp
								.setInvestmentYear(investmentItemLoopCType
										.getInvestmentYear());
						investmentItemLoopResp
								.setSourceFrom(investmentItemLoopCType
										.getSourceFrom());

						investmentItemLoopRespList.add(investmentItemLoopResp);
					}
				}

				resp.setInvestmentItemList(investmentItemLoopRespList);
				List<AnticipatedInvestmentItemLoopResp> anticipatedInvestmentItemLoopRespList = new ArrayList<AnticipatedInvestmentItemLoopResp>();
				List<AnticipatedInvestmentItemLoopCType> anticipatedInvestmentItemLoopCTypeList = response
						.getAnticipatedInvestmentItemList();

				if (anticipatedInvestmentItemLoopCTypeList != null) {
					for (AnticipatedInvestmentItemLoopCType anticipatedInvestmentItemLoopCType : anticipatedInvestmentItemLoopCTypeList) {
						if (anticipatedInvestmentItemLoopCType == null) {
							continue;
						}

						AnticipatedInvestmentItemLoopResp anticipatedInvestmentItemLoopResp = new AnticipatedInvestmentItemLoopResp();

						anticipatedInvestmentItemLoopResp
								.setMode(anticipatedInvestmentItemLoopCType
										.getMode());
						anticipatedInvestmentItemLoopResp
								.setInvestmentItem(anticipatedInvestmentItemLoopCType
										.getInvestmentItem());

						anticipatedInvestmentItemLoopRespList
								.add(anticipatedInvestmentItemLoopResp);
					}
				}

				resp.setAnticipatedInvestmentItemList(anticipatedInvestmentItemLoopRespList);
				List<FundOriginLoopResp> fundOriginLoopRespList = new ArrayList<FundOriginLoopResp>();
				List<FundOriginLoopCType> fundOriginLoopCTypeList = response
						.getFundOriginList();

				if (fundOriginLoopCTypeList != null) {
					for (FundOriginLoopCType fundOriginLoopCType : fundOriginLoopCTypeList) {
						if (fundOriginLoopCType == null) {
							continue;
						}

						FundOriginLoopResp fundOriginLoopResp = new FundOriginLoopResp();

						fundOriginLoopResp.setMode(fundOriginLoopCType
								.getMode());
						fundOriginLoopResp.setFundOrigin(fundOriginLoopCType
								.getFundOrigin());

						fundOriginLoopRespList.add(fundOriginLoopResp);
					}
				}

				resp.setFundOriginList(fundOriginLoopRespList);

				// Unlike the lists above, the joint account list is built and set only when
				// Utils.isNullOrEmpty does not hold for it; otherwise resp keeps its initial
				// joinAccList value.
				List<JointAccLoopCType> jointAccList = response
						.getJointAccList();

				if (!Utils.isNullOrEmpty(jointAccList)) {
					List<JoinAccountLoopResp> joinAccountLoopRespList = new ArrayList<JoinAccountLoopResp>();
					// Every field of a non-null joint account entry is copied straight across,
					// including the address lines, contact numbers, identity fields and tax
					// fields. Nothing is validated or reformatted.
					for (JointAccLoopCType jointAccLoopCType : jointAccList) {
						if (jointAccLoopCType == null) {
							continue;
						}

						JoinAccountLoopResp joinAccountLoopResp = new JoinAccountLoopResp();
						joinAccountLoopResp.setAddress1(jointAccLoopCType
								.getAddress1());
						joinAccountLoopResp.setAddress2(jointAccLoopCType
								.getAddress2());
						joinAccountLoopResp.setAddress3(jointAccLoopCType
								.getAddress3());
						joinAccountLoopResp.setAddress4(jointAccLoopCType
								.getAddress4());
						joinAccountLoopResp.setAddress5(jointAccLoopCType
								.getAddress5());
						joinAccountLoopResp.setCif(jointAccLoopCType.getCif());
						joinAccountLoopResp.setBirthday(jointAccLoopCType
								.getBirthday());
						joinAccountLoopResp.setCname(jointAccLoopCType
								.getCname());
						joinAccountLoopResp.setAddressType(jointAccLoopCType
								.getAddressType());
						joinAccountLoopResp.setCityOfIssue(jointAccLoopCType
								.getCityOfIssue());
						joinAccountLoopResp.setCountry(jointAccLoopCType
								.getCountry());
						joinAccountLoopResp
								.setCountryOfBirth(jointAccLoopCType
										.getCountryOfBirth());
						joinAccountLoopResp.setDummy1(jointAccLoopCType
								.getDummy1());
						joinAccountLoopResp.setDummy2(jointAccLoopCType
								.getDummy2());
						joinAccountLoopResp.setDummy3(jointAccLoopCType
								.getDummy3());
						joinAccountLoopResp.setEmail(jointAccLoopCType
								.getEmail());
						joinAccountLoopResp
								.setEmployerName(jointAccLoopCType
										.getEmployerName());
						joinAccountLoopResp
								.setEnglishFirstName(jointAccLoopCType
										.getEnglishFirstName());
						joinAccountLoopResp
								.setEnglishLastName(jointAccLoopCType
										.getEnglishLastName());
						joinAccountLoopResp
								.setEnglishMiddleName(jointAccLoopCType
										.getEnglishMiddleName());
						joinAccountLoopResp.setExpiryDate(jointAccLoopCType
								.getExpiryDate());
						joinAccountLoopResp.setHighRiskFlag(jointAccLoopCType
								.getHighRiskFlag());
						joinAccountLoopResp.setHomeTel(jointAccLoopCType
								.getHomeTel());
						joinAccountLoopResp
								.setHomeTelAreaCode(jointAccLoopCType
										.getHomeTelAreaCode());
						joinAccountLoopResp
								.setHomeTelCountry(jointAccLoopCType
										.getHomeTelCountry());
						joinAccountLoopResp.setIdNumber(jointAccLoopCType
								.getIdNumber());
						joinAccountLoopResp.setIdType(jointAccLoopCType
								.getIdType());
						joinAccountLoopResp.setIsStaff(jointAccLoopCType
								.getIsStaff());
						joinAccountLoopResp.setIssueDate(jointAccLoopCType
								.getIssueDate());
						joinAccountLoopResp
								.setLicensedPersonFlag(jointAccLoopCType
										.getLicensedPersonFlag());
						joinAccountLoopResp
								.setListedCountry(jointAccLoopCType
										.getListedCountry());
						joinAccountLoopResp
								.setMobile(jointAccLoopCType.getMobile());
						joinAccountLoopResp
								.setMobile2(jointAccLoopCType.getMobile2());
						joinAccountLoopResp
								.setMobile2AreaCode(jointAccLoopCType
										.getMobile2AreaCode());
						joinAccountLoopResp
								.setMobile2Country(jointAccLoopCType
										.getMobile2Country());
						joinAccountLoopResp
								.setMode(jointAccLoopCType.getMode());
						joinAccountLoopResp
								.setName(jointAccLoopCType.getName());
						joinAccountLoopResp
								.setNameConcatentionMethod(jointAccLoopCType
										.getNameConcatentionMethod());
						joinAccountLoopResp.setNationality(jointAccLoopCType
								.getNationality());
						joinAccountLoopResp
								.setOccupationID(jointAccLoopCType
										.getOccupationID());
						joinAccountLoopResp
								.setOfficeTel(jointAccLoopCType.getOfficeTel());
						joinAccountLoopResp
								.setOfficeTelAreaCode(jointAccLoopCType
										.getOfficeTelAreaCode());
						joinAccountLoopResp
								.setOfficeTelCountry(jointAccLoopCType
										.getOfficeTelCountry());
						joinAccountLoopResp
								.setOtherCountry(jointAccLoopCType
										.getOtherCountry());
						joinAccountLoopResp
								.setPagerNo(jointAccLoopCType.getPagerNo());
						joinAccountLoopResp
								.setPagerNoCountry(jointAccLoopCType
										.getPagerNoCountry());
						joinAccountLoopResp.setPEP(jointAccLoopCType.getPEP());
						joinAccountLoopResp
								.setSantioned(jointAccLoopCType.getSantioned());
						joinAccountLoopResp
								.setRelationship(jointAccLoopCType
										.getRelationship());
						joinAccountLoopResp
								.setPlaceOfIssue(jointAccLoopCType
										.getPlaceOfIssue());
						joinAccountLoopResp.setRemarks(jointAccLoopCType
								.getRemarks());
						joinAccountLoopResp.setSex(jointAccLoopCType.getSex());
						joinAccountLoopResp
								.setSpecialRelationship(jointAccLoopCType
										.getSpecialRelationship());
						joinAccountLoopResp
								.setSpecifiedOccupation(jointAccLoopCType
										.getSpecifiedOccupation());
						joinAccountLoopResp
								.setTaxObligationInUS(jointAccLoopCType
										.getTaxObligationInUS());
						joinAccountLoopResp.setTINNumber(jointAccLoopCType
								.getTINNumber());
						joinAccountLoopResp
								.setTaxTreatyCountry(jointAccLoopCType
										.getTaxTreatyCountry());
						joinAccountLoopResp
								.setRegulatedCountry(jointAccLoopCType
										.getRegulatedCountry());
						joinAccountLoopResp
								.setUSPersonStatus(jointAccLoopCType
										.getUSPersonStatus());
						joinAccountLoopResp.setTitle(jointAccLoopCType
								.getTitle());

						joinAccountLoopRespList.add(joinAccountLoopResp);
					}
					// Set after the loop, so if every entry was null the result is an empty list
					// rather than the untouched initial value.
					resp.setJoinAccList(joinAccountLoopRespList);
				}
				// The property list is handled like the joint account list: it is built and set
				// only when Utils.isNullOrEmpty does not hold for it.
				List<PropertyItemLoopCType> propertyitemList = response
						.getPropertyList();

				if (!Utils.isNullOrEmpty(propertyitemList)) {
					List<PropertyItemResp> propertyItemRespList = new ArrayList<PropertyItemResp>();
					for (PropertyItemLoopCType propertyItemLoopCType : propertyitemList) {
						if (propertyItemLoopCType == null) {
							continue;
						}

						PropertyItemResp propertyItemResp = new PropertyItemResp();
						propertyItemResp.setPropertyID(propertyItemLoopCType
								.getPropertyID());
						propertyItemResp.setPropertyValue(propertyItemLoopCType
								.getValue());
						propertyItemRespList.add(propertyItemResp);

						// The literal is the receiver of equals, so a null property ID is simply
						// no match. Only the exact value "Y" makes hasVATradingAccount true; "y",
						// "N" or null all give false. If the ID appears twice, the later entry
						// wins. If it never appears, the flag is not set here at all.
						if ("HAS_VA_TRADINGACC"
								.equals(propertyItemLoopCType.getPropertyID())) {
							resp.setHasVATradingAccount("Y"
									.equals(propertyItemLoopCType.getValue()));
						}
					}
					resp.setPropertyList(propertyItemRespList);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return resp;
	}

}
