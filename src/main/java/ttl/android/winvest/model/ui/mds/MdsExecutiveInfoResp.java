/*
 * Holds an executive's name, pos and bio as plain strings with getters and setters and no other
 * logic.
 */
package ttl.android.winvest.model.ui.mds;

import java.io.Serializable;

public class MdsExecutiveInfoResp implements Serializable {
	private static final long	serialVersionUID	= -24782454357841L;

	/**
	 * All three are free text, and none is checked or trimmed when set.
	 */
	private String				name;
	private String				pos;
	private String				bio;

	public String getBio() {
		return bio;
	}

	public String getName() {
		return name;
	}

	public String getPos() {
		return pos;
	}

	public void setBio(String bio) {
		this.bio = bio;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPos(String pos) {
		this.pos = pos;
	}

}
