/*
 * Binds community post items into a refreshable list. Each row gets the author's avatar, name and
 * post time, a follow button, a summary with stock links, an image grid, and like and comment
 * counts, all colored through theme resource IDs. One shared click listener per row checks the
 * view ID to open the post or the author, show the report dialog, or toggle follow and like
 * through CommentController. After layout, bindSummary trims the summary to three lines and writes
 * the shorter text back into the item. The notify methods let outside code change a post's comment
 * count, like state or follow state and redraw only the rows that changed.
 */
package ttl.android.winvest.ui.community.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextLinkChangeView;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ttl.android.utility.OnMultiClickListener;
import ttl.android.utility.transfrom.GlideRoundedCornersTransform;
import ttl.android.winvest.R;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.api.RequestCallback;
import ttl.android.winvest.api.UIModelBase;
import ttl.android.winvest.controller.cms.community.CommentController;
import ttl.android.winvest.custom_control.ninegridlayout.ImageLoader;
import ttl.android.winvest.custom_control.ninegridlayout.NiceGridImageViewGroup;
import ttl.android.winvest.custom_control.refreshView.AbsRefreshRecyclerAdapter;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.CmsReqOrRespArgType;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.model.enums.MarketID;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.model.ui.PreviewDataModel;
import ttl.android.winvest.model.ui.cms.community.PostsListInfo;
import ttl.android.winvest.runtime.LoginCMSManager;
import ttl.android.winvest.ui.baseui.BaseNewActivity;
import ttl.android.winvest.ui.dialog.ReportSpamDialog;
import ttl.android.winvest.ui.market.OpenQuoteDetailManager;

/**
 * 自訂社群評論適配器
 *
 */
public class CommunityCommentItemAdapter extends AbsRefreshRecyclerAdapter<PostsListInfo> {

    /**
     * True by default; when false, the follow button stays hidden on every row, whoever the author
     * is.
     */
    private boolean followEnabled = true;

    public CommunityCommentItemAdapter(Activity activity) {
        super(activity);
    }

    /**
     * Lets a screen turn off the follow button; the one-argument constructor keeps it on.
     */
    public CommunityCommentItemAdapter(Activity activity, boolean followEnabled) {
        super(activity);
        this.followEnabled = followEnabled;
    }

    @Override
    public int getLayoutId(ViewGroup parent, int viewType) {
        // Every view type uses the same row layout.
        return R.layout.wv_list_item_comment;
    }

    @Override
    public void onBindData(AbsRecyclerViewHolder<PostsListInfo> holder, int position, PostsListInfo item) {
        ttlLinearLayout layoutContent = (ttlLinearLayout) holder.get(R.id.layoutContent);
        layoutContent.setBackgroundColorRscID("sys_section_bg_color");

        ttlImageView ivHeader = (ttlImageView) holder.get(R.id.ivHeader);
        ttlTextView txtAccountName = (ttlTextView) holder.get(R.id.txtAccountName);
        txtAccountName.setTextColorRscID("sys_font_color");
        ttlTextView txtPushDate = (ttlTextView) holder.get(R.id.txtPushDate);
        txtPushDate.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtFollow = (ttlTextView) holder.get(R.id.txtFollow);
        ttlTextLinkChangeView txtContent = (ttlTextLinkChangeView) holder.get(R.id.txtContent);
        txtContent.setDefaultTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
        // Called with the text of a tapped link, which setLinkText in bindSummary marks using the
        // $name(MARKET.SYMBOL)$ pattern.
        txtContent.setListener(new ttlTextLinkChangeView.LinkClickCallBack() {
            @Override
            public void onLinkClick(String text) {
                if (Utils.isNullOrEmpty(text)) {
                    return;
                }

                // Pulls the MARKET.SYMBOL part out of the link text. For a link such as
                // $Foo(AB.123)$, the first match is AB.123, which splits into the market name AB
                // and the symbol 123.
                Matcher matcher = Pattern.compile("[A-Za-z]+\\.[A-Za-z0-9]+", Pattern.CASE_INSENSITIVE).matcher(text);
                while (matcher.find()) {
                    String[] strStocks = matcher.group().split("\\.");
                    if (strStocks.length < 2) {
                        continue;
                    }

                    // getMarketIDbyName resolves the prefix; if it gives no market, or the symbol
                    // is empty, nothing opens.
                    MarketID nMarketID = MarketID.getMarketIDbyName(strStocks[0]);
                    String strSymbol = strStocks[1];
                    if (nMarketID != null && !Utils.isNullOrEmpty(strSymbol)) {
                        // The quote page is opened only when the host is a BaseNewActivity.
                        if (getActivity() != null && getActivity() instanceof BaseNewActivity) {
                            OpenQuoteDetailManager.openQuoteDetailPage(((BaseNewActivity) getActivity()), nMarketID, strSymbol);
                        }
                    }
                    // Only the first match is tried, whether or not it opened a page.
                    break;
                }
            }
        });

        ttlTextView txtLike = (ttlTextView) holder.get(R.id.txtLike);
        txtLike.setTextColorRscID("sys_font_sub_color");
        ttlTextView txtComment = (ttlTextView) holder.get(R.id.txtComment);
        txtComment.setTextColorRscID("sys_font_sub_color");
        ttlImageView ivMore = (ttlImageView) holder.get(R.id.txtMore);
        ivMore.setDrawableRscID("icon_comment_more");

        NiceGridImageViewGroup niceGridView = (NiceGridImageViewGroup) holder.get(R.id.niceGridView);
        niceGridView.setImageLoader(new ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                // The theme background shows behind each grid image until Glide fills it.
                imageView.setBackgroundColor(SkinEngineManager.getInstance().getColorByRscId("sys_bg_color"));
                Glide.with(context).load(url).into(imageView);
            }

            @Override
            public void onClickImage(int clickItemPosition, String clickedImgUrl, List imgList) {
                if (getActivity() instanceof BaseNewActivity
                        && !Utils.isNullOrEmpty(imgList)) {
                    List<PreviewDataModel> tmpMedias = new ArrayList<PreviewDataModel>();
                    for (String url : (List<String>) imgList) {
                        PreviewDataModel mData = new PreviewDataModel();
                        mData.setImgPath(url);
                        mData.setCheckAdd(false);
                        tmpMedias.add(mData);
                    }

                    ActivityLaunchArgument args = new ActivityLaunchArgument();
                    // The tapped index goes into the argument type and the preview entries into
                    // the argument value, both passed with code 110038 to startActivity.
                    args.setArgumentType(Utils.trim(Integer.valueOf(clickItemPosition)));
                    args.setArgumentValue(tmpMedias);
                    ((BaseNewActivity) getActivity()).startActivity("110038", args);
                }
            }
        });

        if (item != null) {
            // The attachments feed the image grid before the avatar and text are bound.
            niceGridView.setUrlList(item.getAttaches());

            // A bitmap stored in the tag by an earlier load of the same avatar URL is reused
            // without a new request. Disk and memory caching are both off, so this tag is the
            // only thing that prevents a reload on rebind.
            Bitmap ivTag = ivHeader.getTag() != null && ivHeader.getTag() instanceof Bitmap ?
                    (Bitmap) ivHeader.getTag() : null;
            // A hit needs both a stored bitmap and a stored URL equal to this item's avatar;
            // otherwise the row falls back to the default portrait and a new load.
            if (ivTag != null && item.getAccountAvatar() != null
                    && item.getAccountAvatar().equals(ivHeader.getTag(R.id.ivHeader))) {
                ivHeader.setImageBitmap(ivTag);
            } else {
                // The default portrait is shown at once and also serves as the Glide placeholder,
                // so a row with no avatar URL keeps it.
                Drawable mDrawable = SkinEngineManager.getInstance().getDrawable("pic_headportrait");
                ivHeader.setImageDrawable(mDrawable);

                String headIconURL = item.getAccountAvatar();
                if (!Utils.isNullOrEmpty(headIconURL)) {
                    RequestOptions options = new RequestOptions() //圖片按道理只能做一次轉換、其餘功能會被抹掉(所以多個圖片功能要放在一個流程中做轉換)
                            .transform(new GlideRoundedCornersTransform(getActivity(), 0f, GlideRoundedCornersTransform.CornerType.CIRCLE))
                            .diskCacheStrategy(DiskCacheStrategy.NONE) //禁用硬碟緩存
                            .skipMemoryCache(true) //禁用內存緩存
                            .placeholder(mDrawable);

                    Glide.with(getActivity())
                            .asBitmap()
                            .load(headIconURL)
                            .apply(options)
                            .into(new BitmapImageViewTarget(ivHeader) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Storing the bitmap and its URL on the view once the image is
                                    // set is what the tag check above relies on the next time this
                                    // view is bound.
                                    super.setResource(resource);
                                    ivHeader.setTag(resource);
                                    ivHeader.setTag(R.id.ivHeader, headIconURL);
                                }
                            });
                }
            }
            txtAccountName.setText(item.getAccountNick());

            // The creation time is formatted as year-month-day with 24-hour hours and minutes.
            txtPushDate.setText(FormatManager.DateFormatter.getFormatedDateTime(item.getCreated(), "yyyy-MM-dd HH:mm"));

            // Hidden first, then shown only when follow is enabled and the post's author ID
            // differs from the trimmed ID of the logged-in CMS user, so the button never appears
            // on the user's own posts.
            txtFollow.setVisibility(View.GONE);
            if (followEnabled) {
                txtFollow.setVisibility(View.VISIBLE);
                txtFollow.setVisibility(Utils.trim(LoginCMSManager.getInstance().getUserID()).equals(item.getAccountId())
                        ? View.GONE : View.VISIBLE);
                if (txtFollow.getVisibility() == View.VISIBLE) {
                    // The followed and not-followed states differ in label, text color and
                    // background; onThemeChanged is called after these resource IDs are assigned.
                    if (item.isFollowing()) {
                        txtFollow.setText(LanguageManager.getInstance().getLabel("label_followed"));
                        txtFollow.setTextColorRscID("sys_font_sub_color");
                        txtFollow.setBackgroundDrawableResID("bg_btn_back2_theme");
                        txtFollow.onThemeChanged();
                    } else {
                        txtFollow.setText(LanguageManager.getInstance().getLabel("label_unfollow"));
                        txtFollow.setTextColorRscID("sys_font_light_color");
                        txtFollow.setBackgroundDrawableResID("bg_btn_stroke2_theme");
                        txtFollow.onThemeChanged();
                    }
                }
            }

            // bindSummary reads the item again by position instead of taking item.
            bindSummary(txtContent, position);

            // The like icon switches between the hit and normal drawables according to isLike.
            txtLike.setText(item.getDlikeCounts());
            txtLike.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable(item.isLike() ? "icon_like_hit" : "icon_like_normal"),
                    null, null, null);

            txtComment.setText(item.getCommentsCount());
            txtComment.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    SkinEngineManager.getInstance().getDrawable("icon_comment"),
                    null, null, null);

            // One listener serves all seven clickable views of the row and branches on the view
            // ID. It captures the item from this bind, so taps act on the post the row last
            // showed.
            OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
                @Override
                protected void onMulticlick(View v) {
                    // Tapping the summary or the row body starts the screen under code 180003 with
                    // the post's node ID.
                    if (v.getId() == R.id.txtContent || v.getId() == R.id.layoutContent) {
                        if (getActivity() instanceof BaseNewActivity) {
                            ActivityLaunchArgument args = new ActivityLaunchArgument();
                            args.setArgumentType(item.getNid());
                            ((BaseNewActivity) getActivity()).startActivity("180003", args);
                        }
                    } else if (v.getId() == R.id.txtMore) {
                        // The more icon opens a report dialog for this post's node ID, set as a
                        // node report.
                        ReportSpamDialog dialog = new ReportSpamDialog(getActivity());
                        dialog.setDismissListener(new IDialogDismissListener() {
                            @Override
                            public void onAfterDismiss(DialogType type, Object data) {
                            }
                        });
                        dialog.setNid(item.getNid());
                        dialog.setReportDialogType(DialogType.REPORT_NODE_DIALOG);
                        dialog.show();
                    } else if (v.getId() == R.id.txtFollow) {
                        RequestCallback followCallback = new RequestCallback() {
                            @Override
                            protected void onSuccess(UIModelBase result) {
                            }
                        };
                        // Sends the opposite of the current follow state for the author. The item
                        // is not changed here; notifyFollowingStatus is the method that writes a
                        // new state into matching rows.
                        CommentController.setToggleFollow(!item.isFollowing(), item.getAccountId(), followCallback);
                    } else if (v.getId() == R.id.txtLike) {
                        RequestCallback callback = new RequestCallback() {
                            @Override
                            protected void onSuccess(UIModelBase result) {
                            }
                        };
                        // Likewise asks for the opposite like state of this post as a POSTS_LIKE
                        // argument; notifyDLikeStatus writes the result back.
                        CommentController.setToggleLike(item.getNid(), !item.isLike(),
                                CmsReqOrRespArgType.POSTS_LIKE, callback);
                    } else if (v.getId() == R.id.txtAccountName || v.getId() == R.id.ivHeader) {
                        // Tapping the avatar or the name starts the screen under code 180006 with
                        // the author's account ID.
                        if (getActivity() instanceof BaseNewActivity) {
                            ActivityLaunchArgument args = new ActivityLaunchArgument();
                            args.setArgumentType(item.getAccountId());
                            ((BaseNewActivity) getActivity()).startActivity("180006", args);
                        }
                    }
                }
            };
            txtContent.setOnClickListener(onMultiClickListener);
            txtAccountName.setOnClickListener(onMultiClickListener);
            ivHeader.setOnClickListener(onMultiClickListener);
            ivMore.setOnClickListener(onMultiClickListener);
            txtLike.setOnClickListener(onMultiClickListener);
            txtFollow.setOnClickListener(onMultiClickListener);
            layoutContent.setOnClickListener(onMultiClickListener);
        }

        // Also runs for a null item. The container's onThemeChanged comes last, after every
        // resource ID above has been assigned.
        txtContent.setBackgroundDrawableResID("bg_btn_default_theme");
        layoutContent.onThemeChanged();
    }

    /**
     * 截斷摘要時末尾扣除的字數
     */
    private static final int MAXLINESIZES = 3;
    /**
     * Suffix added to a summary that the layout listener below has cut down.
     */
    private static final String STR_POINT = "...";

    /**
     * 近期評論摘要
     *
     * @param txtContent 評論內容
     */
    private void bindSummary(ttlTextLinkChangeView txtContent, int position) {
        // Rereads the item by position; a null item leaves the view as it was.
        PostsListInfo item = getData(position);
        if (item == null) {
            return;
        }

        String strTempSummary = item.getSummary();
        // Allowing four lines lets the layout report more than the three-line limit used below; a
        // fourth line is ellipsized until the cut is made.
        txtContent.setMaxLines(4);
        txtContent.setEllipsize(TextUtils.TruncateAt.END);
        // Link pattern: a dollar sign, then a name made of CJK characters, word characters,
        // hyphens, spaces or ASCII or full-width parentheses, then a parenthesized MARKET.SYMBOL
        // and a closing dollar sign, as in $Foo(AB.123)$.
        String FONT_MULTIFY = "\\$[\\u4E00-\\u9FA5\\-\\w\\s\\(\\)\uFF08\uFF09]*\\([A-Za-z]+\\" +
                ".[A-Za-z0-9]+\\)\\$";
        txtContent.setLinkText(strTempSummary, new String[]{FONT_MULTIFY}, true,
                SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));

        ViewTreeObserver vto = txtContent.getViewTreeObserver();
        // Line counts are only known after layout, so the check waits for the next global layout
        // pass.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the check runs once; the setLinkText call below causes another
                // layout that would otherwise fire it again.
                txtContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int textViewLine = txtContent.getLineCount();
                int lineLimit = 3;
                if (textViewLine > lineLimit) { //大於指定行數才執行
                    // End offset of the third line. Example: if the third line ends at offset 120,
                    // the text is cut to its first 117 characters and ... is added, for 120
                    // characters in all.
                    int textEndIndex = txtContent.getLayout().getLineEnd(lineLimit - 1);
                    String strSummary = STR_POINT;
                    // When the offset is 3 or less, the summary becomes just ..., and the same
                    // happens if subSequence throws.
                    if (textEndIndex > MAXLINESIZES) {//有取得字數
                        try {
                            strSummary = txtContent.getText().subSequence(0, (textEndIndex - MAXLINESIZES)) + STR_POINT;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The shorter text is saved in the item, so later binds of this row start from
                    // it rather than from the full summary.
                    item.setSummary(strSummary);
                    txtContent.setLinkText(item.getSummary(), new String[]{FONT_MULTIFY}, true,
                            SkinEngineManager.getInstance().getColorByRscId("sys_font_light_color"));
                }
            }
        });
    }

    /**
     * 動態更新多空評倫數
     */
    public void notifyCommentCount(String nodeID, String commentsMaxRecords) {
        // Scans in list order by node ID; only the first matching post is updated and redrawn.
        for (int index = 0; index < getDataCount(); index++) {
            PostsListInfo item = getData(index);
            if (item != null) {
                if (item.getNid().equals(nodeID)) {
                    item.setCommentsCount(commentsMaxRecords);
                    notifyItemChanged(index);

                    break;
                }
            }
        }
    }

    /**
     * 動態更新按讚、倒讚狀態
     */
    public void notifyDLikeStatus(String nodeID, boolean isLike, String dlikeCounts) {
        // Same scan as notifyCommentCount; the like flag and the count are stored together so the
        // icon and the number match on redraw.
        for (int index = 0; index < getDataCount(); index++) {
            PostsListInfo item = getData(index);
            if (item != null) {
                if (item.getNid().equals(nodeID)) {
                    item.setIsLike(isLike);
                    item.setDlikeCounts(dlikeCounts);
                    notifyItemChanged(index);

                    break;
                }
            }
        }
    }

    /**
     * 更新追蹤狀態結果
     *
     * @param favorAccountId 欲追蹤帳號
     * @param isFollowing    追蹤結果
     */
    public void notifyFollowingStatus(String favorAccountId, boolean isFollowing) {
        // No break here: every post by this account is updated, since one author can have several
        // rows.
        for (int index = 0; index < getDataCount(); index++) {
            PostsListInfo item = getData(index);
            if (item != null) {
                if (item.getAccountId().equals(favorAccountId)) {
                    item.setIsFollowing(isFollowing);
                    notifyItemChanged(index);
                }
            }
        }
    }
}
