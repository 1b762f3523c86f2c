/*
 * Receives a statement PDF as raw bytes, plus the list of available e-statement files.
 */
package ttl.android.winvest.controller.view.admin;

import java.util.List;

import ttl.android.winvest.controller.view.ViewBase;
import ttl.android.winvest.model.ui.admin.EStmtFileListInfoResp;

public interface EStatementView extends ViewBase {
	public void setMonthDailyStmtPdf(byte[] data);
	public void setEStmtFileList(List<EStmtFileListInfoResp> files);
}
