/*
 * Hosts one of three index tickers: a horizontal marquee, a vertical scrolling text with a company
 * label, or a vertical index list view. setScrollHorizontally clears the children and builds the
 * chosen one. Every other method dispatches on the same scrollHorizontally and verticalMode flags,
 * so those flags must match what was last built. Both constructors start in horizontal mode.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.mds.MdsIndexInfoResp;

/**
 * Container to hold several index Horizontal Marquee and/or Vertical Marquee
 */
public class MarqueeIndexView extends ttlLinearLayout {

    private HoriMarqueeView horizontalMarquee;
    private VerIndexMarqueeView verIndexMarquee;
    private VertMarqueeView verticalMarquee;
    private ttlTextView labelCompanyName;
    private Context context;
    private boolean scrollHorizontally = true; // preference , whether use
    // horizontal marquee style
    private int fontColor = Color.WHITE; // text color of the company name label

    /**
     * Picks between the two vertical layouts; read only while scrollHorizontally is false.
     */
    private boolean verticalMode = false;

    public MarqueeIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setScrollHorizontally(true);
        // Assigned after the horizontal build, so it only colours the company label when the view
        // is later rebuilt in vertical text mode.
        fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
    }

    public MarqueeIndexView(Context context) {
        super(context);
        this.context = context;
        setScrollHorizontally(true);
        fontColor = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
    }

    @Override
    public void changeLanguage() {
        super.changeLanguage();
        // The mode flag, not a null check, selects the target, because horizontalMarquee keeps its
        // reference after switching to a vertical mode.
        if (scrollHorizontally) {
            horizontalMarquee.changeLanguage();
        } else {
            verIndexMarquee.onThemeOrLanguageChanged();
        }
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (scrollHorizontally) {
            horizontalMarquee.refreshColor();
        } else {
            verIndexMarquee.onThemeOrLanguageChanged();
        }
    }

    public void refreshColor() {
        if (scrollHorizontally) {
            horizontalMarquee.refreshColor();
        } else {
            verIndexMarquee.onThemeOrLanguageChanged();
        }
    }

    /**
     * Only the vertical text marquee takes alignment or branch settings; in the other modes these
     * setters do nothing.
     */
    public void setAlignLeft(boolean left) {
        if (verticalMarquee != null) {
            verticalMarquee.setAlignLeft(left);
        }
    }

    public void setBranch(boolean isBranch) {
        if (verticalMarquee != null) {
            verticalMarquee.setBranch(isBranch);
        }
    }

    public void setLabelCompanyName(String label) {
        if (labelCompanyName != null) {
            labelCompanyName.setLabelID(label);
        }
    }

    /**
     * Replaces the whole data set. In vertical text mode, refreshing is re-enabled first, then the
     * text built from the list is handed back to the same scroller.
     */
    public void setMarqueeData(List<MdsIndexInfoResp> indexInfo) {
        if (scrollHorizontally) {
            horizontalMarquee.updateIndex(indexInfo);
        } else {
            if (verticalMode) {
                if (!verticalMarquee.canRefresh()) {
                    verticalMarquee.setCanRefresh(true);
                }
                verticalMarquee.setScrollText(verticalMarquee.updateIndex(indexInfo));
            } else {
                verIndexMarquee.setData(indexInfo);
            }

        }
    }

    public void setScrollHorizontally(boolean scrollHorizontally) {
        this.scrollHorizontally = scrollHorizontally;

        // Clearing first keeps exactly one ticker layout attached at a time.
        removeAllViews();

        if (this.scrollHorizontally) {
            View view = LayoutInflater.from(this.context).inflate(
                    R.layout.wv_horizontal_marquee_layout, this);
            this.horizontalMarquee = (HoriMarqueeView) view
                    .findViewById(R.id.flipperMarguee);
            this.horizontalMarquee.requestFocus();
        } else {

            if (verticalMode) {
                View view = LayoutInflater.from(this.context).inflate(
                        R.layout.wv_vertical_marquee_layout, this);
                this.verticalMarquee = (VertMarqueeView) view.findViewById(R.id.scroll);
                this.labelCompanyName = (ttlTextView) view
                        .findViewById(R.id.label_company_name);

                Paint paint = this.labelCompanyName.getPaint();
                String str = LanguageManager.getInstance().getLabel("");
                float textLength = paint.measureText(str);
                // The company label is widened to its measured text plus 10dp.
                int left_length = (int) textLength + Utils.dip2px(context, 10);
                labelCompanyName.getLayoutParams().width = left_length;

                this.labelCompanyName.setLabelID("");
                this.labelCompanyName.setTextColor(fontColor);
                this.labelCompanyName.changeLanguage();

                this.verticalMarquee.requestFocus();
            } else {
                // The list view is created once and kept, so later switches re-attach the same
                // instance, with its data, after removeAllViews detached it.
                if (verIndexMarquee == null) {
                    verIndexMarquee = new VerIndexMarqueeView(context);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    verIndexMarquee.setLayoutParams(lp);
                }
                addView(verIndexMarquee);
            }

        }
    }

    // Update the latest index data
    public void updateMarqueeData(MdsIndexInfoResp indexData) {
        if (this.scrollHorizontally) {
            this.horizontalMarquee.updateIndex(indexData);
        } else {
            if (!verticalMode) {
                verIndexMarquee.update(indexData);
            }
        }

    }
}
