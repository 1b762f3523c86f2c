package ttl.android.winvest.model.ui.order;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

import ttl.android.winvest.model.enums.Language;

/**
 * Fee line of an order. Amount and rate are BigDecimal, so no rounding happens here.
 */
public class FeeInfoResp implements Serializable {

    private String feeID;
	private String labelID;
	private String feeName;
	private String feeChineseName;
	private String amtColor;
	private String subTxnType;
	private BigDecimal chargeRate;
	private BigDecimal amount;

	/**
	 * @return the amount
	 */
	public BigDecimal getAmount() {
		return amount;
	}

	/**
	 * @return the amtColor
	 */
	public String getAmtColor() {
		return amtColor;
	}

	/**
	 * @return the chargeRate
	 */
	public BigDecimal getChargeRate() {
		return chargeRate;
	}

	/**
	 * @return the feeChineseName
	 */
	public String getFeeChineseName() {
		return feeChineseName;
	}

	/**
	 * @return the feeID
	 */
	public String getFeeID() {
		return feeID;
	}

	/**
	 * @return the feeName
	 */
	public String getFeeName() {
		return feeName;
	}

	/**
	 * Fallback order for display. For zh_CN and zh_TW, use feeChineseName if it is non-empty,
	 * otherwise feeName. For any other language, including null, use feeName. If the chosen name
	 * is still null or empty, look up the label for labelID. For example, zh_TW with an empty
	 * Chinese name and feeName "Stamp" returns "Stamp".
	 */
	public String getFeeNameByLang(Language language) {
		String name = null;
		// Comparing with == cannot throw on a null language; null simply takes the else branch.
		if (language == Language.zh_CN || language == Language.zh_TW) {
			if (!Utils.isNullOrEmpty(feeChineseName)) {
				name = feeChineseName;
			} else {
				name = feeName;
			}
		} else {
			name = feeName;
		}
		if (Utils.isNullOrEmpty(name)) {
			// Reached only when both names are unusable. The result then depends on
			// LanguageManager and labelID, and may still be empty.
			name = LanguageManager.getInstance().getLabel(labelID);
		}

		return name;
	}

	public String getSubTxnType() {
		return subTxnType;
	}

	/**
	 * @param amount
	 *            the amount to set
	 */
	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	/**
	 * @param amtColor
	 *            the amtColor to set
	 */
	public void setAmtColor(String amtColor) {
		this.amtColor = amtColor;
	}

	/**
	 * @param chargeRate
	 *            the chargeRate to set
	 */
	public void setChargeRate(BigDecimal chargeRate) {
		this.chargeRate = chargeRate;
	}

	/**
	 * @param feeChineseName
	 *            the feeChineseName to set
	 */
	public void setFeeChineseName(String feeChineseName) {
		this.feeChineseName = feeChineseName;
	}

	/**
	 * @param feeID
	 *            the feeID to set
	 */
	public void setFeeID(String feeID) {
		this.feeID = feeID;
	}

	/**
	 * @param feeName
	 *            the feeName to set
	 */
	public void setFeeName(String feeName) {
		this.feeName = feeName;
	}

	public void setLabelID(String labelID) {
		this.labelID = labelID;
	}

	/**
	 * @param subTxnType
	 *            the subTxnType to set
	 */
	public void setSubTxnType(String subTxnType) {
		this.subTxnType = subTxnType;
	}
}
