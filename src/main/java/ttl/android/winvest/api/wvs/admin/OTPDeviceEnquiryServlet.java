/*
 * Lists the client's devices registered for one-time-password use. The request holds channel,
 * session, trading account sequence, language and client ID. extract copies each device from the
 * reply into a DeviceLoop in the same order, filling in the display name and the primary flag.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OTPClientDeviceEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DeviceLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPClientDeviceEnquiryRespCType;
import ttl.android.winvest.model.req.admin.OTPDeviceEnquiryReq;
import ttl.android.winvest.model.ui.admin.DeviceLoop;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;

public class OTPDeviceEnquiryServlet
extends WSService<OTPClientDeviceEnquiryRespCType, OTPClientDeviceEnquiryReqCType> {

	private OTPClientDeviceEnquiryReqCType request;

	public OTPDeviceEnquiryServlet(OTPDeviceEnquiryReq req) {
		super(req);
		this.request = new OTPClientDeviceEnquiryReqCType();
		
		mvRespHeader = "OTPDeviceEnquiryResp_CType";
		mvAction = "OTPDeviceEnquiry";
		mvParameter = "OTPDeviceEnquiry";
		
		this.request.setChannelID(mvChannelID);
		this.request.setSessionID(mvSessionID);
		this.request.setTradingAccSeq(getTradingAccSeq());
		this.request.setLanguage(getLanguage());
		this.request.setClientID(req.getClientID());
	}

	@Override
	public OTPDeviceEnquiryResp executeImpl() {
		return (OTPDeviceEnquiryResp) doSynSend(new OTPClientDeviceEnquiryRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new OTPClientDeviceEnquiryRespCType(), request, cb);
	}

	/**
	 * An absent device list still yields an empty list on the model. If an exception occurs while
	 * copying, it is printed and the model comes back with no list at all, dropping any devices
	 * already copied.
	 */
	@Override
	public UIModelBase extract(OTPClientDeviceEnquiryRespCType resp) {
		OTPDeviceEnquiryResp baseResp = new OTPDeviceEnquiryResp();
		
		try {
			List<DeviceLoop> deviceLoopList = new ArrayList<DeviceLoop>();
			if ( resp.getDevices() != null ) {
				for(DeviceLoopCType item: resp.getDevices()) {
					DeviceLoop loopItem = new DeviceLoop();
					loopItem.setDeviceID(item.getDeviceID());
					
					// When the name is null or empty the model is used as the display name; for
					// example, name "" and model "XYZ" give "XYZ".
					String deviceName = item.getDeviceName();
					if(Utils.isNullOrEmpty(deviceName))
						deviceName = item.getDeviceModel();
					
					loopItem.setDeviceName(deviceName);
					loopItem.setDeviceModel(item.getDeviceModel());
					loopItem.setRegistrationDate(item.getRegistrationDate());
					loopItem.setLastUseTime(item.getLastUseTime());
					// Only an exact "Y" marks a device as primary; null or any other value gives
					// false.
					loopItem.setIsPrimary("Y".equals(item.getIsPrimary()));
					deviceLoopList.add(loopItem);
				}
			}
			baseResp.setDeviceLoopList(deviceLoopList);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return baseResp;
	}
}
