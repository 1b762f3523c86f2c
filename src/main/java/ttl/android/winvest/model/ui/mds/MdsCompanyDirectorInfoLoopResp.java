package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

/**
 * One director row, name and position as plain strings. MdsCompanyInfoResp holds these in
 * directorInfos.
 */
public class MdsCompanyDirectorInfoLoopResp implements Serializable {
	private static final long serialVersionUID = -23714584998224075L;
	private String name;
	private String position;

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param position
	 *            the position to set
	 */
	public void setPosition(String position) {
		this.position = position;
	}

}
