/*
 * Supplies image pages for a flow-style banner carousel that looks endless. getCount reports
 * Integer.MAX_VALUE, and getItem maps any position back into the advertisement list by modulo.
 * getView reuses a recycled view through a holder stored as its tag, then loads the advertisement
 * image with Glide, showing a placeholder drawable until the image arrives.
 */
package ttl.android.winvest.ui.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.welnerix.android.view.flow.FlowViewBaseAdapter;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.comm.AdvertisementInfo;

public class BannerViewFlowAdapter extends FlowViewBaseAdapter<AdvertisementInfo> {
    private class BannerViewHolder {
        public ImageView imageView;
    }

    @Override
    public AdvertisementInfo getItem(int position) {
        // With no advertisements this returns null, which also avoids a modulo by zero. getView
        // then leaves the view's current image as it is.
        if(mvItemList.size() == 0)
            return null;
        // Wraps the position into the list. With 3 ads, position 7 gives 7 % 3 = 1, the second ad.
        return mvItemList.get(position % mvItemList.size());
    }

    public BannerViewFlowAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        // The count is effectively unbounded so the flow can keep scrolling. Real items repeat
        // through the modulo in getItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        // A fresh view is inflated once and keeps its holder as a tag, so recycled views skip
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mvActivity).inflate(R.layout.wv_image_item, null);
            holder = new BannerViewHolder();
            holder.imageView = convertView.findViewById(R.id.imgView);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }

        AdvertisementInfo advertisementInfo = getItem(position);
        if(advertisementInfo != null){
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.home_pic_banner);
            Glide.with(mvActivity)
                    .load(advertisementInfo.getImageUrl())
                    .apply(options)
                    .into(holder.imageView);
        }

        return convertView;
    }
}
