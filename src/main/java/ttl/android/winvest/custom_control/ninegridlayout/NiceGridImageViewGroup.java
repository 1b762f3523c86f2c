/*
 * Shows a URL list as a grid of square cells, or as one cell sized by singleMediaSize and
 * singleMediaRatio when there is one URL. setUrlList copies the URLs and hides the view for an
 * empty list. refreshViews then reuses or creates RatioImageView children by index, picks rows and
 * columns, and marks the last shown cell "+N" when URLs exceed maxSize and showAll is off.
 * onMeasure derives the cell size from the available width, and onLayout places children by row
 * and column. Image loading and taps are handed to the ImageLoader.
 */
package ttl.android.winvest.custom_control.ninegridlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.R;

public class NiceGridImageViewGroup extends ViewGroup {
    private Context context;
    private int columnCount;
    private int rowCount;
    private ImageLoader imageLoader;
    private int cellHeight;
    private int cellWidth;
    /**
     * Limit on shown cells unless showAll is set; zero or less turns the limit off.
     */
    private int maxSize = 9;
    /**
     * Gap between cells in pixels, converted from dp in init.
     */
    private float gridSpacing = 5;
    private int singleMediaSize = 180;
    private float singleMediaRatio = 1f;//单个图片的宽高比
    private boolean showAll = false;
    /**
     * The grid's own copy of the URLs, filled by setUrlList.
     */
    private List urlList = new ArrayList();
    /**
     * Cache of cells reused by index across refreshes.
     */
    private List imageViews;

    public NiceGridImageViewGroup(Context context) {
        super(context);
        init(context);
    }

    public NiceGridImageViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(context, attrs);
    }

    public NiceGridImageViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        readAttributes(context, attrs);
    }

    private boolean updateVisibility(List urlList2) {
        if (countOf(urlList2) <= 0) {
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        return true;
    }

    private void computeColumns(int count) {
        // Examples: 2 URLs give 1 row of 2; 4 give 2x2; 5 give 2x3; 8 with showAll give 3 columns
        // and 8/3 = 2 rows plus 1 for the remainder, so 3 rows; without showAll, rows stay at 3.
        if (count <= 3) {
            rowCount = 1;
            columnCount = count;
        } else if (count <= 6) {
            rowCount = 2;
            columnCount = 3;
            if (count == 4) {
                columnCount = 2;
            }
        } else {
            columnCount = 3;
            if (showAll) {
                rowCount = count / columnCount;
                int m = count % columnCount;
                if (m > 0) {
                    rowCount += 1;
                }
            } else {
                rowCount = 3;
            }
        }
    }

    private ImageView getImageView(final int index) {
        if (imageViews == null) {
            imageViews = new ArrayList();
        }
        ImageView imageView;
        // A reused cell has its mask cleared, since an earlier refresh may have put "+N" on it.
        if (index < imageViews.size()) {
            imageView = (ImageView) imageViews.get(index);
            if (imageView instanceof RatioImageView) {
                ((RatioImageView) imageView).setShowMask(false, "");
            }
        } else {
            imageView = new RatioImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The listener captures the index at creation; it stays right because cells are always
            // reused at the same index.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (imageLoader != null) {
                        imageLoader.onClickImage(index, getUrl(index), urlList);
                    }
                }
            });
            imageViews.add(imageView);
        }
        // The loader is asked to display on new and reused cells alike.
        if (imageView != null && imageLoader != null) {
            imageLoader.onDisplayImage(context, imageView, getUrl(index));
        }
        return imageView;
    }

    private int countOf(List list) {
        if (list == null) return 0;
        return list.size();
    }

    private String getUrl(int i) {
        int count = countOf(urlList);
        // An index past the list yields "".
        if (count > 0 && i < count)
            return (String) urlList.get(i);
        return "";
    }

    private void init(Context context) {
        this.context = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Turns the dp defaults into pixels, truncated to whole pixels; readAttributes runs after
        // this, so XML values, already in pixels, override them.
        gridSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gridSpacing, displayMetrics);
        singleMediaSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, singleMediaSize, displayMetrics);
        updateVisibility(urlList);
    }

    private void readAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.NiceGridImageViewGroup);
        gridSpacing = (int) a.getDimension(R.styleable.NiceGridImageViewGroup_ngv_gridSpacing, gridSpacing);
        singleMediaSize = a.getDimensionPixelSize(R.styleable.NiceGridImageViewGroup_ngv_singleMediaSize, singleMediaSize);
        singleMediaRatio = a.getFloat(R.styleable.NiceGridImageViewGroup_ngv_singleMediaRatio, singleMediaRatio);
        maxSize = a.getInt(R.styleable.NiceGridImageViewGroup_ngv_maxSize, maxSize);
        a.recycle();
    }

    private void refreshViews() {
        removeAllViews();
        int showCount = countOf(urlList);
        // Example: 12 URLs with maxSize 9 show 9 cells, and the last one gets "+3" below.
        if (!showAll && showCount > 0 && maxSize > 0 && showCount > maxSize) {
            showCount = maxSize;
        }
        computeColumns(showCount);
        for (int i = 0; i < showCount; i++) {
            ImageView iv = getImageView(i);
            if (iv != null)
                addView(iv, generateDefaultLayoutParams());
        }
        if (!showAll && countOf(urlList) > 0 && maxSize > 0 && countOf(urlList) > maxSize) {
            // The last shown cell is at showCount - 1.
            View view = getChildAt(showCount - 1);
            if (view instanceof RatioImageView) {
                ((RatioImageView) view).setShowMask(true, "+" + (countOf(urlList) - maxSize));
            }
        }
        requestLayout();
    }

    public int getMaxSize() {
        return maxSize;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (countOf(urlList) <= 0) return;
        // Loops over every URL, but getChildAt returns null past the shown cells, so extra URLs
        // are skipped; the loader is called again on each layout pass.
        int count = countOf(urlList);
        for (int i = 0; i < count; i++) {
            RatioImageView childView = (RatioImageView) getChildAt(i);
            if (childView == null) {
                continue;
            }
            int rowNum = i / columnCount;
            int columnNum = i % columnCount;
            int left = (int) (getPaddingLeft() + (cellWidth + gridSpacing) * columnNum);
            int top = (int) (getPaddingTop() + (cellHeight + gridSpacing) * rowNum);
            int right = left + cellWidth;
            int bottom = top + cellHeight;
            childView.layout(left, top, right, bottom);
            if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), childView, getUrl(i));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        int _width = width - getPaddingLeft() - getPaddingRight();
        if (countOf(urlList) > 0) {
            // Example: singleMediaSize 540, available width 1000, ratio 0.5 gives width 540 and
            // height 1080; that exceeds 540, so width becomes 540 * 540 / 1080 = 270 and height
            // 540.
            if (countOf(urlList) == 1) {//如果图片数等于1做特殊处理
                cellWidth = singleMediaSize > _width ? _width : singleMediaSize;
                cellHeight = (int) (cellWidth / singleMediaRatio);
                if (cellHeight > singleMediaSize) {//限制最大高度
                    cellWidth = (int) ((cellWidth) * (singleMediaSize * 1f / cellHeight));
                    cellHeight = singleMediaSize;
                }
            } else {
                //动态计算宽高，保证宽高一样
                int column = 3;
                // The cell size always assumes 3 columns, so 2x2 and single-row grids are narrower
                // than the available width. Example: width 1000 and spacing 15 give (1000 - 30) /
                // 3 = 323.
                cellHeight = cellWidth = (int) ((_width - 2f * gridSpacing) / column);
            }
            //设置自己的宽和高
            width = (int) (cellWidth * columnCount + (columnCount - 1) * gridSpacing + getPaddingLeft() + getPaddingRight());
            height = (int) (cellHeight * rowCount + (rowCount - 1) * gridSpacing + getPaddingTop() + getPaddingBottom());
        }
        // With no URLs the height stays 0.
        setMeasuredDimension(width, height);
    }

    public void setGridSpacing(int gridSpacing) {
        // Taken as pixels without conversion; it does not request a layout, so it shows on the
        // next measure.
        this.gridSpacing = gridSpacing;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setMaxSize(int maxSize) {
        // Like setShowAll, this only takes effect on the next setUrlList.
        this.maxSize = maxSize;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * 设置单张图的宽高比
     */
    public void setSingleImageRatio(float singleImageRatio) {
        // Width divided by height, used only when there is exactly one URL.
        this.singleMediaRatio = singleImageRatio;
    }

    public void setUrlList(List<String> urlList) {
        // A null or empty list hides the view and returns without changing the stored URLs.
        if (!updateVisibility(urlList)) {
            return;
        }
        // Copies the list, so later edits by the caller do not reach the grid.
        this.urlList.clear();
        this.urlList.addAll(urlList);
        refreshViews();
    }
}
