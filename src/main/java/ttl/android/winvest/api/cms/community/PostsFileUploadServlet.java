/*
 * Attaches files to a post node with a session-checked JSON POST to v1/file/{nId}/attach/node. The
 * constructor converts each item of the caller's upload list into a wire item carrying a name and
 * an image file. It then sets that list on the request object that both send paths use. extract
 * returns an empty PostFileUploadResp whatever the response holds.
 */
package ttl.android.winvest.api.cms.community;

import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.api.HttpFormat;
import ttl.android.winvest.api.HttpReqMode;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.api.cms.CmsService;
import ttl.android.winvest.api.cms.model.req.community.PostsFileUploadItemReqCType;
import ttl.android.winvest.api.cms.model.req.community.PostsFileUploadReqCType;
import ttl.android.winvest.api.cms.model.resp.community.PostsFileUploadRespCType;
import ttl.android.winvest.model.req.cms.community.PostFileUploadItemReq;
import ttl.android.winvest.model.req.cms.community.PostFileUploadReq;
import ttl.android.winvest.model.ui.cms.community.PostFileUploadResp;

public class PostsFileUploadServlet extends
        CmsService<PostsFileUploadRespCType, PostsFileUploadReqCType> {

    PostsFileUploadReqCType postsFileUploadReq = new PostsFileUploadReqCType();

    public PostsFileUploadServlet(PostFileUploadReq req) {
        super(req);

        ReqMode = HttpReqMode.Post;
        ContentType = HttpFormat.Json;
        mvCheckSession = true;

        mvRespHeader = "PostFileUploadRespCType";
        mvAction = "attach";

        // The concat calls build the path after the node ID passes through Utils.trim; for
        // example, node 9 gives v1/file/9/attach/node.
        mvParameter = "v1/".concat("file/").concat(Utils.trim(req.getNId())).concat("/attach/node");

        List<PostFileUploadItemReq> postFileUploadList = req.getPostFileUploadList();

        // Always created, so the request never holds a null list.
        List<PostsFileUploadItemReqCType> filesList = new ArrayList<>();
        // When Utils.isNullOrEmpty reports the caller's list null or empty, the loop is skipped
        // and an empty list is still set below.
        if (!Utils.isNullOrEmpty(postFileUploadList)) {
            for (PostFileUploadItemReq item : postFileUploadList) {
                PostsFileUploadItemReqCType uploadItemCType = new PostsFileUploadItemReqCType();
                uploadItemCType.setName(item.getName());
                uploadItemCType.setImgFile(item.getImageFile());
                filesList.add(uploadItemCType);
            }
        }

        // One wire item per input item, in the same order as the caller's list.
        postsFileUploadReq.setPostFileUploadList(filesList);
    }

    @Override
    public void enqueueImpl(RequestCallback callback) {
        doAsynSend(new PostsFileUploadRespCType(), postsFileUploadReq, callback);
    }

    @Override
    public PostFileUploadResp executeImpl() {
        PostsFileUploadRespCType resp = new PostsFileUploadRespCType();
        // The cast relies on doSynSend returning a PostFileUploadResp.
        return (PostFileUploadResp) doSynSend(resp, postsFileUploadReq);
    }

    @Override
    public UIModelBase extract(PostsFileUploadRespCType resp) {
        // No field of resp is read, so success and failure give the same empty model.
        PostFileUploadResp postFileUploadResp = new PostFileUploadResp();

        return postFileUploadResp;
    }
}
