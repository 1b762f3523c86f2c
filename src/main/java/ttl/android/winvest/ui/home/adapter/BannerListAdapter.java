/*
 * Lays out promotion banners in a RecyclerView. Each item's width comes from the screen width and
 * the number of items meant to be visible, and its height from a width-to-height ratio. Its
 * caption block is placed with a ConstraintSet according to the advertisement's subtitle position.
 * Images load through Glide, and corners are clipped to a rounded outline. The visible count and
 * the ratio start from company config and can be overridden by setters, which must run before
 * binding because onBindData reads itemWidth and the margins each time. In loop mode with more
 * than one banner, the adapter reports a huge item count and maps each adapter position back into
 * the data with a modulo.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.Utils;

import java.util.Map;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.adapter.AbsSimpleRecyclerAdapter;
import ttl.android.winvest.custom_control.ttlConstraintLayout;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;

public class BannerListAdapter extends AbsSimpleRecyclerAdapter<AdvertisementInfo> {
    /**
     * Zero until setHorMargin computes it; while it is zero, items wrap their width and get a
     * height of zero.
     */
    private int itemWidth = 0;
    /**
     * Number of items meant to fit across the screen, possibly fractional: 1.5 leaves half of a
     * second banner visible.
     */
    public float mvShowItemLimit;
    private int horizontalMargin, verticalMargin;
    /**
     * Width divided by height of a banner; 1 gives square items.
     */
    private float platRatio;
    private final int cornerRadius;
    private boolean loop;

    public BannerListAdapter(Activity activity) {
        this(activity, false);
    }

    public BannerListAdapter(Activity activity, boolean loop) {
        super(activity);
        mvShowItemLimit = 1.5f;
        verticalMargin = Utils.dip2px(getActivity(), 20);
        horizontalMargin = verticalMargin / 2;
        platRatio = 1;
        cornerRadius = Utils.dip2px(getActivity(), 10);
        this.loop = loop;

        // PlatWidth and PlatRatio override the defaults only when present and non-empty. A
        // non-numeric value makes Float.parseFloat throw NumberFormatException from the
        // constructor.
        Map<String, String> vPlatMap = (Map<String, String>) WinvestConfig.getInstance().getCompanyProperty("PromotionPlat");
        if (!Utils.isNullOrEmpty(vPlatMap.get("PlatWidth"))) {
            mvShowItemLimit = Float.parseFloat(vPlatMap.get("PlatWidth")); // 显示的个数
        }
        String vRatio = vPlatMap.get("PlatRatio");
        if (!Utils.isNullOrEmpty(vRatio)) {
            platRatio = Float.parseFloat(vRatio);
        }
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<AdvertisementInfo> holder, int position, final AdvertisementInfo item) {
        float vRatio = platRatio;

        ttlConstraintLayout vBannerLayout = holder.get(R.id.bannerLayout);
        vBannerLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_section_bg_color"));
        if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
            vBannerLayout.setElevation(0);
        }

        ttlLinearLayout headerLayout = holder.get(R.id.headerLayout);
        ttlLinearLayout vSubTitleLayout = holder.get(R.id.contentLayout);
        vSubTitleLayout.setBackgroundColor(ContextCompat.getColor(vSubTitleLayout.getContext(), R.color.translucent2));

        ConstraintLayout.LayoutParams contentParams = (ConstraintLayout.LayoutParams) vSubTitleLayout.getLayoutParams();
        RecyclerView.LayoutParams vBannerParams = (RecyclerView.LayoutParams) vBannerLayout.getLayoutParams();
        vBannerParams.width = itemWidth > 0 ? itemWidth : RecyclerView.LayoutParams.WRAP_CONTENT;
        // Height follows width. With itemWidth 660 and ratio 2, the banner is 330 high and the
        // caption block is 40% of that, 132.
        vBannerParams.height = Math.round(itemWidth / vRatio);
        contentParams.height = Math.round(vBannerParams.height * 0.4f);

        // Falls back to half the vertical margin when the horizontal one is 0, the same rule
        // setMarginSize applies.
        int hMargin = horizontalMargin == 0 ? verticalMargin / 2 : horizontalMargin;
        vBannerParams.setMargins(hMargin, verticalMargin, hMargin, verticalMargin);
        vBannerLayout.setLayoutParams(vBannerParams);

        vBannerLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
        ttlTextView vTitle = holder.get(R.id.txtTitle);
        ttlTextView vContent = holder.get(R.id.txtContent);
        ttlImageView vImgBanner = holder.get(R.id.imgBanner);
        ttlImageView vImgDiv = holder.get(R.id.imgDividingLine);
        Drawable dDivide = SkinEngineManager.getInstance().getDrawable("banner_divid_line");
        if (dDivide != null) {
            vImgDiv.setVisibility(View.VISIBLE);
            vImgDiv.setImageDrawable(dDivide);
        } else {
            vImgDiv.setVisibility(View.GONE);
        }


        vTitle.getPaint().setFakeBoldText(true);

        // Cleared because holders are reused. With no subtitle position the title and description
        // stay empty and are then hidden below.
        vTitle.setText("");
        vContent.setText("");
        vImgBanner.setContentDescLabelID("label_VoiceOver_AD");
        if (item != null) {
            if (item.getSubPosition() != AdvertisementInfo.SubTitlePosition.UnKnow) {

                vSubTitleLayout.setBackgroundColor(ContextCompat.getColor(vSubTitleLayout.getContext(), R.color.gray_3300000));
                vTitle.setText(item.getSubTitle());
                vContent.setText(item.getDescription());
            }
            vTitle.setVisibility(Utils.isNullOrEmpty(vTitle.getText()) ? View.GONE : View.VISIBLE);
            vContent.setVisibility(Utils.isNullOrEmpty(vContent.getText()) ? View.GONE : View.VISIBLE);
            // The placeholder is a flat colour rectangle with all eight corner radii zero. Glide
            // shows it while loading and when the URL is null; the rounded corners come from the
            // outline clip further down.
            GradientDrawable vPlaceHolder = new GradientDrawable();
            vPlaceHolder.setColor(SkinEngineManager.getInstance().getColorByRscId("sys_separate_bg_color"));
            float[] vRadii = new float[8];
            vRadii[0] = 0; // 圆角的半径，依次为左上角xy半径，右上角，右下角，左下角
            vRadii[1] = 0;
            vRadii[2] = 0;
            vRadii[3] = 0;
            vRadii[4] = 0;
            vRadii[5] = 0;
            vRadii[6] = 0;
            vRadii[7] = 0;

            vPlaceHolder.setCornerRadii(vRadii);
            // DiskCacheStrategy.ALL keeps both the downloaded source and the resized result on
            // disk, so scrolling back or looping does not download the image again.
            RequestOptions options = new RequestOptions().placeholder(vPlaceHolder).diskCacheStrategy(DiskCacheStrategy.ALL).fallback(vPlaceHolder);
            Glide.with(getActivity()).load(item.getImageUrl()).apply(options).into(vImgBanner);

            // Constraints and colours are applied again on every bind because a reused holder may
            // still carry another banner's caption position.
            applyConstraints(vBannerLayout, headerLayout, vSubTitleLayout, item.getSubPosition());
            applyTextColor(vSubTitleLayout, item.getSubPosition());
        }

        // Clips the children, including the image, to a rounded rectangle with radius
        // cornerRadius, sized from the view when the outline is requested.
        vBannerLayout.setClipToOutline(true);
        vBannerLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
        vBannerLayout.changeLanguage();
        vBannerLayout.onThemeChanged();

        new OnMultiClickListener() {
            @Override
            protected void onMulticlick(View v) {
                BannerListAdapter.this.notifyItemClickCallback(position, item, v);
            }
        };
    }

    @Override
    public void onUpdateData(AbsRecyclerViewHolder<AdvertisementInfo> holder, int position, AdvertisementInfo data) {
        // Maps a looped position back into the data range: with 3 banners, position 7 becomes 1.
        // With no data, the position is left as it is.
        position = getDataCount() > 0 ? position % getDataCount() : position;
        super.onUpdateData(holder, position, data);
    }

    /**
     * Top and Bottom captions sit over the image, so their text is white on a translucent grey.
     * Other positions use the theme font colour, and every position except UnKnow gets the normal
     * item background. Only direct ttlTextView children are recoloured.
     */
    private void applyTextColor(ttlLinearLayout subtTitleLayout, AdvertisementInfo.SubTitlePosition subPosition) {
        int color;
        if (subPosition == AdvertisementInfo.SubTitlePosition.Top || subPosition == AdvertisementInfo.SubTitlePosition.Bottom) {
            color = ContextCompat.getColor(subtTitleLayout.getContext(), R.color.white);
            subtTitleLayout.setBackgroundColor(ContextCompat.getColor(subtTitleLayout.getContext(), R.color.gray_3300000));
        } else {
            color = SkinEngineManager.getInstance().getColorByRscId("sys_font_color");
            if (subPosition != AdvertisementInfo.SubTitlePosition.UnKnow) {
                subtTitleLayout.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("item_normal_bg_color"));
            }
        }

        for (int i = 0; i < subtTitleLayout.getChildCount(); i++) {
            View child = subtTitleLayout.getChildAt(i);
            if (child instanceof ttlTextView) {
                ((ttlTextView) child).setTextColor(color);
            }
        }
    }

    private void applyConstraints(ttlConstraintLayout rootLayout, ttlLinearLayout headerLayout, ttlLinearLayout subTitleLayout, AdvertisementInfo.SubTitlePosition position) {
        /** 清除 headerLayout 和 contentLayout 原本的约束 */
        ConstraintSet set = new ConstraintSet();
        // Starts from the layout's current constraints so that only the top and bottom links of
        // the two blocks change; applyTo writes the result back.
        set.clone(rootLayout);

        set.clear(headerLayout.getId(), ConstraintSet.TOP);
        set.clear(headerLayout.getId(), ConstraintSet.BOTTOM);

        set.clear(subTitleLayout.getId(), ConstraintSet.TOP);
        set.clear(subTitleLayout.getId(), ConstraintSet.BOTTOM);

        switch (position) {
            // Bottom and UnKnow: the header fills the parent and the caption is pinned to the
            // bottom edge, over the image.
            case Bottom:
            case UnKnow: {
                set.connect(headerLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(headerLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                set.connect(subTitleLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                break;
            }
            // Top: the same full-height header, with the caption pinned to the top edge over it.
            case Top: {
                set.connect(headerLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(headerLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);

                set.connect(subTitleLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                break;
            }
            // OutTop: caption and header form a vertical chain with the caption above, so the
            // caption takes its own space instead of overlaying the image.
            case OutTop: {
                set.connect(subTitleLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(subTitleLayout.getId(), ConstraintSet.BOTTOM, headerLayout.getId(), ConstraintSet.TOP);
                set.connect(headerLayout.getId(), ConstraintSet.TOP, subTitleLayout.getId(), ConstraintSet.BOTTOM);
                set.connect(headerLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                break;
            }
            // Any other position chains the header above the caption.
            default:
                set.connect(headerLayout.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                set.connect(headerLayout.getId(), ConstraintSet.BOTTOM, subTitleLayout.getId(), ConstraintSet.TOP);
                set.connect(subTitleLayout.getId(), ConstraintSet.TOP, headerLayout.getId(), ConstraintSet.BOTTOM);
                set.connect(subTitleLayout.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                break;
        }
        set.applyTo(rootLayout);
    }


    @Override
    public int getItemCount() {
        int count = getDataCount();
        if (loop && count > 1)
            return Integer.MAX_VALUE;
        else
            return super.getItemCount();
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        return R.layout.wv_dynamic_banner_item_layout;
    }

    @Override
    public boolean isPosition(int position) {
        return false;
    }

    @Override
    public void onBindViewHolderInternal(AbsRecyclerViewHolder<AdvertisementInfo> holder, int position, boolean isDrawSkeleton) {
        // Same modulo mapping as onUpdateData, so the position passed to the base class lies
        // inside the data.
        position = getDataCount() > 0 ? position % getDataCount() : position;
        super.onBindViewHolderInternal(holder, position, isDrawSkeleton);
    }

    @Override
    public AbsRecyclerViewHolder<AdvertisementInfo> onCreateVHolder(ViewGroup parent, int viewType) {
        // viewType is reduced with the same modulo; the layout from getLayoutId does not depend on
        // it.
        viewType = getDataCount() > 0 ? viewType % getDataCount() : viewType;
        return new AbsRecyclerViewHolder(inflate(getLayoutId(parent, viewType), parent)) {
            public void bindItem(int position, final AdvertisementInfo data) {

            }

            @Override
            public void onBindData(int position, Object data) {
                bindItem(position, (AdvertisementInfo) data);
            }
        };
    }

    /**
     * Item width = (available width − 2 × horizontalMargin × visible count) / visible count. With
     * a 1080 px screen, no padding, horizontalMargin 30 and 1.5 visible items: (1080 − 60 × 1.5) /
     * 1.5 = 660. It reads the current horizontalMargin and mvShowItemLimit, so call setMarginSize
     * and setShowItemLimit first.
     */
    public void setHorMargin(int pPadLeft, int pPadRight) {
        int vWindowWidth = Utils.getScreenWidth(getActivity()) - pPadLeft - pPadRight;
        int vLeavePadding = 2 * horizontalMargin;
        int vItemWith = (int) ((vWindowWidth - (vLeavePadding * mvShowItemLimit)) / mvShowItemLimit);
        itemWidth = vItemWith;
    }

    /**
     * A horizontal size of 0 falls back to half the vertical size. Call this before setHorMargin,
     * since that method reads horizontalMargin.
     */
    public void setMarginSize(int verticalSize, int horizontalSize) {
        this.verticalMargin = verticalSize;
        this.horizontalMargin = horizontalSize;
        if (horizontalSize == 0) {
            this.horizontalMargin = verticalSize / 2;
        }
    }

    /**
     * Replaces the configured ratio for items bound afterwards.
     */
    public void setPlatRadio(float platRadio) {
        this.platRatio = platRadio;
    }

    /**
     * Takes effect only through the next setHorMargin call, which is where the visible count is
     * used.
     */
    public void setShowItemLimit(float pShowItemLimit) {
        mvShowItemLimit = pShowItemLimit;
    }

}
