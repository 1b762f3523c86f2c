/*
 * Contract for views that read XML attributes and hold a string label ID, beyond theme attributes.
 */
package com.welnerix.android.view;

import android.content.Context;
import android.util.AttributeSet;

public interface IComponentAttributes extends IThemeAttributes {

	public void extractAttributes(Context context, AttributeSet attrs);
	
	public String getLabelID();
	
	public void setLabelID(String labelID);
}
