/*
 * Lays out a horizontal row with a fixed image on the left and a flipping advert view filling the
 * rest. init adds the advert view first and then inserts the image at index 0, so the image ends
 * up leftmost. Adapter, click listener, data updates, flipping and theme changes are passed on to
 * the inner AdvertView. setAdvertContentList wraps plain strings in NoticeItemAdapter for the
 * simple text case.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;

import com.welnerix.android.view.ttlImageView;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.view.advertview.AdvertBaseAdapter;
import ttl.android.view.advertview.AdvertView;
import ttl.android.winvest.ui.home.adapter.NoticeItemAdapter;

public class ttlVerticalAdvertView extends ttlLinearLayout {
    private Context context;
    private ttlImageView imgFixAdvert;
    private AdvertView advertView;

    public ttlVerticalAdvertView(Context context) {
        super(context);
        init(context);
    }

    public ttlVerticalAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public void setImageDrawable(@DrawableRes int resId) {
        if (imgFixAdvert != null) {
            imgFixAdvert.setImageResource(resId);
        }
    }

    /**
     * Besides the image, sets the accessibility label key message_important_title.
     */
    public void setImageDrawable(Drawable drawable) {
        imgFixAdvert.setImageDrawable(drawable);
        imgFixAdvert.setContentDescLabelID("message_important_title");
    }

    /**
     * Creates the image only once and inserts it at index 0, so it always sits before the advert
     * view.
     */
    private ttlImageView ensureImgFixAdvert() {
        if (this.imgFixAdvert == null) {
            imgFixAdvert = new ttlImageView(context);

            LayoutParams imageViewLayParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            imageViewLayParam.gravity = Gravity.CENTER_VERTICAL;
            imgFixAdvert.setLayoutParams(imageViewLayParam);
            // Default padding is 5 dp on the left, 10 dp on the right before the adverts and 2 dp
            // above and below.
            imgFixAdvert.setPadding(Utils.dip2px(context, 5), Utils.dip2px(context, 2), Utils.dip2px(context, 10), Utils.dip2px(context, 2)); // Default Padding
            imgFixAdvert.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.addView(imgFixAdvert, 0);
        }
        return this.imgFixAdvert;
    }

    private void init(Context context) {
        this.context = context;

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams params;

        advertView = new AdvertView(this.context);
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        advertView.setLayoutParams(params);
        addView(advertView);
        this.ensureImgFixAdvert();
    }

    public <T> void append(T advert) {
        if (advertView != null) {
            advertView.append(advert);
        }
    }

    /**
     * true starts the automatic flipping between adverts and false stops it.
     */
    public void changeFlippingStatus(boolean isNeedStartFlipping) {
        if (advertView != null) {
            if (isNeedStartFlipping) {
                advertView.startFlipping();
            } else {
                advertView.stopFlipping();
            }
        }
    }

    public ttlImageView getImgFixAdvert() {
        return imgFixAdvert;
    }

    @Override
    public void onThemeChanged() {
        super.onThemeChanged();
        if (advertView != null) {
            advertView.onThemeOrLanguageChanged();
        }

        if (imgFixAdvert != null) {
            imgFixAdvert.onThemeChanged();
        }
    }

    public <T> void setAdapter(AdvertBaseAdapter<T> adapter) {
        if (advertView != null) {
            advertView.setAdapter(adapter);
        }
    }

    /**
     * A null or empty list is ignored, so the existing adapter and adverts stay in place.
     */
    public void setAdvertContentList(List<String> advertContentList) {
        if (!Utils.isNullOrEmpty(advertContentList)) {
            setAdapter(new NoticeItemAdapter(context, advertContentList));
        }
    }

    public <T> void setOnItemClickListener(AdvertView.OnAdvertItemClickListener<T> onItemClickListener) {
        if (advertView != null) {
            advertView.setOnAdvertItemClickListener(onItemClickListener);
        }
    }

    public void update(List<String> datas) {
        if (advertView != null) {
            advertView.updateAdverts(datas);
        }
    }
}
