/*
 * One upload entry holding a name and an imageFile string; it implements Serializable directly
 * because it does not extend UIReqBaseModel.
 */
package ttl.android.winvest.model.req.cms.community;

import java.io.Serializable;

public class PostFileUploadItemReq implements Serializable {
	private String name;
	private String imageFile;

	public String getImageFile() {
		return imageFile;
	}

	public String getName() {
		return name;
	}

	public void setImageFile(String imageFile) {
		this.imageFile = imageFile;
	}

	public void setName(String name) {
		this.name = name;
	}
}
