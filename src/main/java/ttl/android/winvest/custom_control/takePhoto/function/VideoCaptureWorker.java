/*
 * Records a video through the system capture activity and reports where it was stored. Building
 * the worker launches the capture at once: an output Uri from TakePhotoUtil is passed as the
 * capture target, the intent goes through the IHandleResult proxy with request code 532, and a
 * successful result returns that Uri in a one-element list via onUriList. Nothing is delivered
 * when the user cancels.
 */
package ttl.android.winvest.custom_control.takePhoto.function;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import ttl.android.winvest.custom_control.takePhoto.IHandleResult;
import ttl.android.winvest.custom_control.takePhoto.IRequestCallBack;
import ttl.android.winvest.custom_control.takePhoto.PhotoResultCallBack;
import ttl.android.winvest.custom_control.takePhoto.TakePhotoUtil;

/**
 * <pre>
 *       description：Capture video module
 * </pre>
 */
public class VideoCaptureWorker {
	/**
	 * {@link PhotoResultCallBack} Callback result
	 */
	private PhotoResultCallBack callBack;
	/**
	 * The URI requested to return
	 */
	private Uri outputUri;
	/**
	 * {@link IHandleResult }
	 */
	private IHandleResult resultProxy;
	private Activity activity;

	public VideoCaptureWorker(VideoCaptureBuilder builder) {
		this.resultProxy = builder.resultProxy;
		this.callBack = builder.callBack;
		activity = resultProxy.provideActivity();
		openVideoCapture();
	}

	/**
	 * Callback result
	 *
	 * @param requestCode the request code of the video request
	 * @param resultCode result
	 * @param data return data
	 */
	private void onVideoResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK for code 532 is discarded, including a cancel.
		if (resultCode != Activity.RESULT_OK ||
			requestCode != 532) {
			return;
		}
        // The video is stored in the output file given to the camera
        List<Uri> outputUris = new ArrayList<>();
		// The returned Intent is not read; the video is assumed to be in the Uri chosen before
		// launch.
		outputUris.add(outputUri);
		if (callBack != null)
			callBack.onUriList(outputUris);
	}

	private void openVideoCapture() {
        // The Uri is kept in a field because the result intent is not used to locate the file.
        outputUri = TakePhotoUtil.getOutVideoUri(activity);
		Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
		intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		startVideoIntent(intent, 532);
	}

    private void startVideoIntent(Intent intent, int requestCode) {
		Context activity = resultProxy.provideActivity();
		if (resultProxy == null || activity == null) return;
		// Exceptions thrown while launching, such as a missing handler for the intent, are
		// reported through onFailed.
		try {
			//Check if there is a camera on the device
			if (!activity.getPackageManager()
						 .hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
				// A device with no camera returns here without calling any callback method.
				return;
			}

            // The anonymous callback routes the proxy's forwarded result back into this worker's
            // onVideoResult.
            resultProxy.startActivityForResult(intent,
                                               requestCode,
                                               new IRequestCallBack() {
                                                   @Override
                                                   public void onActivityResult(int requestCode,
                                                                                int resultCode,
                                                                                Intent data) {
                                                       onVideoResult(requestCode, resultCode, data);
                                                   }
                                               });
		} catch (Exception e) {
			if (callBack != null)
				callBack.onFailed(e);
		}
	}

	public static final class VideoCaptureBuilder {
		private IHandleResult resultProxy;
		private PhotoResultCallBack callBack;

		public VideoCaptureBuilder(IHandleResult resultProxy) {
			this.resultProxy = resultProxy;
		}

		/**
		 * Construction itself starts the capture, so set the callback before calling build.
		 */
		public VideoCaptureWorker build() {
			return new VideoCaptureWorker(this);
		}

		public VideoCaptureBuilder setPhotoResultCallBack(PhotoResultCallBack callBack) {
			this.callBack = callBack;
			return this;
		}
	}
}
