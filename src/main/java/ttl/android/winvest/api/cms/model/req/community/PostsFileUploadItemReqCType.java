/*
 * One entry of a post file upload: a name and a file string that serialize under the keys name and
 * file. setImgFile is the setter for file.
 */
package ttl.android.winvest.api.cms.model.req.community;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class PostsFileUploadItemReqCType implements Serializable {
	@JsonProperty(value = "name", required = false)
	@Element(name = "name", required = false)
	private String name;
	@JsonProperty(value = "file", required = false)
	@Element(name = "file", required = false)
	private String file;
	
	public void setImgFile(String aFile){
		this.file = aFile;
	}
	public void setName(String aName){
		this.name = aName;
	}
}
