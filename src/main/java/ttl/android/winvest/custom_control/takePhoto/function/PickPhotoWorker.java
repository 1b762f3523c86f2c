package ttl.android.winvest.custom_control.takePhoto.function;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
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
 *       description：Choose photo module
 * </pre>
 */
public class PickPhotoWorker {
	/**
	 * {@link PhotoResultCallBack} Callback result
	 */
	private PhotoResultCallBack callBack;
	/**
	 * Whether to return the Uri list instead of the resolved picture paths.
	 */
	private boolean returnUriList = false;
	/**
	 * {@link IHandleResult }
	 */
	private IHandleResult resultProxy;
	/**
	 * Single thread pool multithreading scheduling treatment
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * {@link CropPicture} Cut function
	 */
	private CropPicture cropPicture;
	/**
	 * Extra MIME types offered to the picker, for example
	 * mimeTypes = {"image/jpeg", "image/pjpeg", "image/png"};
	 * passed as {@link Intent#EXTRA_MIME_TYPES}
	 */
	private String[] mimeTypes;
	private Activity activity;

	/**
	 * Building opens the picker at once. resultProxy must be non-null and already have an
	 * activity, because it is read here. A crop module, if set, shares the same proxy, callback
	 * and return mode.
	 */
	public PickPhotoWorker(PickPhotoBuilder builder) {
		this.resultProxy = builder.resultProxy;
		this.callBack = builder.callBack;
		this.cropPicture = builder.cropPicture;
		this.returnUriList = builder.returnUriList;
		this.mimeTypes = builder.mimeTypes;
		activity = resultProxy.provideActivity();
		if (cropPicture != null)
			cropPicture.setActivity(resultProxy, callBack, returnUriList);
		openPicker();
	}

	/**
	 * Callback result
	 *
	 * @param requestCode the request code of the gallery request
	 * @param resultCode the result is, if the successful return result is RESULT_OK, an exception returns RESULT_CANCELED
	 * @param data The returned data
	 */
	private void onPickResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2068 from openPicker is handled. A cancelled pick reports nothing.
		if (resultCode != Activity.RESULT_OK ||
			requestCode != 2068) {
			return;
		}

        // A null result Intent gives an empty list, which is still delivered, or passed to
        // cropping, which then starts nothing. Null URIs inside ClipData are skipped.
        List<Uri> outputUris = new ArrayList<>();
        if (data != null) {
            // Multiple selections come as ClipData, a single one as data
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
					if (null != uri) {
						outputUris.add(uri);
					}
                }
            } else {
				Uri uri = data.getData();
				if (null != uri) {
					outputUris.add(uri);
				}
            }
        }

		if (cropPicture != null) {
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
	 * To select photos
	 */
	private void openPicker() {
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
		if (null != mimeTypes && mimeTypes.length > 0) {
			// Any type, narrowed by the extra MIME types
			openAlbumIntent.setType("*/*");
			openAlbumIntent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
		} else {
			// Images only
			openAlbumIntent.setType("image/*");
		}
		// The picker intent is wrapped in a chooser titled "File Chooser".
		Intent finalIntent =
            Intent.createChooser(openAlbumIntent, "File Chooser");
        startPickIntent(finalIntent, 2068);
	}

    private void startPickIntent(Intent intent, int requestCode) {

        if (resultProxy == null || resultProxy.provideActivity() == null){
			return;
		}

        // Check to see if any application Activity intent be dealt with
        if (intent.resolveActivity(resultProxy.provideActivity()
                                              .getPackageManager()) == null) {
            // When no app can handle the intent, the caller gets onFailed instead of silence.
            if (callBack != null)
                callBack.onFailed(new Exception("activity status error"));
            return;
        }

        try {
            resultProxy.startActivityForResult(intent,
					requestCode,
                                               new IRequestCallBack() {
                                                   @Override
                                                   public void onActivityResult(int requestCode,
                                                                                int resultCode,
                                                                                Intent data) {
                                                       onPickResult(requestCode, resultCode,
                                                                    data);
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
		// URIs and empty paths are dropped, so paths can be shorter than the picked list.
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

	public static final class PickPhotoBuilder {
		private IHandleResult resultProxy;
		private boolean returnUriList = false;
		private PhotoResultCallBack callBack;
		private CropPicture cropPicture;
		private String[] mimeTypes;

		public PickPhotoBuilder(IHandleResult resultProxy) {
			this.resultProxy = resultProxy;
		}

		public PickPhotoWorker build() {
			return new PickPhotoWorker(this);
		}

		public PickPhotoBuilder setCropPhoto(int outputX, int outputY) {
			this.cropPicture = new CropPicture(outputX, outputY);
			return this;
		}

		/**
		 * The array is stored as given, so later changes by the caller are seen when build runs.
		 */
		public PickPhotoBuilder setExtraMimeTypeArr(String[] mimeTypeArr) {
			this.mimeTypes = mimeTypeArr;
			return this;
		}

		public PickPhotoBuilder setPhotoResultCallBack(PhotoResultCallBack callBack, boolean returnUriList) {
			this.callBack = callBack;
			this.returnUriList = returnUriList;
			return this;
		}
	}
}
