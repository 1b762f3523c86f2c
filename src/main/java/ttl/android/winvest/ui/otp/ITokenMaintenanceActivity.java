/*
 * Lists the user's OTP devices in a pull-to-refresh list and lets the user remove a device or make
 * one primary. A refresh asks the controller for the device enquiry. The reply arrives in
 * getDevicesList, which either fills the adapter or shows an empty view. A remove or set-primary
 * click remembers the chosen device and calls the controller, and both result callbacks query the
 * list again. Removing this phone's own device also deactivates its local token. A company
 * property decides whether a tip appears when no device is primary.
 */
package ttl.android.winvest.ui.otp;

import android.text.Html;
import android.view.View;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.WinvestServicesValidatorManager;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.custom_control.refreshView.CustomRefreshView;
import ttl.android.winvest.listener.ItemClickCallback;
import ttl.android.winvest.model.ui.admin.DeviceLoop;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;
import ttl.android.winvest.ui.otp.adapter.ItokenMaintenanceAdapter;

public class ITokenMaintenanceActivity extends ITokenBaseActivity {

    private CustomRefreshView deviceRefreshView;
    private ItokenMaintenanceAdapter deviceAdapter;
    /**
     * The device last clicked in the list. Both success callbacks compare it with this app's
     * device ID, so they rely on a click having set it first.
     */
    private DeviceLoop selectedDevice;
    private ttlLinearLayout primaryLayout;
    /**
     * Read once in the constructor from company property OTPDeviceCheckerPrimary. When it is true,
     * getDevicesList controls whether the primary-device tip is shown.
     */
    private boolean primaryDeviceChecker = false;

    public ITokenMaintenanceActivity() {
        super(true);
        primaryDeviceChecker = (Boolean) mvAppInstance.getCompanyProperty("OTPDeviceCheckerPrimary");
    }

    private void applyTheme() {
        ttlLinearLayout mainLayout = (ttlLinearLayout) findViewById(R.id.rootLayout);
        mainLayout.setBackgroundColorRscID("sys_bg_color");

        primaryLayout.setBackgroundColorRscID("itoken_maintenance_primary_device_tip_bg");

        ttlImageView primaryImage = (ttlImageView) findViewById(R.id.imgPrimary);
        primaryImage.setDrawableRscID("note_icon");

        ttlTextView primaryDeviceTip = (ttlTextView) findViewById(R.id.txtPrimaryDeviceTip);
        primaryDeviceTip.setTextColorRscID("sys_font_color");

        ttlTextView textNote = (ttlTextView) findViewById(R.id.txtNote);
        textNote.setTextColorRscID("sys_label_text_font_color");
        textNote.setText(Html.fromHtml(getLabelString("label_remove_itoken_tip")));

        mainLayout.onThemeChanged();
        mainLayout.changeLanguage();
    }

    @Override
    public void beforeSubmit() {
        super.beforeSubmit();
        // Shows the list's refresh indicator alongside the base loading dialog. afterSubmit stops
        // it.
        deviceRefreshView.showRefreshing();
    }

    @Override
    public void afterSubmit(UIModelBase puiModel) {
        super.afterSubmit(puiModel);
        deviceRefreshView.complete();
        // Only a failed device enquiry replaces the list with an error view. A failed remove or
        // set-primary response leaves the list as it is.
        if (!WinvestServicesValidatorManager.isSuccessStatus(puiModel)) {
            if (puiModel instanceof OTPDeviceEnquiryResp) {
                deviceRefreshView.setErrorView(puiModel);
            }
        }
    }

    @Override
    public void findViewById() {
        super.findViewById();

        if (mvHeaderControl != null) {
            mvHeaderControl.setTitle(getLabelString("iToken_maintenance_title"));
        }

        deviceRefreshView = (CustomRefreshView) findViewById(R.id.rlvDevice);
        deviceRefreshView.setLoadMoreEnable(false);//disable load more
        deviceRefreshView.setNestedScrollingEnabled(false);
        deviceRefreshView.addItemDecoration(SkinEngineManager.getInstance().getColorByRscId("ipo_dot_line_normal"));


        primaryLayout = (ttlLinearLayout) findViewById(R.id.primaryLayout);

        applyTheme();
    }

    @Override
    public void setListener() {
        super.setListener();

        deviceRefreshView.setOnLoadListener(new CustomRefreshView.OnLoadListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                // Each pull-to-refresh requests the device list again, and the reply arrives in
                // getDevicesList.
                mvController.getDevicesEnquiry();
            }
        });
        deviceRefreshView.setRefreshing(true);

        // deviceAdapter is created in initData, so this line needs initData to have run before
        // setListener.
        deviceAdapter.setItemClickCallback(new ItemClickCallback() {
            public void handleItemClick(int pvIndex, DeviceLoop deviceLoop, View clickedView) {
                selectedDevice = deviceLoop;
                if (clickedView.getId() == R.id.txtRemove) {//remove device
                    mvController.deactivateOtpDevice(deviceLoop.getDeviceID(), deviceLoop.getDeviceModel());
                } else if (clickedView.getId() == R.id.txtSetPrimary) {//set primary device
                    mvController.changeOTPPrimaryDevice(deviceLoop.getDeviceID());
                }
            }

            @Override
            public void onItemClick(int position, Object item, View clickedView) {
                handleItemClick(position, (DeviceLoop) item, clickedView);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        deviceAdapter = new ItokenMaintenanceAdapter(this);
        deviceRefreshView.setAdapter(deviceAdapter);
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_itoken_maintenance;
    }

    @Override
    public void onClickEvent(View pvView) {
        super.onClickEvent(pvView);
    }

    @Override
    public void getDevicesList(OTPDeviceEnquiryResp pvOTPDeviceEnquiryResp) {
        super.getDevicesList(pvOTPDeviceEnquiryResp);
        // A null response and an empty device list both lead to the empty view.
        if (!Utils.isNullOrEmpty(pvOTPDeviceEnquiryResp) && !Utils.isNullOrEmpty(pvOTPDeviceEnquiryResp.getDeviceLoopList())) {
            deviceAdapter.updateData(pvOTPDeviceEnquiryResp.getDeviceLoopList());

            if (primaryDeviceChecker) {

                // Example: with checking on, devices A (not primary) and B (primary) set found to
                // true, which hides the tip. With no primary device, the tip is shown. With
                // checking off, the tip's visibility is not changed.
                boolean found = false;
                for (DeviceLoop deviceLoop : pvOTPDeviceEnquiryResp.getDeviceLoopList()) {
                    if (deviceLoop.getIsPrimary()) {
                        found = true;
                        break;
                    }
                }
                primaryLayout.setVisibility(found ? View.GONE : View.VISIBLE);
            }
        } else {
            deviceRefreshView.setEmptyView();
        }
    }

    @Override
    public void setDeviceDeregistrationSuccess(boolean success) {
        if (success) {
            hideDialog();
            // If the removed device is this phone, its local token for the current client and
            // account is deactivated as well.
            if (mvAppInstance.getAppDeviceID().equals(selectedDevice.getDeviceID())) {
                mvController.deactivateLocalIToken(mvAppInstance.getClientIdentify(), mvAppInstance.getClientTradingAccSeqIdentify());
            }
        }
        // The list is queried again whether or not the removal succeeded.
        mvController.getDevicesEnquiry();
    }

    @Override
    public void setChangeOTPPrimaryDeviceSuccess(boolean success) {
        super.setChangeOTPPrimaryDeviceSuccess(success);
        if (success) {
            hideDialog();

            String appDeviceID = mvAppInstance.getAppDeviceID();
            // This app is marked primary only when the chosen device ID equals its own. Choosing
            // any other device sets the flag to false.
            mvAppInstance.setIsPrimary(appDeviceID.equals(selectedDevice.getDeviceID()));
        }

        mvController.getDevicesEnquiry();
    }
}
