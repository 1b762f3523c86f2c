/*
 * Hooks the image grid uses to load a URL into a cell and to report a tapped cell's position, URL
 * and the full list.
 */
package ttl.android.winvest.custom_control.ninegridlayout;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ImageLoader {
    void onClickImage(int position, String url, List<String> urls);

    void onDisplayImage(Context context, ImageView imageView, String url);
}
