/*
 * Maps entitlement event codes to constants that hold fallback label keys, and prefers labels from
 * option items held by WinvestConfig. getEventType turns a code into a constant, defaulting to
 * UnKnow; getLabelID then scans the ENTITLEMENTEVENTTYPE option items for one whose value equals
 * the constant's code and returns that item's name. The built-in key is used only when no item
 * matches.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.admin.CreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.ItemSetLoopResp;

public enum EventType {

	RightsIssue("RI", "event_type_RightsIssue"),ExcessRightsIssue("ERI",
			"event_type_ExcessRightsIssue"),PreferentialOffer("PO",
			"event_type_PreferentialOffer"),ExcessPreferentialOffer("EPO",
			"event_type_ExcessPreferentialOffer"),OpenOffer("OO",
			"event_type_OpenOffer"),ExcessOpenOffer("EOO",
			"event_type_ExcessOpenOffer"),Warrantexercise("WE",
			"event_type_Warrantexercise"),ConditionalTakeover("CT",
			"event_type_ConditionalTakeover"),VoluntaryConditionalTakeover(
			"VC", "event_type_VoluntaryConditionalTakeover"),Privatization(
			"PT", "event_type_Privatization"),UnconditionalTakeover("UT",
			"event_type_UnconditionalTakeover"),VoluntaryUnconditionalTakeover(
			"VU", "event_type_VoluntaryUnconditionalTakeover"),ScripOption(
			"SO", "event_type_ScripOption"),Dividend("D", "event_type_DividendCash"),DividendCash(
			"DC", "event_type_DividendCash"),DividendScrip("DS",
			"event_type_DividendScrip"),SpecialOption("XO",
			"event_type_SpecialOption"),CashOffer("CO", "event_type_CashOffer"),ScripOptionCashOffer(
			"SC", "event_type_ScripOptionCashOffer"),TenderOffer("TO",
			"event_type_TenderOffer"),Voting("VO", "event_type_Voting"),
			/**
			 * RC and RW reuse the RightsIssue and Warrantexercise label keys, and Dividend shares
			 * DividendCash's key, so each pair shows the same fallback text.
			 */
			RC("RC","event_type_RightsIssue"),
			RW("RW","event_type_Warrantexercise"),
			NL("NL","enent_type_NL"),
			DB("DB","enent_type_DB"),
			UnKnow ("UnKnow","UnKnow"),;
	private String code;
	private String labelId;

	EventType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}
	
	/**
	 * Scans every constant ignoring case; "ri" gives RightsIssue, while a null or unmatched code
	 * gives UnKnow.
	 */
	public static EventType getEventType(String code){
		for(EventType type :EventType.values()){
			if(type.getCode().equalsIgnoreCase(code)){
				return type;
			}
		}
		return UnKnow;
	}
	

	public String getCode() {
		return code;
	}

	public String getLabelID() {
		List<ItemSetLoopResp> itemSetLoopRespList = WinvestConfig.getInstance()
				.getOptionItems(OptionItemSetType.ENTITLEMENTEVENTTYPE);
		if (!Utils.isNullOrEmpty(itemSetLoopRespList)) {
			for (ItemSetLoopResp itemSetLoopResp : itemSetLoopRespList) {
				if (itemSetLoopResp == null)
					continue;
				List<CreateClientOptionItemResp> list = itemSetLoopResp
						.getCreateClientOptionItemList();
				if (Utils.isNullOrEmpty(list))
					continue;

				for (CreateClientOptionItemResp resp : list) {
					if (resp == null)
						continue;
					String value = resp.getValue();
					// This comparison is case-sensitive, so an item valued "RI" labels RightsIssue
					// but one valued "ri" does not; the first matching item in list order wins.
					if (getCode().equals(value))
						return resp.getName();
				}
			}
		}
		return labelId;
	}
}
