package ttl.android.winvest.custom_control.takePhoto.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
 *       description：Open the camera function module
 * </pre>
 */
public class OpenCameraWorker {
	/**
	 * {@link PhotoResultCallBack} Callback result
	 */
	private PhotoResultCallBack callBack;
	/**
	 * Output URI of the captured picture
	 */
	private Uri outputUri;
	/**
	 * Whether to return the Uri list instead of the resolved picture paths.
	 */
	private boolean returnUriList = false;
	/**
	 * {@link CropPicture} Cut function
	 */
	private CropPicture cropPicture;
	/**
	 * {@link IHandleResult }
	 */
	private IHandleResult resultProxy;
	/**
	 * Single thread pool multithreading scheduling treatment
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	private Activity activity;

	/**
	 * Building launches the camera at once. resultProxy must be non-null and already have an
	 * activity, because it is read here. A crop module, if set, shares the same proxy, callback
	 * and return mode.
	 */
	public OpenCameraWorker(OpenCameraBuilder builder) {
		this.resultProxy = builder.resultProxy;
		this.callBack = builder.callBack;
		this.cropPicture = builder.cropPicture;
		this.returnUriList = builder.returnUriList;
		activity = resultProxy.provideActivity();
		if (cropPicture != null)
			cropPicture.setActivity(resultProxy, callBack, returnUriList);
		openCamera();
	}

	/**
	 * Result callback
	 *
	 * @param requestCode the request code of the camera request
	 * @param resultCode the result is, if the successful return result is RESULT_OK, an exception returns RESULT_CANCELED
	 * @param data The returned data
	 */
	private void onCameraResult(int requestCode, int resultCode, Intent data) {
		// Only request code 256 from openCamera is handled. A cancelled capture reports nothing,
		// not even onFailed.
		if (resultCode != Activity.RESULT_OK ||
			requestCode != 256) {
			return;
		}
        // The result Intent is not read. The camera writes to the outputUri chosen in openCamera,
        // so the list always holds exactly that one entry.
        List<Uri> outputUris = new ArrayList<>();
        // The picture is stored in the output file given to the camera
		outputUris.add(outputUri);

		// Cropping function can directly cut cutting function to manage
        if (cropPicture != null) {
            // With cropping on, the crop module delivers the result and the capture itself is
            // never reported.
            cropPicture.cropPhoto(outputUris);
            return;
        }

		if (returnUriList) {
			if (callBack != null)
				callBack.onUriList(outputUris);
		} else {
			deliverPaths(outputUris);
		}
	}

	/**
	 * Turn on camera
	 */
	private void openCamera() {
        // outputUri is set before the intent is built and kept for onCameraResult to report.
        outputUri = TakePhotoUtil.getOutImageUri(activity);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		startCameraIntent(intent, 256);
	}

    private void startCameraIntent(final Intent intent, final int requestCode) {
		Context activity = resultProxy.provideActivity();
		if (resultProxy == null || activity == null) return;
		try {
			// Check if there is a camera on the device
			if (!activity.getPackageManager()
						 .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
				// Without a camera the request ends with no callback at all.
				return;
			}

            resultProxy.startActivityForResult(intent,
                                               requestCode,
                                               new IRequestCallBack() {
                                                   @Override
                                                   public void onActivityResult(int requestCode,
                                                                                int resultCode,
                                                                                Intent data) {
                                                       onCameraResult(requestCode, resultCode, data);
                                                   }
                                               });
		} catch (Exception e) {
            // Any exception from starting the intent is passed to onFailed.
            if (callBack != null)
                callBack.onFailed(e);
        }
    }

    /**
     * Activity to home thread
     *
     * @param originUris List original picture
     */
    private void deliverPaths(List<Uri> originUris) {
        if (null == originUris)
            return;
        // Paths are resolved on the single background thread and delivered on the UI thread. Null
        // URIs and empty paths are dropped.
        executor.submit(new Runnable() {
            public void run() {
                final List<String> paths = new ArrayList<>();
				for (Uri outputUri : originUris) {
					if (outputUri == null) {
						continue;
					}

                    String outputPath = TakePhotoUtil.uriToImagePath(activity,
                                                                     outputUri);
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

	public static final class OpenCameraBuilder {
		private IHandleResult resultProxy;
		private PhotoResultCallBack callBack;
		private CropPicture cropPicture;
		private boolean returnUriList = false;

		public OpenCameraBuilder(IHandleResult resultProxy) {
			this.resultProxy = resultProxy;
		}

		public OpenCameraWorker build() {
			return new OpenCameraWorker(this);
		}

		public OpenCameraBuilder setCropPhoto(int outputX, int outputY) {
			this.cropPicture = new CropPicture(outputX, outputY);
			return this;
		}

		public OpenCameraBuilder setPhotoResultCallBack(PhotoResultCallBack callBack, boolean returnUriList) {
			this.callBack = callBack;
			this.returnUriList = returnUriList;
			return this;
		}
	}
}
