/*
 * The base callback contract for screens driven by a controller. beforeSubmit runs before a
 * request is enqueued, and afterSubmit receives each response.
 */
package ttl.android.winvest.controller.view;

import android.content.Context;

import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.listener.IBaseLifecycleListener;

public interface ViewBase extends IBaseLifecycleListener {

	public Context getViewContext();

	public void setReturnMessage(UIModelBase resp);

	public void beforeSubmit();

	public void afterSubmit(UIModelBase responseStatusBase);

}
