/*
 * Describes a document by name, link and a last-update value held as a string.
 * getLastUpdateDateStr builds on getLastUpdateDate, so on each call the string passes through
 * Utils.parseLong, then Utils.parseDate, then DateUtility.formatDate with the pattern yyyy-MM-dd
 * HH:mm:ss.
 */
package ttl.android.winvest.model.ui.mds;

import com.welnerix.utility.DateUtility;
import com.welnerix.utility.Utils;

import java.io.Serializable;
import java.util.Date;

public class MdsDocumentInfoResp implements Serializable {
	private static final long	serialVersionUID	= -865862454258376L;

	private String				name;
	private String				link;
	private String				lastUpdateDate;

	/**
	 * No Date is cached, so each call parses the string again.
	 */
	public Date getLastUpdateDate() {
		return Utils.parseDate(Utils.parseLong(lastUpdateDate));
	}

	public String getLastUpdateDateStr() {
		return DateUtility.formatDate(getLastUpdateDate(), "yyyy-MM-dd HH:mm:ss");
	}

	public String getLink() {
		return link;
	}

	public String getName() {
		return name;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setName(String name) {
		this.name = name;
	}

}
