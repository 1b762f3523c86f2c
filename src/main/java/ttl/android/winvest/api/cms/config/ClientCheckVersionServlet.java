/*
 * Builds and sends a version-check request for this client and turns the server's reply into a
 * list of available versions for the UI layer. The constructor does all the setup. It fills in the
 * inherited HTTP settings and the endpoint path, and it populates one request object from the
 * caller's request, the app config and the device. Both executeImpl and enqueueImpl send that same
 * request object, one synchronously and one with a callback. The synchronous result is cast to
 * ClientCheckVersionResp, the type that extract builds.
 */
package ttl.android.winvest.api.cms.config;

import android.os.Build;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.config.ClientCheckVersionReqCType;
import ttl.android.winvest.api.cms.model.resp.config.ClientCheckVersionRespCType;
import ttl.android.winvest.model.req.admin.ClientCheckVersionReq;
import ttl.android.winvest.model.ui.cms.admin.ClientCheckVersionResp;

public class ClientCheckVersionServlet extends CmsService<ClientCheckVersionRespCType, ClientCheckVersionReqCType> {

    //--===========
    // request
    //--===========
    private ClientCheckVersionReqCType versionRequest = new ClientCheckVersionReqCType();

    @Override
    public ClientCheckVersionResp executeImpl() {
        // The cast assumes doSynSend hands back a ClientCheckVersionResp; a fresh response CType
        // is passed each call so no parsed state carries over between sends.
        return (ClientCheckVersionResp) this.doSynSend(new ClientCheckVersionRespCType() , versionRequest);
    }

    @Override
    public UIModelBase extract(ClientCheckVersionRespCType respCType) {
        ClientCheckVersionResp clientCheckVersionResp = new ClientCheckVersionResp();
        // Status is copied even when the version list is missing, so callers can still read the
        // outcome.
        clientCheckVersionResp.setStatus(respCType.getStatus());
        List<ClientCheckVersionResp.VersionResp> versionRespList=new ArrayList<ClientCheckVersionResp.VersionResp>();
        // A null versions array yields an empty list rather than null. Null entries are skipped,
        // so the output can be shorter than the input but never contains nulls.
        if(respCType.getVersions()!=null){
            for (ClientCheckVersionRespCType.VersionRespCType versionRespCType:respCType.getVersions()){
                if(versionRespCType==null)continue;
                ClientCheckVersionResp.VersionResp versionResp=new ClientCheckVersionResp.VersionResp();
                versionResp.setVersion(versionRespCType.getVersion());
                versionResp.setBuildId(versionRespCType.getBuildId());
                versionResp.setChangeLog(versionRespCType.getChangeLog());
                versionResp.setInstallerPath(versionRespCType.getInstallerPath());
                versionResp.setEntry(versionRespCType.getEntry());
                versionResp.setNoCacheFiles(versionRespCType.getNoCacheFiles());

                // Redirect URLs are copied into a new list, and a null source becomes an empty
                // list, so every VersionResp carries a non-null redirect list.
                List<String>redirectUrl=new ArrayList<String>();
                if(versionRespCType.getRedirectUrl()!=null){

                    for(String url:versionRespCType.getRedirectUrl()){
                        redirectUrl.add(url);
                    }
                }
                versionResp.setRedirectUrl(redirectUrl);
                versionRespList.add(versionResp);
            }


        }
        clientCheckVersionResp.setVersions(versionRespList);
        return clientCheckVersionResp;
    }

    public ClientCheckVersionServlet(ClientCheckVersionReq request) {
        super(request);

        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Json;
        mvCheckSession = false;
        mvRespHeader = "ClientCheckVersionCType";
        mvAction = "check-version";
        String platform = "itrade_client";
        // Only an exact, case-sensitive "Webview" keeps the "itrade_client" path segment. Any
        // other value, including null or empty, selects "mtrade".
        if (!"Webview".equals(request.getPlatformType())) {
            platform = "mtrade";
        }
        String companyID=WinvestConfig.getInstance().getInvestorGroupID();
        // A null or empty current version falls back to the configured app version, so the server
        // always receives a value.
        versionRequest.setCurrentVersion(Utils.isNullOrEmpty(request.getCurrentVersion())?WinvestConfig.getInstance().getWinvestVersion():request.getCurrentVersion());
        // A missing platform type is sent as "Android" in the body, while the path segment chosen
        // above is "mtrade" for that same case.
        versionRequest.setPlatformType(Utils.isNullOrEmpty(request.getPlatformType())?"Android":request.getPlatformType());
        versionRequest.setDeviceModel(Build.MANUFACTURER + " " + Build.MODEL);
        // mvVersionCode is whatever the superclass constructor left in it; it is sent both as
        // buildId and as version.
        versionRequest.setBuildId(mvVersionCode);
        // The white-label company ID is left unset, rather than sent empty, when the configured
        // group ID is null or empty.
        if(!Utils.isNullOrEmpty(companyID)){
            versionRequest.setWhitelabelCompanyId(companyID);
        }
        versionRequest.setTTDeviceModel(Build.MANUFACTURER +" "+ Build.MODEL);
        versionRequest.setVersion(mvVersionCode);

        // Depends on mvAction being assigned first. For platform type "Webview" this gives
        // "core/clientapplication/itrade_client/check-version".
        mvParameter = "core/" + "clientapplication" + "/" + platform + "/" + mvAction;

    }

    @Override
    public void enqueueImpl(RequestCallback requestCallback) {
        this.doAsynSend(new ClientCheckVersionRespCType(), versionRequest, requestCallback);
    }
}
