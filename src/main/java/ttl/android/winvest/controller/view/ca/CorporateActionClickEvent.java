/*
 * Callback interface through which a click handler reports the dialog type it selected.
 */
package ttl.android.winvest.controller.view.ca;

import ttl.android.winvest.model.enums.DialogType;

public interface CorporateActionClickEvent {
	public void setonClickEvent(DialogType dialogType);
}
