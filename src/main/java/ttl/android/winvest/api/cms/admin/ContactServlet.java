/*
 * Loads branch contact data from a URL path carried by the ContactReq and maps it into a
 * CompanyInfo holding a list of BrancherInfo. The constructor sets GET with a JSON format and no
 * session check, and stores the path in the request CType. Before each synchronous or asynchronous
 * send, that path is written to SERVICE_LOCATION, so the request goes to the location the caller
 * gave. extract reads the branch list only when the reply status is Success.
 */
package ttl.android.winvest.api.cms.admin;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.ResponseStatus;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.admin.ContactReqCType;
import ttl.android.winvest.api.cms.model.resp.admin.ContactInfoModel;
import ttl.android.winvest.api.cms.model.resp.admin.ContactRespCType;
import ttl.android.winvest.model.req.cms.admin.ContactReq;
import ttl.android.winvest.model.ui.config.BrancherInfo;
import ttl.android.winvest.model.ui.config.CompanyInfo;

/**
 * Request response from "Branch Locator" URL.
 * <p/>
 * Path value: GET/contact
 */
public class ContactServlet extends CmsService<ContactRespCType, ContactReqCType> {

    private ContactReqCType contactRequest = new ContactReqCType();

    @Override
    public CompanyInfo executeImpl() {
        // Set just before sending so that the location comes from this request's path; enqueueImpl
        // does the same.
        SERVICE_LOCATION = contactRequest.getUrlPath();
        return (CompanyInfo) doSynSend(new ContactRespCType(), contactRequest);
    }

    @Override
    public UIModelBase extract(ContactRespCType cType) {
        CompanyInfo companyInfo = new CompanyInfo();
        // Any other status returns a CompanyInfo whose branch list was never set.
        if (cType.getResponseStatus() == ResponseStatus.Success) {
            List<ContactInfoModel> contactInfoListCType = cType.getContactInfoList();
            // A null list leaves the branch list unset, while an empty list sets an empty one.
            if (contactInfoListCType != null) {
                List<BrancherInfo> brancherInfoList = new ArrayList<BrancherInfo>();
                for (ContactInfoModel item : contactInfoListCType) {
                    // Null entries are skipped, so the result can be shorter than the list the
                    // server sent.
                    if (item == null) {
                        continue;
                    }
                    // Each address, branch name and country is copied in its zhHans, zhHant and en
                    // form, along with the coordinates, phone and fax.
                    BrancherInfo brancherInfo = new BrancherInfo();
                    brancherInfo.setLatitude(item.getLatitude());
                    brancherInfo.setLongitude(item.getLongitude());
                    brancherInfo.setZhHansAddress(item.getZhHansAddress());
                    brancherInfo.setZhHantAddress(item.getZhHantAddress());
                    brancherInfo.setEnAddress(item.getEnAddress());
                    brancherInfo.setPhone(item.getPhone());
                    brancherInfo.setFax(item.getFax());
                    brancherInfo.setZhHansBranchName(item.getZhHansBranchName());
                    brancherInfo.setZhHantBranchName(item.getZhHantBranchName());
                    brancherInfo.setEnBranchName(item.getEnBranchName());
                    brancherInfo.setZhHansCountry(item.getZhHansCountry());
                    brancherInfo.setZhHantCountry(item.getZhHantCountry());
                    brancherInfo.setEnCountry(item.getEnCountry());
                    brancherInfoList.add(brancherInfo);
                }
                companyInfo.setBrancherList(brancherInfoList);
            }
        }
        return companyInfo;
    }

    public ContactServlet(ContactReq req) {
        super(req);
        ReqMode = HttpReqMode.Get;
        ContentFormat = HttpFormat.Json;
        mvCheckSession = false;

        mvRespHeader = "ContactRespCType";
        mvAction = "contact";

        contactRequest.setUrlPath(req.getUrlPath());
    }

    @Override
    public void enqueueImpl(RequestCallback cb) {
        SERVICE_LOCATION = contactRequest.getUrlPath();
        doAsynSend(new ContactRespCType(), contactRequest, cb);
    }
}
