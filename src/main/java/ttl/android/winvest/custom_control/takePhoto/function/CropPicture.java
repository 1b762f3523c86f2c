package ttl.android.winvest.custom_control.takePhoto.function;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ttl.android.winvest.custom_control.takePhoto.IHandleResult;
import ttl.android.winvest.custom_control.takePhoto.IRequestCallBack;
import ttl.android.winvest.custom_control.takePhoto.PhotoResultCallBack;
import ttl.android.winvest.custom_control.takePhoto.TakePhotoUtil;

/**
 * <pre>
 *       description：Picture clipping function module
 * </pre>
 */
public class CropPicture {
    /**
     * Clipping after the URI set
     */
    private List<Uri> outputUris = new ArrayList<>();
	/**
	 * Whether to return the Uri list instead of the resolved picture paths.
	 */
	private boolean returnUriList = false;
    /**
     * {@link IHandleResult }
     */
    private IHandleResult resultProxy;
    /**
     * {@link ExecutorService} Single thread pool multithreading scheduling treatment
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * If the mark for the batch of pictures, last picture
     */
    private boolean lastCrop = false;
    /**
     * Crops of the current batch whose result has not come back yet
     */
    private int pendingCrops = 0;
    /**
     * Whether any crop of the current batch returned RESULT_OK
     */
    private boolean anyCropOk = false;
	/**
	 * {@link PhotoResultCallBack} Crop callback
	 */
	private PhotoResultCallBack callBack;
    private int outputHeight;
    private int outputWidth;

	/**
	 * outputX and outputY become the crop intent's outputX and outputY extras, width then height.
	 */
	public CropPicture(int outputX, int outputY) {
        this.outputWidth = outputX;
        this.outputHeight = outputY;
    }

    /**
     * The callback to result
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void onCropResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2069, set in cropImage, is handled. Delivery waits for every crop of
        // the batch to return, and nothing is delivered if all of them were cancelled.
        if (requestCode != 2069) {
            return;
        }
        pendingCrops--;
        if (resultCode == Activity.RESULT_OK) anyCropOk = true;
        if (pendingCrops > 0 || !anyCropOk) {
            return;
        }

        // While lastCrop is false nothing is delivered. When it is set, the whole outputUris list
        // is used, one entry per crop started.
        if (lastCrop) {
			if (returnUriList) {
				if (callBack != null)
					callBack.onUriList(outputUris);
			} else {
				convertToPaths(outputUris);
			}
		}
    }

	/**
     * Picture clipping
     * @param uri Original image URI
     */
    private void cropImage(Uri uri) {
        // Each crop gets its own output URI, so outputUris follows the order of the source URIs.
        Uri outputUri = TakePhotoUtil.getOutImageUri(resultProxy
                .provideActivity());
        outputUris.add(outputUri);

		Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        if (Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
		// 设置要裁剪的宽高
		intent.putExtra("outputX", outputWidth);
		intent.putExtra("outputY", outputHeight);
        // The cropped image is written to outputUri instead of being returned in the result
        // Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		startCropActivity(intent, 2069);
	}

    private void startCropActivity(Intent intent, int requestCode) {
        // Without a proxy the crop is not started, but its output URI is already in outputUris.
        if (resultProxy == null) return;
        resultProxy.startActivityForResult(intent,
                requestCode,
                                           new IRequestCallBack() {
                                               @Override
                                               public void onActivityResult(int requestCode,
                                                                            int resultCode,
                                                                            Intent data) {
                                                   onCropResult(requestCode, resultCode, data);
                                               }
                                           });
    }

	/**
	 * Handled in a child thread pictures path
	 *
	 * @param outputUris
	 *            List path collection
	 */
	private void convertToPaths(List<Uri> outputUris) {
		// Paths are resolved on the single background thread and handed to the callback on the UI
		// thread. Null URIs and ones resolving to an empty path are dropped, so paths can be
		// shorter than the URI list.
		if (null == outputUris)
			return;

        Activity activity = resultProxy.provideActivity();
        executor.submit(new Runnable() {
            public void run() {
                final List<String> paths = new ArrayList<>();
				for (Uri outputUri : outputUris) {
					if (outputUri == null) {
						continue;
					}

                    String outputPath = TakePhotoUtil.uriToImagePath
                            (activity, outputUri);
					if (!TextUtils.isEmpty(outputPath)) {
						paths.add(outputPath);
					}
				}

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null)
                            callBack.result(paths);
                    }
                });
            }
        });
        executor.shutdown();
    }

    /**
     * Pass each picture UriList to begin trimming
     *
     * @param originUris List original picture
     */
	public void cropPhoto(List<Uri> originUris) {
        // Clearing first means a null list leaves no URIs from an earlier batch. An empty list
        // starts no crop and never sets lastCrop.
        outputUris.clear();
        if (null == originUris) {
            return;
        }

        lastCrop = false;
        pendingCrops = originUris.size();
        anyCropOk = false;
        int last = originUris.size();
        for (int i = 0; i < last; i++) {
            if (i == last - 1)
				lastCrop = true;

            cropImage(originUris.get(i));
        }
    }

    /**
     * Set the result proxy and the callback used by the crop.
     *
     * @param proxy Relative Context
     */
	public void setActivity(IHandleResult proxy, PhotoResultCallBack callBack,
							boolean returnUriList) {
        // Must be called before cropPhoto, since cropImage reads the proxy's activity before any
        // null check.
        this.resultProxy = proxy;
        this.callBack = callBack;
		this.returnUriList = returnUriList;
    }
}
