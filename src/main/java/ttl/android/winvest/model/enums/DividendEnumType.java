/*
 * Maps dividend type codes to constants and resolves the text to show for each one.
 * getDividendType turns a code into a constant. getLabelID first looks for a matching option item
 * held by the WinvestConfig singleton and falls back to the built-in label id.
 */
package ttl.android.winvest.model.enums;

import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.model.ui.admin.CreateClientOptionItemResp;
import ttl.android.winvest.model.ui.admin.ItemSetLoopResp;

public enum DividendEnumType {

	Cash("C", "label_dividendtype_type_c"),
	Unit("U", "label_dividendtype_type_u"),
	N("N", "label_dividendtype_type_n"),
	Both("B", "label_dividendtype_type_b"),
	Empty("", "-");

	private String code;
	private String labelId;

	DividendEnumType(String code, String labelId) {
		this.code = code;
		this.labelId = labelId;
	}

	/**
	 * Null or empty input and unknown codes all give Empty. Matching ignores case, so 'c' gives
	 * Cash.
	 */
	public static DividendEnumType getDividendType(String code) {
		if (Utils.isNullOrEmpty(code)) {
			return Empty;
		}

		for (DividendEnumType type : values()) {
			if (type.code.equalsIgnoreCase(code)) {
				return type;
			}
		}
		return Empty;
	}

	public String getCode() {
		return code;
	}

	public String getLabelID() {
		// Reads the FUNDDIVIDENDTYPE option items on every call, so the result depends on what
		// WinvestConfig holds at that moment. Null lists and null entries are skipped. The first
		// item whose value equals the code exactly, with case counted, supplies its name.
		List<ItemSetLoopResp> itemSetLoopList = WinvestConfig.getInstance().getOptionItems(OptionItemSetType.FUNDDIVIDENDTYPE);
		if(!Utils.isNullOrEmpty(itemSetLoopList)){
			for(ItemSetLoopResp itemSetLoopResp : itemSetLoopList){
				if(itemSetLoopResp == null){
					continue;
				}
				List<CreateClientOptionItemResp> createClientOptionItemRespList =  itemSetLoopResp.getCreateClientOptionItemList();
				if(Utils.isNullOrEmpty(createClientOptionItemRespList)){
					continue;
				}
				for(CreateClientOptionItemResp resp : createClientOptionItemRespList){
					if(resp == null){
						continue;
					}
					String value = resp.getValue();
					if(getCode().equals(value)){
						return resp.getName();
					}
				}
			}
		}
		// Reached when there are no option items or none of them matches, so the caller may get
		// either a stored name or this label id.
		return labelId;
	}

}
