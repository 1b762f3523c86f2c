/*
 * Fetches a client's channel reminder records through the V1 auth getChannelReminder action. The
 * constructor turns the SysReminderReq into an AuthChannelReminderCType body, normalizing the
 * mobile number and mapping the language enum to a code. executeImpl or enqueueImpl posts that
 * body. extract converts each returned reminder record into a SysReminderInfoResp and collects
 * them in a SysReminderResp.
 */
package ttl.android.winvest.api.v1auth;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.v1auth.model.req.AuthChannelReminderCType;
import ttl.android.winvest.api.v1auth.model.resp.AuthChannelReminderRespCType;
import ttl.android.winvest.api.v1auth.model.resp.ChannelReminderRecordInfoCType;
import ttl.android.winvest.model.enums.Language;
import ttl.android.winvest.model.req.comm.SysReminderReq;
import ttl.android.winvest.model.ui.comm.SysReminderInfoResp;
import ttl.android.winvest.model.ui.comm.SysReminderResp;

public class HksMobileChannelReminderServlet extends AuthV1Service<AuthChannelReminderRespCType, AuthChannelReminderCType> {

    private AuthChannelReminderCType channelReminderReq = null;

    public HksMobileChannelReminderServlet(SysReminderReq req) {
        super(req);
        mvRespHeader = "AuthChannelReminderRespCType";

        channelReminderReq = new AuthChannelReminderCType();
        channelReminderReq.setVersion(mvVersionCode);
        // Takes the device ID from the inherited mvDevicesID rather than from the request model.
        channelReminderReq.setDeviceID(mvDevicesID);
        channelReminderReq.setTradingAccSeq(req.getTradingAccSeq());
        channelReminderReq.setClientID(req.getClientID());
        channelReminderReq.setSessionID(req.getSessionID());
        // Strips parentheses from the trimmed mobile number; for example, (852)12345678 becomes
        // 85212345678.
        channelReminderReq.setMobileNo(Utils.trim(req.getMobileNo()).replace("(", "").replace(")", ""));
        channelReminderReq.setEmailAddress(req.getEmailAddress());
        // The client ID is sent a second time as the external account number.
        channelReminderReq.setExtAcctNo(req.getClientID());
        // en_US maps to Eng and zh_TW to Big5. Every other language, including null, falls through
        // to Gb, since the == checks do not dereference the value.
        channelReminderReq.setLang(req.getLanguage() == Language.en_US ? "Eng" : (req.getLanguage() == Language.zh_TW ? "Big5" : "Gb"));

        // The action is set after the body is built; the path becomes auth/getChannelReminder.
        mvAction = "getChannelReminder";
        mvParameter = AuthV1 + mvAction;
    }

    @Override
    public SysReminderResp executeImpl() {
        return (SysReminderResp) doSynSend(new AuthChannelReminderRespCType(), channelReminderReq);
    }

    @Override
    public void enqueueImpl(RequestCallback listener) {
        doAsynSend(new AuthChannelReminderRespCType(), channelReminderReq, listener);
    }

    @Override
    public UIModelBase extract(AuthChannelReminderRespCType auth) {
        SysReminderResp sysReminderResp = new SysReminderResp();
        // With a detail block, the result always gets a list (empty when the reply has no records)
        // and a Success code. Without one, it gets neither.
        if (auth.getDetail() != null) {
            List<SysReminderInfoResp> list = new ArrayList<>();
            List<ChannelReminderRecordInfoCType> channelReminderRecordInfoCTypeList = auth.getDetail().getReminderRecordList();
            if (!Utils.isNullOrEmpty(channelReminderRecordInfoCTypeList)) {
                // Copies four fields from each record and keeps the reply's order.
                for (ChannelReminderRecordInfoCType channelReminderRecordInfoCType : channelReminderRecordInfoCTypeList) {
                    SysReminderInfoResp sysReminderInfoResp = new SysReminderInfoResp();
                    sysReminderInfoResp.setCreateDate(channelReminderRecordInfoCType.getCreateDate());
                    sysReminderInfoResp.setIsFixed(channelReminderRecordInfoCType.getIsFixed());
                    sysReminderInfoResp.setWarningValue(channelReminderRecordInfoCType.getWarningValue());
                    sysReminderInfoResp.setWarningCategoryCode(channelReminderRecordInfoCType.getWarningCategoryCode());
                    list.add(sysReminderInfoResp);
                }
            }
            sysReminderResp.setReminderList(list);
            sysReminderResp.setReturnCode(ResponseStatus.Success.getResponseStatusValue());
        }
        return sysReminderResp;
    }
}
