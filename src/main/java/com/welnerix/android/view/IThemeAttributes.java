package com.welnerix.android.view;

/**
 * Views whose colors and images come from theme resource IDs, applied in onThemeChanged.
 */
public interface IThemeAttributes {

	public void setBackgroundColorRscID(String rscID);

	public void setBackgroundDrawableResID(String rscID);

	public void setBackgroundRscID(String rscID);

	public void setContentDescLabelID(String id);

	public void setDrawableRscID(String rscID);

	public void setDrawablei18nEnable(boolean isEnable);

	public void setTextColorRscID(String rscID);
}
