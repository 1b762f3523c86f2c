package ttl.android.utility.transfrom;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

/**
 * desc 等比例缩放图片
 */
public class GlideRatioScaleTransFrom extends ImageViewTarget<Bitmap> {

    public GlideRatioScaleTransFrom(ImageView view) {
        super(view);
    }

    @Override
    protected void setResource(Bitmap resource) {
        // ratio is always the width over the height. For example, a
        // 1000x500 bitmap in a 400-wide view gives ratio 2 and is scaled to 400x200.
        ImageView view = getView();
        if (resource != null && view != null) {
            //计算出图片的宽高比
            int bWidth = resource.getWidth();    //获取资源位图的宽
            int bHeight = resource.getHeight();   //获取资源位图的高
            float ratio;
            if (bWidth >= bHeight) {
                ratio = bWidth * 1.0f / bHeight;
            } else {
                ratio = bWidth * 1.0f / bHeight;
            }
            //得到控件的实际宽度
            int imgWidth = view.getWidth();

            //判断是否需要压缩
            if (bWidth > imgWidth) {
                //计算出图片等比例缩放后的高度
                float imgHeight = imgWidth / ratio;
                // 创建操作图片用的 Matrix 对象
                Matrix matrix = new Matrix();
                // 计算缩放率，新尺寸除原始尺寸
                float scaleWidth = ((float) imgWidth) / bWidth;
                float scaleHeight = imgHeight / bHeight;
                // 缩放图片动作
                matrix.postScale(scaleWidth, scaleHeight);
                //设置图片资源
                view.setImageBitmap(Bitmap.createBitmap(resource, 0, 0, bWidth, bHeight, matrix, true));
            } else {
                //设置图片资源
                view.setImageBitmap(resource);
            }
            //获取imageview的布局属性
            ViewGroup.LayoutParams vl = view.getLayoutParams();
            //重新设置imageview的高度
            vl.height = Math.round(imgWidth / ratio);
            //设置imageview的布局属性
            view.setLayoutParams(vl);
        }
    }
}
