/*
 * Draws a vertically looping list of market rows on a text view, each row showing a description, a
 * last price, an optional rise or fall icon and a change value. updateIndex turns index responses
 * into ScrollTextInfo items, with colour and icon picked by the sign of the change, and the caller
 * passes them to setScrollText. setScrollText stores the items and requests layout. onMeasure then
 * builds one row per item, splits the width into columns and plays or stops auto-scrolling
 * depending on whether the content is taller than the view. A Handler moves scrollOffset, either
 * on a timed loop or by touch drag deltas. onDraw wraps rows by contentHeight so the list repeats
 * seamlessly. canRefresh gates new data: setScrollText clears it, and clampScroll sets it again
 * when the offset wraps back to zero.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.WinvestPreferenceManager;
import ttl.android.winvest.model.ui.market.ScrollTextInfo;
import ttl.android.winvest.model.ui.market.WrapScrollTextInfo;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;

public class VertMarqueeView extends ttlTextView {

    private boolean alignLeft = true;
    private boolean branch = false;
    private int textColor = Color.BLACK;
    private boolean measuring = false;

    private int rowSpacing = 20;
    private int fallColor;
    private int riseColor;
    private int fallImage;
    private int riseImage;
    private int contentWidth = -1;
    /**
     * Two thirds of the text size, truncated before dividing: a size of 32.5 gives (int)32 / 3 =
     * 10, times 2 = 20. It is computed once from the paint at construction, so later text size
     * changes do not update it.
     */
    private int iconSize = (int) getPaint().getTextSize() / 3 * 2;

    /**
     * Stays -1 until measureHeight sees an AT_MOST or EXACTLY spec; while it is -1, onDraw uses 0
     * as the wrap threshold.
     */
    private int viewHeight = -1;
    /**
     * True while the timed type-0 message loop is scheduled; play and stop check it so at most one
     * loop is started by them.
     */
    private boolean scrolling = false;
    /**
     * Cleared when setScrollText accepts a list, and set again by clampScroll or setCanRefresh;
     * while it is false, new lists are ignored.
     */
    private boolean canRefresh = true;

    /**
     * Holds the ScrollTextInfo items; rows holds the WrapScrollTextInfo wrappers built from it
     * during measuring.
     */
    private List scrollTexts;
    private List rows;
    /**
     * Total height of all rows (row count times line height); it is the period by which onDraw
     * wraps rows and clampScroll resets the offset.
     */
    private float contentHeight = 0;
    private Handler scrollHandler;
    private int scrollDelay = 10;
    /**
     * Added to every row's baseline; auto-scroll makes it more negative, moving content upward.
     */
    private float scrollOffset;
    private float scrollStep = 0.5f;

    private Resources resources;
    private Bitmap iconBitmap;
    /**
     * Set only when pause actually stops a running scroll, so goOn restarts scrolling only in that
     * case.
     */
    private boolean resumePending;
    private float lastTouchY = 0;
    private float downY = 0;
    private float downX = 0;

    /**
     * Static and shared by all instances; smallGap and largeGap are a quarter and a half of it.
     */
    private static float basePadding = 10;
    private float despWidth;
    private float lastPriceWidth;
    private float changeWidth;
    private float smallGap;
    private float largeGap;

    public VertMarqueeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadColors();
        initView(context);
    }

    public VertMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadColors();
        initView(context);
    }

    public VertMarqueeView(Context context) {
        super(context);
        loadColors();
        initView(context);
    }

    /**
     * Returns the largest prefix length whose text plus "..." still fits despWidth: the first
     * prefix that overflows gives i - 1. The fallback 0 is reached only for an empty string, or
     * when the whole string plus the ellipsis fits.
     */
    private int fitLength(String s) {
        for (int i = 1; i <= s.length(); i++) {
            if (despWidth < getPaint().measureText(s.substring(0, i) + "...")) {
                return i - 1;
            }
        }
        return 0;
    }

    /**
     * Starts from a 40/40/20 split, e.g. 370 px gives 148, 148 and 74, then lets
     * adjustColumnWidths move slack into the description column.
     */
    private void setColumnWidths(float totalWidth) {
        despWidth = 0.4f * totalWidth;
        lastPriceWidth = 0.4f * totalWidth;
        changeWidth = 0.2f * totalWidth;
        adjustColumnWidths();
    }

    /**
     * Lays out each cell left to right, advancing x by column widths and gaps. buildScrollItems
     * gives every row one cell, so the loop normally runs once per row.
     */
    private void drawRow(int rowNo, float x, float y, Canvas canvas) {

        WrapScrollTextInfo row = (WrapScrollTextInfo) rows.get(rowNo);
        List<ScrollTextInfo> cells = row.getLists();

        for (ScrollTextInfo cell : cells) {
            float cellX = x;
            float xOffset = 0;
            float lastPriceOffset;
            float changeOffset;

            Paint paint = getPaint();
            paint.setColor(textColor);
            // Left alignment draws price and change at their column start; otherwise each value is
            // right-aligned inside its column by subtracting its measured width.
            if (alignLeft) {
                String fitContent = fitText(cell.getDesp());
                canvas.drawText(fitContent, cellX, y, paint);
                paint.setColor(cell.getColor());

                xOffset = despWidth;
                cellX = cellX + xOffset + smallGap;
                canvas.drawText(cell.getLastPrice(), cellX, y, paint);

                xOffset = lastPriceWidth;
                cellX = cellX + xOffset + largeGap;
                if (cell.getImgId() != 0) {
                    // The icon is decoded from resources and scaled to iconSize every time the row
                    // is drawn. Its top is at y - iconSize, so its bottom sits on the text
                    // baseline.
                    iconBitmap = BitmapFactory.decodeResource(resources, cell.getImgId());
                    iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);
                    canvas.drawBitmap(iconBitmap, cellX, y - iconSize, paint);
                }

                // The icon slot width is always skipped, even when no icon is drawn, so change
                // values line up across rows.
                xOffset = iconSize + smallGap;
                cellX = cellX + xOffset;
                canvas.drawText(cell.getChangePrice(), cellX, y, paint);

                xOffset = changeWidth;
                x = cellX + xOffset + rowSpacing;
            } else {
                String fitContent = fitText(cell.getDesp());
                canvas.drawText(fitContent, cellX, y, paint);
                paint.setColor(cell.getColor());

                xOffset = despWidth + smallGap;
                cellX = cellX + xOffset;
                // Right-aligns the price: in a 148 px column, an 80 px text starts 68 px into the
                // column.
                lastPriceOffset = (lastPriceWidth - paint.measureText(cell.getLastPrice()));
                canvas.drawText(cell.getLastPrice(), cellX + lastPriceOffset, y, paint);

                xOffset = lastPriceWidth;
                cellX = cellX + xOffset + largeGap;
                if (cell.getImgId() != 0) {
                    iconBitmap = BitmapFactory.decodeResource(resources, cell.getImgId());
                    iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);
                    canvas.drawBitmap(iconBitmap, cellX, y - iconSize, paint);
                }

                xOffset = iconSize + smallGap;
                cellX = cellX + xOffset;
                changeOffset = (changeWidth - paint.measureText(cell.getChangePrice()));
                canvas.drawText(cell.getChangePrice(), cellX + changeOffset, y, paint);

                xOffset = changeWidth;
                x = cellX + xOffset + rowSpacing;
            }
        }
    }

    /**
     * Keeps fitCount characters, split between a head and a tail around "...". With fitCount 7,
     * headCount is 3 and the tail is 4, so "ABCDEFGHIJKL" becomes "ABC...IJKL".
     */
    private String ellipsize(String s) {
        String result = s;
        int fitCount = fitLength(result);
        if (result.length() > fitCount) {
            int headCount = fitCount / 2;
            result = result.substring(0, headCount) + "..." + result.substring(result.length() - (fitCount - headCount), result.length());
        }
        return result;
    }

    /**
     * Returns s unchanged when its measured width fits despWidth; only overflowing descriptions
     * are ellipsized.
     */
    private String fitText(String s) {
        String result = s;
        if (despWidth < measureTextWidth(s)) {
            result = ellipsize(s);
        }
        return result;
    }

    private float measureTextWidth(String s) {
        Paint textPaint = getPaint();
        return textPaint.measureText(s);
    }

    /**
     * Sets contentHeight from the row count. A null rows list counts as one line, but an empty
     * list counts as zero. With an UNSPECIFIED spec, viewHeight keeps its previous value.
     */
    private int measureHeight(int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int lines = 1;
        if (rows != null) {
            lines = rows.size();
        }
        contentHeight = lines * getLineHeight();

        if (heightMode == MeasureSpec.AT_MOST) {
            // Uses the height already set by super.onMeasure in onMeasure, not the available
            // space, which is why super is called first.
            heightSize = getMeasuredHeight();
            viewHeight = heightSize;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }

        return heightSize;
    }

    /**
     * Content width is the spec width minus basePadding, the icon slot and horizontal padding. For
     * example, 400 - 10 - 20 with no padding gives 370. Rows and column widths are rebuilt on
     * every measure.
     */
    private int measureWidth(int widthMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        contentWidth = (int) (widthSize - basePadding - iconSize - getPaddingLeft() - getPaddingRight());
        measuring = false;
        // New scrollTexts reach drawing only through this rebuild, which is why setScrollText
        // requests a layout.
        rows = buildScrollItems();
        setColumnWidths(contentWidth);
        return widthSize;
    }

    void initView(Context context) {
        scrollTexts = new ArrayList();
        // Message 0 is the self-reposting auto-scroll tick; message 1 carries a drag delta in
        // arg1.
        scrollHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                float h = getHeight();
                // When everything fits in the view, any message resets the offset and stops
                // auto-scroll, including drag messages.
                if (contentHeight <= h) {
                    scrollOffset = 0;
                    stop();
                } else {
                    switch (msg.what) {
                        case 0:
                            // With the defaults, content moves up 0.5 px per tick, with one tick
                            // posted every 10 ms after the previous one.
                            scrollOffset -= scrollStep;
                            clampScroll();
                            invalidate();
                            scrollHandler.sendEmptyMessageDelayed(0, scrollDelay);
                            break;
                        case 1:
                            // The delta arrives truncated to int, so moves smaller than 1 px
                            // between touch events are dropped.
                            scrollOffset += msg.arg1;
                            clampScroll();
                            invalidate();
                            break;
                    }
                }

            }

            // After a full contentHeight of travel in either direction, the picture repeats, so
            // the offset returns to 0 and a pending data update is allowed again.
            private void clampScroll() {
                if (scrollOffset >= contentHeight || scrollOffset <= -contentHeight || getHeight() <= 0) {
                    scrollOffset = 0;
                    canRefresh = true;
                }
            }
        };
        resources = context.getResources();
        smallGap = basePadding / 4;
        largeGap = basePadding / 2;
        // Top and bottom padding are forced to 0 so row baselines are computed from the top edge.
        setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
    }

    public boolean canRefresh() {
        return canRefresh;
    }

    public void goOn() {
        if (resumePending) {
            play();
            resumePending = false;
        }
    }

    /**
     * Each row's baseline is i × lineHeight + textSize + scrollOffset. Rows that scrolled above
     * minY are moved down by one period. Rows at or beyond contentHeight are drawn there and one
     * period higher, so the seam between the list's end and start stays filled.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft();
        float top = getPaddingTop();
        float lineHeight = getLineHeight();
        float textSize = getPaint().getTextSize();
        if (rows != null && rows.size() > 0) {
            for (int i = 0; i < rows.size(); i++) {
                float y = i * lineHeight + textSize + scrollOffset;
                float minY = 0;
                if (viewHeight > -1) {
                    // With content taller than the view, minY is negative. For example, a 100 px
                    // view with 120 px of content gives -20, so rows can go partly above the top
                    // before wrapping.
                    minY = Math.min(0, viewHeight - contentHeight);
                }
                if (y < minY) {
                    y += contentHeight;
                } else if (y >= minY && y < minY + textSize) {
                    drawRow(i, x, y, canvas);
                }
                if (y >= contentHeight) {
                    drawRow(i, x, y, canvas);
                    y -= contentHeight;
                }
                drawRow(i, x, y, canvas);
            }
        }

    }

    /**
     * measureWidth must run before measureHeight, because it rebuilds rows, whose count sets
     * contentHeight.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        widthMeasureSpec = measureWidth(widthMeasureSpec);
        heightMeasureSpec = measureHeight(heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        scrollOffset = 0;
        // Here heightMeasureSpec holds the measured height in pixels, so scrolling runs only when
        // the content is taller than the view.
        if (heightMeasureSpec < contentHeight) {
            play();
        } else {
            stop();
        }
    }

    /**
     * A press pauses auto-scroll, moves send drag deltas to the handler, and release or cancel
     * resumes only if the press paused a running scroll.
     */
    public boolean onTouchEvent(MotionEvent event) {
        // Handle the touch event here.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downY = lastTouchY = event.getY();
                downX = event.getX();
                pause();
                return true;

            case MotionEvent.ACTION_MOVE:
                // Scroll content
                float offset = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = (int) offset;
                scrollHandler.sendMessage(msg);
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                goOn();
                float movedY = event.getY() - downY;
                float movedX = event.getX() - downX;

                Math.sqrt(movedY * movedY + movedX * movedX);

                return true;

        }
        // If we did not handle the event, pass it to the super.
        return super.onTouchEvent(event);
    }


    /**
     * Does nothing when not scrolling, so a drag during a stopped view does not start scrolling on
     * release.
     */
    public void pause() {
        if (scrolling) {
            stop();
            resumePending = true;
        }
    }

    /**
     * The first tick is sent immediately; each tick then reposts itself.
     */
    public void play() {
        if (!scrolling) {
            scrollHandler.sendEmptyMessage(0);
            scrolling = true;
        }
    }

    public void setAlignLeft(boolean alignLeft) {
        this.alignLeft = alignLeft;
    }

    public void setBranch(boolean branch) {
        this.branch = branch;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Lists arriving while canRefresh is false are dropped, until the scroll wraps or
     * setCanRefresh(true) is called. The elements are added to the view's own list, so later
     * changes to the caller's list are not seen.
     */
    public void setScrollText(List<ScrollTextInfo> list) {
        if (canRefresh) {
            scrollTexts.clear();
            setText("");
            scrollTexts.addAll(list);
            resetScroll();
            canRefresh = false;
        }
    }

    /**
     * Picks the longest strings by character count, not by pixel width, and measures them. If the
     * description overflows, the spare width of the price and change columns (change minus a
     * further 5 px) goes to it. For example, with columns 148/148/74 and longest texts of
     * 200/90/60 px, the slack is 58 + 9 = 67 and the overflow is 52. That gives widths of 200,
     * about 103 and about 67.
     */
    private void adjustColumnWidths() {
        if (scrollTexts != null) {
            String longestDesp = "";
            String longestPrice = "";
            String longestChange = "";
            int longestLength1 = 0;
            int longestLength2 = 0;
            int longestLength3 = 0;

            for (int i = 0; i < scrollTexts.size(); i++) {
                ScrollTextInfo scrollTextInfo = (ScrollTextInfo) scrollTexts.get(i);
                String desp = scrollTextInfo.getDesp();
                String change = scrollTextInfo.getChangePrice();
                String price = scrollTextInfo.getLastPrice();
                if (desp.length() > longestLength1) {
                    longestDesp = desp;
                    longestLength1 = desp.length();
                }
                if (change.length() > longestLength2) {
                    longestChange = change;
                    longestLength2 = change.length();
                }
                if (price.length() > longestLength3) {
                    longestPrice = price;
                    longestLength3 = price.length();
                }
            }
            float despTextWidth = getPaint().measureText(longestDesp);
            float priceTextWidth = getPaint().measureText(longestPrice);
            float changeTextWidth = getPaint().measureText(longestChange);
            float priceOffset = 0;
            float changeOffset = 0;

            if (lastPriceWidth > priceTextWidth) {
                priceOffset = lastPriceWidth - priceTextWidth;
            }

            if (changeWidth > changeTextWidth) {
                changeOffset = changeWidth - changeTextWidth;
                changeOffset = changeOffset - 5;
            }

            float totalOffset = priceOffset + changeOffset;
            if (despWidth < despTextWidth) {
                float extra = despTextWidth - despWidth;
                // When the overflow is at least the slack, price and change shrink to their exact
                // text widths. The description still stays narrower than its text, so fitText
                // ellipsizes it.
                if (extra >= totalOffset) {
                    despWidth = despWidth + totalOffset;
                    changeWidth = changeTextWidth;
                    lastPriceWidth = priceTextWidth;
                } else {
                    despWidth = despTextWidth;
                    changeWidth = changeWidth - (changeOffset * extra) / totalOffset;
                    lastPriceWidth = lastPriceWidth - (priceOffset * extra) / totalOffset;
                }
            }
        }
    }

    /**
     * Removes only pending type-0 ticks; drag messages are still handled.
     */
    public void stop() {
        if (scrolling) {
            scrollHandler.removeMessages(0);
            scrolling = false;
        }
    }

    private void resetScroll() {
        requestLayout();
        scrollOffset = 0;
    }

    /**
     * Wraps each item in its own one-element subList, giving one row per item, or an empty list
     * when there are no items.
     */
    private List buildScrollItems() {
        List lists = new ArrayList();
        if (scrollTexts != null) {
            for (int start = 0; start < scrollTexts.size(); start++) {
                lists.add(new WrapScrollTextInfo(scrollTexts.subList(start, start + 1)));
            }
        }
        return lists;
    }

    /**
     * Called before initView in every constructor; colours and icon ids are read once, at
     * construction.
     */
    private void loadColors() {

        textColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
        fallColor = WinvestPreferenceManager.getInstance().getFallColor();
        riseColor = WinvestPreferenceManager.getInstance().getRiseColor();

        fallImage = WinvestPreferenceManager.getInstance().getFallImage();
        riseImage = WinvestPreferenceManager.getInstance().getRiseImage();
    }

    /**
     * A positive change gets the rise colour and icon; zero or negative gets the fall colour and
     * icon. When the change is exactly zero, no image id is set. Any exception is printed and the
     * items built so far are returned.
     */
    public List<ScrollTextInfo> updateIndex(List<MdsIndexInfoResp> updateList) {
        List<ScrollTextInfo> scrollTextInfos = new ArrayList<>();
        try {
            if (updateList != null) {
                for (MdsIndexInfoResp info : updateList) {
                    String lastPrice = FormatManager.PriceQtyFormatter.formatPrice(info.getLastFig());
                    String priceChange = FormatManager.PriceQtyFormatter.formatPrice(info.getPriceChange());
                    int color;
                    int iconPath;
                    double changePrice = Utils.parseDouble(info.getPriceChange());

                    if (changePrice > 0) {
                        iconPath = riseImage;
                    } else {
                        iconPath = fallImage;
                    }
                    if (Utils.parseDouble(info.getPriceChange()) > 0) {
                        color = riseColor;
                    } else {
                        color = fallColor;
                    }
                    ScrollTextInfo item = new ScrollTextInfo();
                    item.setDesp(info.getDesp());
                    item.setLastPrice(lastPrice);
                    item.setPricePercentChange(info.getPricePercentChange());

                    if (changePrice != 0) {
                        item.setImgId(iconPath);
                    }
                    item.setChangePrice(priceChange);
                    item.setColor(color);

                    scrollTextInfos.add(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return scrollTextInfos;
    }

    /**
     * Toggles between the running and stopped states.
     */
    public void updateScrollStatus() {
        if (scrolling) {
            stop();
        } else {
            play();
        }
    }
}
