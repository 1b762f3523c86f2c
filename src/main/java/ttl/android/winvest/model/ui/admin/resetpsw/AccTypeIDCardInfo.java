/*
 * Generic holder for display labels, an entered ID value, a ResetPswAccountType, a list of option
 * items of type T and a result tag of the same type T, all set and read through accessors.
 * showRemove starts false and every other field starts null.
 */
package ttl.android.winvest.model.ui.admin.resetpsw;

import java.util.List;

import ttl.android.winvest.model.enums.ResetPswAccountType;

public class AccTypeIDCardInfo<T> {

	private String txtAccIDCardLabel;
	private String txtAccIDCardLabelOutput;
	private String txtAccIDCardDescLabel;
	private String txtAccIDCardTypeValue;

	private boolean showRemove = false;
	private ResetPswAccountType accountType;
	private String etAccIDCardValue;
	private List<T> createClientOptionItemList;
	/**
	 * Declared as Object, but the only writer is setResultTag, which takes a T, so the cast in
	 * getResultTag matches what was stored.
	 */
	private Object resultTag;

	public ResetPswAccountType getAccountType() {
		return accountType;
	}

	public List<T> getCreateClientOptionItemList() {
		return createClientOptionItemList;
	}

	public String getEtAccIDCardValue() {
		return etAccIDCardValue;
	}

	/**
	 * The cast is unchecked because of erasure, so it cannot fail here. If a raw-typed caller
	 * stored something else, the error would only show up as a ClassCastException where the value
	 * is used as T.
	 */
	@SuppressWarnings("unchecked")
	public T getResultTag() {
		return (T) resultTag;
	}

	public String getTxtAccIDCardDescLabel() {
		return txtAccIDCardDescLabel;
	}

	public String getTxtAccIDCardLabel() {
		return txtAccIDCardLabel;
	}

	public String getTxtAccIDCardLabelOutput() {
		return txtAccIDCardLabelOutput;
	}

	public String getTxtAccIDCardTypeValue() {
		return txtAccIDCardTypeValue;
	}

	public boolean isShowRemove() {
		return showRemove;
	}

	public void setAccountType(ResetPswAccountType accountType) {
		this.accountType = accountType;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setCreateClientOptionItemList(List<T> accTypeList) {
		this.createClientOptionItemList = accTypeList;
	}

	public void setEtAccIDCardValue(String etAccIDCardValue) {
		this.etAccIDCardValue = etAccIDCardValue;
	}

	public void setResultTag(T resultTag) {
		this.resultTag = resultTag;
	}

	public void setShowRemove(boolean showRemove) {
		this.showRemove = showRemove;
	}

	public void setTxtAccIDCardDescLabel(String txtAccIDCardDescLabel) {
		this.txtAccIDCardDescLabel = txtAccIDCardDescLabel;
	}

	public void setTxtAccIDCardLabel(String txtAccIDCardLabel) {
		this.txtAccIDCardLabel = txtAccIDCardLabel;
	}

	public void setTxtAccIDCardLabelOutput(String txtAccIDCardLabelOutput) {
		this.txtAccIDCardLabelOutput = txtAccIDCardLabelOutput;
	}

	public void setTxtAccIDCardTypeValue(String txtAccIDCardTypeValue) {
		this.txtAccIDCardTypeValue = txtAccIDCardTypeValue;
	}

}
