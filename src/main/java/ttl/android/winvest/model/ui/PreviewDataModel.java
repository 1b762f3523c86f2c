/*
 * Mutable holder for a checkAdd flag, an image path and a Drawable; the constructor sets checkAdd
 * to false and leaves the other two null.
 */
package ttl.android.winvest.model.ui;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class PreviewDataModel implements Serializable {
	/**
	 * A fixed stream version; changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 659606584578532991L;

	private boolean checkAdd;
	private String imgPath;
	private Drawable drawable;

	public PreviewDataModel() {
		this.checkAdd = false;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public String getImgPath() {
		return imgPath;
	}

	public boolean isCheckAdd() {
		return checkAdd;
	}

	public void setCheckAdd(boolean checkAdd) {
		this.checkAdd = checkAdd;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
}
