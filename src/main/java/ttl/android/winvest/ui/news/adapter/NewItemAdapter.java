/*
 * Binds news headline rows: a title, a line with the source and publish time, an optional label
 * badge, and an optional picture loaded with Glide. The line count, bold title, source separator
 * and image-hiding switch come from fields of AbsBaseNewAdapter. Theme Mode2 adds a two-line
 * title, fixed text sizes, tighter margins and 16dp padding on top of the layout's defaults.
 */
package ttl.android.winvest.ui.news.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.theme.SkinEngineManager;
import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.utility.FormatManager;
import com.welnerix.utility.ResourcesUtils;
import com.welnerix.utility.Utils;

import ttl.android.utility.TextStyleUtils;
import ttl.android.winvest.R;
import ttl.android.winvest.WinvestConfig;
import ttl.android.winvest.adapter.AbsRecyclerViewHolder;
import ttl.android.winvest.model.enums.ThemeMode;
import ttl.android.winvest.model.ui.mds.MdsNewsInfoResp;

public class NewItemAdapter extends AbsBaseNewAdapter {

  public NewItemAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public int getLayoutId(ViewGroup parent, int viewType) {
    return R.layout.wv_new_select_recycle_item_layout;
  }


  @Override
  public void onBindData(AbsRecyclerViewHolder<MdsNewsInfoResp> holder, int position, MdsNewsInfoResp data) {
    ttlImageView iv_new_pic = holder.get(R.id.iv_new_pic);
    ttlTextView tvNewLabel = holder.get(R.id.tvNewLabel);
    tvNewLabel.setBackgroundDrawableResID("bg_radius_theme");
    tvNewLabel.onThemeChanged();
    ttlTextView tv_new_title = holder.get(R.id.tv_new_title);
    tv_new_title.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_color"));
    // The parent's line limit applies here; Mode2 overrides it below with 2.
    tv_new_title.setMaxLines(mvMaxLine);
    if (mvBoldFontEnable) {
      setTextBold(tv_new_title);
    }
    ttlTextView tv_publish_date = holder.get(R.id.tv_publish_date);
    tv_publish_date.setTextColor(SkinEngineManager.getInstance().getColorByRscId("sys_font_sub_color"));

    ttlLinearLayout new_content = holder.get(R.id.rlyt_content);
    new_content.setBackgroundDrawableResID("bg_btn_default_theme");
    // Nothing here resets these Mode2 settings for other modes, so those modes rely on the values
    // from the layout.
    if (WinvestConfig.getInstance().getThemeMode() == ThemeMode.Mode2) {
      tv_new_title.setMaxLines(2);
      // getDimensionPixelSize already returns pixels, so the size is set in COMPLEX_UNIT_PX to
      // avoid scaling it twice.
      float titleSize = ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_15);
      tv_new_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
      float sourceSize = ResourcesUtils.getResources().getDimensionPixelSize(R.dimen.sp_14 );
      tv_publish_date.setTextSize(TypedValue.COMPLEX_UNIT_PX, sourceSize);
      TextStyleUtils.setTextViewLineSpacing(tv_new_title, R.dimen.dp7,   1);
      tv_publish_date.setTextColorRscID("sys_font_light_color3");

      ((RelativeLayout.LayoutParams) tv_new_title.getLayoutParams()).setMargins(0, 0, 0, 0);
      ((RelativeLayout.LayoutParams) tv_publish_date.getLayoutParams())
          .setMargins(0, Utils.dip2px(getActivity(), 8), 0, 0);

      int dp16 = Utils.dip2px(getActivity(), 16);
      new_content.setPadding(dp16, dp16, dp16, dp16);
    }

    if (data != null) {
      String label = data.getLabel();
      tv_new_title.setText(data.getTitle());
      String date = FormatManager.DateFormatter.WinvestServletDateToString(data.getDatetime(), "yyyy-MM-dd HH:mm:ss");

      // The NewsSourceEnable property must be present as a Boolean. The source is prepended only
      // when that property is true and the source is not empty.
      if ((Boolean) WinvestConfig.getInstance().getCompanyProperty("NewsSourceEnable") && !Utils.isNullOrEmpty(data.getSource())) {
        // With source "Wire" and separator "|", the text becomes "Wire | " followed by the
        // formatted time.
        date = String.format("%s %s %s", data.getSource(), mvSourceSeparator, date);
      }
      tv_publish_date.setText(date);
      // A null or empty label hides the badge; otherwise the badge is shown again, which matters
      // for recycled rows.
      if (TextUtils.isEmpty(label)) {
        tvNewLabel.setVisibility(View.GONE);
      } else {
        tvNewLabel.setVisibility(View.VISIBLE);
        tvNewLabel.setText(label);
      }
      String imgUrl = data.getImageUrl();
      // The placeholder is loaded on every bind but is used only when a picture is requested.
      Drawable newsDefault = getActivity().getResources().getDrawable(R.drawable.news_pic1);
      // The picture is hidden when the parent's hide switch is on or the item has no image URL;
      // otherwise Glide shows the placeholder until the image loads.
      if (mvSupNewsImgHide || TextUtils.isEmpty(imgUrl)) {
        iv_new_pic.setVisibility(View.GONE);
      } else {
        iv_new_pic.setVisibility(View.VISIBLE);
        iv_new_pic.setContentDescLabelID("label_VoiceOver_News_image");
        RequestOptions requestOptions = new RequestOptions().placeholder(newsDefault);
        Glide.with(getActivity()).load(imgUrl).apply(requestOptions).into(iv_new_pic);
      }
    }
    // Applies the background resource id set above and refreshes the container's language text,
    // after all the other bind steps are done.
    new_content.onThemeChanged();
    new_content.changeLanguage();

  }

  @Override
  public boolean isPosition(int position) {
    return false;
  }
}
