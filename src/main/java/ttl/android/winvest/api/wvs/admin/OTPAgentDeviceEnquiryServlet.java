/*
 * Lists the devices registered for an agent's one-time-password access. The request carries
 * channel, session, trading account sequence and language, plus the agent ID taken from the
 * request's client ID. extract turns each device in the reply into a DeviceLoop for display,
 * keeping the reply's order.
 */
package ttl.android.winvest.api.wvs.admin;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.wvs.WSService;
import ttl.android.winvest.api.wvs.model.req.admin.OTPAgentDeviceEnquiryReqCType;
import ttl.android.winvest.api.wvs.model.resp.admin.DeviceLoopCType;
import ttl.android.winvest.api.wvs.model.resp.admin.OTPAgentDeviceEnquiryRespCType;
import ttl.android.winvest.model.req.admin.OTPDeviceEnquiryReq;
import ttl.android.winvest.model.ui.admin.DeviceLoop;
import ttl.android.winvest.model.ui.admin.OTPDeviceEnquiryResp;

public class OTPAgentDeviceEnquiryServlet
extends WSService<OTPAgentDeviceEnquiryRespCType, OTPAgentDeviceEnquiryReqCType> {

	private OTPAgentDeviceEnquiryReqCType request;

	public OTPAgentDeviceEnquiryServlet(OTPDeviceEnquiryReq req) {
		super(req);
		this.request = new OTPAgentDeviceEnquiryReqCType();
		
		mvRespHeader = "AgentOTPDeviceEnquiryResp_CType";
		mvAction = "agentOtpDeviceEnquiry";
		mvParameter = "agentOtpDeviceEnquiry";
		
		this.request.setChannelID(mvChannelID);
		this.request.setSessionID(mvSessionID);
		this.request.setTradingAccSeq(getTradingAccSeq());
		this.request.setLanguage(getLanguage());
		this.request.setAgentID(req.getClientID());
	}

	@Override
	public OTPDeviceEnquiryResp executeImpl() {
		return (OTPDeviceEnquiryResp) doSynSend(new OTPAgentDeviceEnquiryRespCType(), request);
	}

	@Override
	public void enqueueImpl(RequestCallback cb) {
		doAsynSend(new OTPAgentDeviceEnquiryRespCType(), request, cb);
	}

	/**
	 * The list is set even when the reply has no devices, so callers get an empty list in that
	 * case. If copying throws, the exception is printed and the model comes back without a list,
	 * even if some devices were already copied.
	 */
	@Override
	public UIModelBase extract(OTPAgentDeviceEnquiryRespCType resp) {
		OTPDeviceEnquiryResp baseResp = new OTPDeviceEnquiryResp();
		
		try {
			List<DeviceLoop> deviceLoopList = new ArrayList<DeviceLoop>();
			if ( resp.getDevices() != null ) {
				for(DeviceLoopCType item: resp.getDevices()) {
					DeviceLoop loopItem = new DeviceLoop();
					loopItem.setDeviceID(item.getDeviceID());
					
					// A device without a name shows its model instead. A name of null or "" with
					// model "ABC" gives the display name "ABC", and the model field still holds
					// "ABC".
					String deviceName = item.getDeviceName();
					if(Utils.isNullOrEmpty(deviceName))
						deviceName = item.getDeviceModel();
					
					loopItem.setDeviceName(deviceName);
					loopItem.setDeviceModel(item.getDeviceModel());
					// The registration date and last use time are passed through exactly as the
					// reply gives them.
					loopItem.setRegistrationDate(item.getRegistrationDate());
					loopItem.setLastUseTime(item.getLastUseTime());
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
