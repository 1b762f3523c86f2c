/*
 * Holds the details of one quote service order as plain text fields on a UIModelBase model: the
 * order number, the service period, the title, the package, the status, the type and the provider.
 * Every value is stored and returned exactly as set, with no parsing, defaulting or validation.
 * QuoteServicesListResp gathers these records into a list.
 */
package ttl.android.winvest.model.ui.cms.momd;

import ttl.android.winvest.api.UIModelBase;

public class QuoteServiceInfoResp extends UIModelBase {

    /**
     * 訂單編號
     */
    private String orderno;

    /**
     * 服務時效:開始日期
     */
    private String startAt;

    /**
     * 服務時效:結束日期
     */
    private String endAt;

    /**
     * 服務標題
     */
    private String title;

    /**
     * 套餐名稱
     */
    private String packageName;

    /**
     * 服務狀態
     */
    private String status;

    /**
     * 服務類型
     */
    private String serviceType;

    /**
     * 提供商
     */
    private String serviceProvider;

    public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    /**
     * The start date comes back as the raw text that was set, so any date parsing, and any
     * handling of null or badly formed text, falls to the caller.
     */
    public String getStartAt() {
        return startAt;
    }

    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    public String getEndAt() {
        return endAt;
    }

    /**
     * Nothing ties this value to startAt, so an end date earlier than the start date is accepted
     * as given.
     */
    public void setEndAt(String endAt) {
        this.endAt = endAt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }
}
