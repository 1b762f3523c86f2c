/*
 * Shows PDFs in a PDFView from one of four sources that loadPdfUrl picks by URL prefix: asset
 * paths, base64 data URLs, http(s) downloads and local file paths. Each source ends in
 * configurePdfView, which applies fixed display settings and wires the page-change and error
 * callbacks. onSuccess, onFailed, onLoading and page changes reach the listeners on the main
 * thread through the notify methods. https files are fetched with OKHttpDownloadManager, while
 * plain http uses the system DownloadManager, with a broadcast receiver for completion and a
 * ContentObserver for progress, and keeps the job id in default SharedPreferences. destory()
 * unregisters the receiver and observer and cancels the OkHttp download.
 */
package ttl.android.winvest.ui;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.MimeTypeMap;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.shockwave.pdfium.PdfPasswordException;
import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.log.Logr;
import com.welnerix.utility.FileUtils;
import com.welnerix.utility.Utils;

import java.io.File;
import java.lang.ref.WeakReference;

import ttl.android.utility.NetworkManager;
import ttl.android.winvest.api.OKHttpDownloadManager;
import ttl.android.winvest.listener.IDialogDismissListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.dialog.InputPswDialog;

public class PDFViewHelper {

	/**
	 * onSuccess can arrive more than once for one https load: once from notifyLoading when
	 * progress reaches 100, and again when the finished file is opened.
	 */
	public interface PDFLoadListener{

		void onSuccess();

		void onFailed(Exception e);

		void onLoading(int progress);

		/**
		 * Called for a local file whose path is not a PDF, right after onFailed, with the MIME
		 * type guessed from the extension, which may be null.
		 */
		void onOtherTypeFile(File saveLocalFile,String mimeType);

	}

	public interface PDFPageChangeListener{

		/**
		 * Delivered on the main thread even when the viewer reports from another thread.
		 */
		void onPageChanged(int page, int pageCount);
	}

	private Context context;

	protected PDFView pdfView;
	private PDFLoadListener loadListener;
	private PDFPageChangeListener pageChangeListener;

	//for embedded http(s) pdf
	private static final int MESSAGE_DOWNLOAD_PROGRESS = 70213;
	/**
	 * downloadHandler, downloadManager and prefs are only created for plain http URLs in
	 * loadPdfUrl, and the DownloadManager path reads all three.
	 */
	private DownloadProgressHandler downloadHandler;
	private DownloadManager downloadManager;
	private SharedPreferences prefs;
	private ProgressObserver progressObserver;
	/**
	 * Target path of the current http(s) download, built in loadPdfUrl; getSaveLocalFile and
	 * copyFile read it.
	 */
	private String localFilePath;
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Lets destory() unregister the receiver only after loadPdfUrl has registered it.
	 */
	private boolean receiverRegistered = false;

	/**
	 * Becomes true after the first password error, so later password dialogs show the error
	 * reason; every new load resets it.
	 */
	private boolean passwordRequired = false;

	/**
	 * Set by notifySuccess. While true, notifyFailed drops every failure; loadPdfUrl, an open
	 * error and destory() clear it.
	 */
	private boolean loaded = false;

	public PDFViewHelper(Context context, PDFView pdfView) {
		this.context = context;
		this.pdfView = pdfView;
	}

	/**
	 * Expects a path relative to the asset folder, such as "pdf/a.pdf".
	 */
	private void loadAsset(String assetPath) {
		if(pdfView == null || Utils.isNullOrEmpty(assetPath)){
			return;
		}
		loadPdfView(pdfView.fromAsset(assetPath));
		// Success is reported as soon as loading is set up, not after rendering. Page errors raised
		// after this are dropped because loaded is now true.
		notifySuccess();
	}

	//load local file (include offline file , url point to local file - file://)
	public void openSaveLocalFile(File pdfFile) {
		// A null or missing file returns without any listener callback.
		if(pdfFile == null || !pdfFile.exists()){
			return;
		}
		passwordRequired = false;
		String url = pdfFile.getPath();
		try {
			// The test is case-insensitive and matches a ".pdf" ending or ".pdf?" anywhere:
			// "doc.PDF" passes, while "doc.pdf.txt" does not.
			if (url.toLowerCase().endsWith(".pdf") || url.toLowerCase().contains(".pdf?")) {
				if (pdfView != null) {
					loadPdfView(pdfView.fromFile(pdfFile));
				}
				// Success is reported even when pdfView is null and nothing is shown.
				notifySuccess();
			} else{
				// The caller first gets onFailed and then onOtherTypeFile, so it can hand the file
				// to another viewer.
				notifyFailed(new Exception("The current file is not a PDF"));
				if(loadListener != null){
					String mimeType = getMimeType(url);
					loadListener.onOtherTypeFile(pdfFile,mimeType);
				}
			}
		}catch(Exception e){
			// Exceptions here are only logged and no listener is told.
			Logr.e("################## can't find PDF Lib ################");
		}
	}

	public void openDPFByte(byte[] bytes){
		passwordRequired = false;
		// Null bytes return without a callback; passwordRequired is already reset.
		if(bytes == null){
			return;
		}
		if(pdfView != null){
			loadPdfView(pdfView.fromBytes(bytes));
		}
		notifySuccess();
	}

	private DownloadManager.Query getQuery(){
		// With no stored job the filter uses id 0.
		long downloadId = prefs.getLong("downloadId", 0);
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		return query;
	}

	/**
	 * Runs on downloadHandler's thread when the ProgressObserver fires, and turns the job's byte
	 * counts into a percent message.
	 */
	private void updateDownloadProgress(){

		int totalLoad = 0;
		int currentLoad = 0;
		Cursor cursor = null;
		try {
			cursor = downloadManager.query(getQuery());
			if(cursor != null && cursor.moveToFirst()) {
				currentLoad = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				totalLoad = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				Logr.e("**************PDFViewHelper Progress***************** totalLoad:" + totalLoad + " currentload : " + currentLoad);
			}

		} finally {
			if(cursor!=null){
				cursor.close();
			}
		}
		// A total of zero or less means the size is not known yet, so no progress is posted and no
		// division by zero happens.
		if(totalLoad > 0){
			Message msg = downloadHandler.obtainMessage();
			msg.what = MESSAGE_DOWNLOAD_PROGRESS;
			// The long multiply keeps large files from overflowing: 30,000,000 of 60,000,000 bytes
			// gives 3,000,000,000 / 60,000,000 = 50.
			msg.obj = (int) (currentLoad*100L/totalLoad);
			downloadHandler.sendMessage(msg);
		}
	}

	/**
	 * Clearing loaded lets later failures reach the listener again, and removing pending messages
	 * stops progress from reaching it after teardown.
	 */
	public void destory(){
		loaded = false;
		if(downloadReceiver != null && receiverRegistered){
			context.unregisterReceiver(downloadReceiver);
			receiverRegistered = false;
		}
		if(progressObserver != null){
			context.getContentResolver().unregisterContentObserver(progressObserver);
		}
		if(downloadHandler != null){
			downloadHandler.removeCallbacksAndMessages(null);
		}

		OKHttpDownloadManager.getInstance().cancel();
	}

	/**
	 * Acts on every download-complete broadcast; checkDownloadStatus then looks only at the job id
	 * stored in prefs.
	 */
	private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
			Logr.v("**************PDFViewHelper mReceiver action *****************:" + intent.getAction());
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
				checkDownloadStatus();
            }
        }
    };

	private void startDownload(String url){
		Logr.v("**************PDFViewHelper downloadManager *****************url:" + url);
		try{

			// Without a network the load fails at once with the localized system error label.
			if(!NetworkManager.getInstance().isNetworkAvailable()){
				notifyFailed(new Exception(LanguageManager.getInstance().getLabel("Label_SystemError")));
				return;
			}
			// An earlier job is removed first, so prefs only ever track one download.
			if(prefs.contains("downloadId")){
				long downId = prefs.getLong("downloadId", 0);
				downloadManager.remove(downId);
			}

			Uri source = Uri.parse(url);
			DownloadManager.Request request = new DownloadManager.Request(source);

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE|DownloadManager.Request.NETWORK_WIFI);
			request.setAllowedOverRoaming(false);
			String mimeTypeUrl = getMimeType(url);
			request.setMimeType(mimeTypeUrl);
			request.setShowRunningNotification(true);
			request.setVisibleInDownloadsUi(true);
			// The file is written to the app's external Downloads dir under getFileName(url), the
			// same place that localFilePath points to, which is what checkDownloadStatus later
			// opens.
			request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, getFileName(url));

			Logr.v("**************PDFViewHelper down load *****************:" + localFilePath);
			long downId = downloadManager.enqueue(request);

			// commit() writes the id synchronously, so the receiver and observer query the new
			// job.
			prefs.edit().putLong("downloadId",downId).commit();

			// Any earlier observer is dropped, so only one of them triggers progress queries.
			if(progressObserver != null){
				context.getContentResolver().unregisterContentObserver(progressObserver);
			}
			progressObserver = new ProgressObserver(downloadHandler);
			// notifyForDescendants is true, so changes under any child URI also trigger onChange,
			// which runs on downloadHandler.
			context.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, progressObserver);

		}catch(Exception e){
			e.printStackTrace();
			Logr.e("**************PDFViewHelper downLoadPDFFile *****************File:" + url+",exception :"+e.getMessage());
			notifyFailed(e);
		}
	}

	/**
	 * The finished file goes through openSaveLocalFile, which repeats the PDF extension check, and
	 * progress is passed to notifyLoading.
	 */
	private void downloadWithOkHttp(String url) {
		OKHttpDownloadManager.getInstance().download(url, localFilePath, new OKHttpDownloadManager.IDownloadListener() {

			@Override
			public void onDownloadFailed(Exception e) {
				notifyFailed(e);
			}

			@Override
			public void onDownloadSuccess(File file) {
				openSaveLocalFile(file);
			}

			@Override
			public void onDownloading(int progress) {
				notifyLoading(progress);
			}
		});

	}


	/**
	 * Uses only the URL's extension, so a URL without a known extension gives null.
	 */
	private String getMimeType(String url){
		MimeTypeMap mime = MimeTypeMap.getSingleton();
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		String type = mime.getMimeTypeFromExtension(extension);
		Logr.v("**************PDFViewHelper getMimeType*****************:" + type);
		return type;
	}

	private boolean isMainThread(){
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * After a reported success every failure is ignored; otherwise the view is hidden and onFailed
	 * runs on the main thread.
	 */
	private void notifyFailed(final Exception exception){
		if(loaded){
			return;
		}
		if(isMainThread()){
			if(pdfView != null){
				pdfView.setVisibility(View.GONE);
			}
			if(loadListener != null){
				loadListener.onFailed(exception);
			}
		}else{
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(pdfView != null){
						pdfView.setVisibility(View.GONE);
					}
					if(loadListener != null){
						loadListener.onFailed(exception);
					}
				}
			});
		}
	}

	/**
	 * A progress of 100 or more also fires onSuccess, but unlike notifySuccess it leaves loaded
	 * unchanged.
	 */
	private void notifyLoading(final int progress){
		if(isMainThread()){
			if(loadListener != null){
				loadListener.onLoading(progress);
				if(progress >= 100){
					loadListener.onSuccess();
				}
			}
		}else{
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(loadListener != null){
						loadListener.onLoading(progress);
						if(progress >= 100){
							loadListener.onSuccess();
						}
					}
				}
			});
		}
	}

	private void notifySuccess(){
		// loaded is set before the callback is posted, so failures raised right after, even on
		// another thread, are already dropped.
		loaded = true;
		if(isMainThread()){
			if(loadListener != null){
				loadListener.onSuccess();
			}
		}else{
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					if(loadListener != null){
						loadListener.onSuccess();
					}
				}
			});
		}
	}

	/**
	 * Static with a weak reference so queued messages do not keep the helper alive; its
	 * no-argument Handler constructor binds it to the looper of the thread calling loadPdfUrl.
	 */
	private static class DownloadProgressHandler extends Handler {

		WeakReference helperRef;

		DownloadProgressHandler(PDFViewHelper helper){
			helperRef = new WeakReference(helper);
		}

	    @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        switch (msg.what) {
	        	case MESSAGE_DOWNLOAD_PROGRESS:
	        		PDFViewHelper helper = (PDFViewHelper)helperRef.get();
	        		// Once the helper has been collected, progress messages are ignored.
	        		if(helper != null){
						int progress = (Integer) msg.obj;
	        			helper.notifyLoading(progress);
	        		}
	       		 	break;
			}
	    }

	}

	private void openLocalFile(String url){
		Logr.v("**************PDFViewHelper open file path *****************:" + url);
		File pdfFile = new File(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
		if(!pdfFile.exists()){
			notifyFailed(new Exception("open file no exist !! "));
		}
		// For a missing file this call returns without further callbacks, because
		// openSaveLocalFile checks existence too.
		openSaveLocalFile(pdfFile);
	}

	/**
	 * An inner class, so each change queries the job through the helper's own downloadManager and
	 * prefs.
	 */
	private class ProgressObserver extends ContentObserver{

		public ProgressObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			updateDownloadProgress();
		}


	}

	private String getFileName(String url) {
		String fileName = null;
		try{
			fileName = url.substring(url.lastIndexOf(File.separator) + 1);
		}finally {
			// A URL ending in a separator gives an empty name, so the current time in milliseconds
			// is used instead.
			if(TextUtils.isEmpty(fileName)){
				fileName = String.valueOf(System.currentTimeMillis());
			}
		}
		return fileName;
	}

	/**
	 * Runs from the completion broadcast and acts on the stored job only when it has succeeded or
	 * failed.
	 */
	private void checkDownloadStatus() {
		Cursor cursor = null;
		try{
			DownloadManager.Query query = new DownloadManager.Query();
			Long id = prefs.getLong("downloadId", 0);
			query.setFilterById(id);
			cursor = downloadManager.query(query);

			if (cursor != null && cursor.moveToFirst()) {
				int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
				int columnReason = cursor.getColumnIndex(DownloadManager.COLUMN_REASON);
				int reason = cursor.getInt(columnReason);

				Logr.v("**************PDFViewHelper Download Reason: " + reason);
				Logr.v("**************PDFViewHelper Download status *****************" + status);

				switch (status) {
					case DownloadManager.STATUS_PAUSED:
						Logr.v("**************PDFViewHelper STATUS_PAUSED *****************id:" + id);
						break;
					case DownloadManager.STATUS_PENDING:
						Logr.v("**************PDFViewHelper STATUS_PENDING *****************id:" + id);
						break;
					case DownloadManager.STATUS_RUNNING:
						Logr.e("**************PDFViewHelper STATUS_RUNNING *****************id:" + id);
						break;
					case DownloadManager.STATUS_SUCCESSFUL:
						// This URI is only logged; the file opened is localFilePath, the
						// destination set in startDownload.
						Uri url = downloadManager.getUriForDownloadedFile(id);
						try{
							if(!Utils.isNullOrEmpty(localFilePath)){
								openLocalFile(localFilePath);
							}
						}catch (ActivityNotFoundException ex) {
							notifyFailed(ex);
						}
						cursor.close();
						Logr.v("**************PDFViewHelper STATUS_SUCCESSFUL *****************id:" + id + ",file:" + (url != null ? url.getPath() : "file null"));
						// The id is cleared, so a later broadcast finds no stored job to act on.
						prefs.edit().remove("downloadId").commit();
						break;
					case DownloadManager.STATUS_FAILED:
						Logr.v("**************PDFViewHelper STATUS_FAILED *****************id:" + id);
						// The failed job is reported, removed from DownloadManager and forgotten
						// in prefs.
						notifyFailed(new Exception("DownloadManager.STATUS_FAILED"));
						downloadManager.remove(prefs.getLong("downloadId",0));
						prefs.edit().remove("downloadId").commit();
						cursor.close();
						break;
				}
			}
		}catch (Exception e){
			notifyFailed(e);
			Logr.e("**************PDFViewHelper queryDownloadStatus *****************:"+e.getMessage());
		}finally {
			// The success and failure branches close the cursor early, so it is only closed here
			// if it is still open.
			if(cursor != null && !cursor.isClosed()){
				cursor.close();
			}
		}
	}

	/**
	 * After the dialog closes as INPUT_PSW_DIALOG, the same configurator is loaded again with the
	 * trimmed password and success is reported; a wrong password triggers onError again and opens
	 * a new dialog with the reason.
	 */
	private void askPassword(final PDFView.Configurator configurator, String error){
		InputPswDialog psw = new InputPswDialog(context);
		psw.setTitle(LanguageManager.getInstance().getLabel("label_input_psw"));
		psw.setEtHint(LanguageManager.getInstance().getLabel("label_input_psw"));
		if(passwordRequired){
			psw.setReason(error);
		}
		psw.setDismissListener(new IDialogDismissListener() {
			@Override
			public void onAfterDismiss(DialogType dialog, Object value) {
				if(dialog != null && dialog == DialogType.INPUT_PSW_DIALOG){
					String mPsw = Utils.trim(value);
					configurePdfView(configurator, mPsw);
					notifySuccess();
				}
			}
		});
		psw.show();
	}

	private void loadPdfView( PDFView.Configurator configurator){

		// An empty password means no password is set on the configurator.
		configurePdfView(configurator, "");

	}

	public void setLoadListener(PDFLoadListener loadListener) {
		this.loadListener = loadListener;
	}

	public void setPDFPageChangeListener(PDFPageChangeListener onPageChangeListener){
		this.pageChangeListener = onPageChangeListener;
	}

	public void retry(){
		// Does nothing until loadPdfUrl has been given a non-empty URL.
		if(lastUrl != null && !lastUrl.isEmpty()){
			loadPdfUrl(lastUrl);
		}
	}

	private String lastUrl;

	public void loadPdfUrl(String url) {
		// Each load resets both flags, so failures are reported again and the first password
		// dialog shows no reason.
		passwordRequired = false;
		loaded = false;
		this.lastUrl = url;
		if (url == null || url.isEmpty()) {
			notifyFailed(new Exception("file url not exist!!"));
			return;
		}
		if (url.startsWith("file:///android_asset/")) {
			// assets:/pdf/test.pdf
			this.loadAsset(url.substring(22));
		} else if (url.startsWith("data:application/pdf;base64,")) {
			try {
				// The prefix holds no regex metacharacters, so replaceAll removes it as plain
				// text; bad Base64 throws and is reported through notifyFailed.
				String pdfData = url.replaceAll("data:application/pdf;base64,", "");
				byte[] pdfAsBytes = Base64.decode(pdfData, Base64.DEFAULT);
				openDPFByte(pdfAsBytes);
			}catch (Exception e){
				e.printStackTrace();
				notifyFailed(e);
			}
		} else if (url.startsWith("http://") || url.startsWith("https://")) {

			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
			//create dir
			File pdfDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			FileUtils.deleteFile(pdfDir);
			String fileName = getFileName(url);
			// For example ".../files/Download/a.pdf"; startDownload writes to this same path.
			localFilePath = pdfDir.getPath()+ File.separator + fileName;

			// Only plain http uses DownloadManager; https goes through OkHttp.
			if(url.startsWith("https://")){
				downloadWithOkHttp(url);
			}else {
				downloadHandler = new DownloadProgressHandler(this);
				downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				prefs = PreferenceManager.getDefaultSharedPreferences(context);

				IntentFilter intentFil = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				// From API 34 the receiver is registered with an explicit exported flag.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
					context.registerReceiver(downloadReceiver, intentFil, Context.RECEIVER_EXPORTED);
				} else {
					context.registerReceiver(downloadReceiver, intentFil);
				}
				receiverRegistered = true;
				startDownload(url);
			}
		} else {
			//open local file by file path:
			//file:///storage/emulated/0/Android/data/ttl.android.winvest/files/Download/plugin_crypt_register.pdf
			openLocalFile(url);
		}
	}

	private void configurePdfView( PDFView.Configurator configurator, String password){
		// The view is made visible again because an earlier failure may have hidden it.
		if(pdfView != null){
			pdfView.setVisibility(View.VISIBLE);
		}
		if(!Utils.isNullOrEmpty(password)){
			configurator.password(password);
		}

		configurator.enableSwipe(true)
				.swipeHorizontal(false)
				.enableDoubletap(true)
				.defaultPage(0)
				.onPageChange(new OnPageChangeListener() {
					@Override
					public void onPageChanged(int page, int pageCount) {
						// Page changes are posted to the main thread when reported from elsewhere.
						if(isMainThread()){
							if(pageChangeListener != null){
								pageChangeListener.onPageChanged(page,pageCount);
							}
						}else{
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									if(pageChangeListener != null){
										pageChangeListener.onPageChanged(page,pageCount);
									}
								}
							});
						}
					}
				}).onLoad(new OnLoadCompleteListener() {
			@Override
			public void loadComplete(int nbPages) {
				Logr.e("##################### PDF loadComplete ############# : " + nbPages);
			}
		})
			.onError(new OnErrorListener() {
				@Override
				public void onError(Throwable t) {
					Logr.e("##################### PDF OnError ############# : " + t.getMessage());
					pdfView.setVisibility(View.GONE);
					String errorMsg = String.format("PDF Error%s : %s",t.getClass().getSimpleName(),t.getMessage());
					// Clearing loaded lets this failure through even though loadAsset or
					// openSaveLocalFile already reported success before rendering.
					loaded = false;
					notifyFailed(new Exception(errorMsg));
					// askPassword reads passwordRequired before it is set here, so the first
					// dialog shows no reason and later dialogs show the error message.
					if(t instanceof PdfPasswordException){
						askPassword(configurator,t.getMessage());
						passwordRequired = true;
					}
				}
			})
			.onPageError(new OnPageErrorListener() {
				@Override
				public void onPageError(int page, Throwable t) {
					Logr.e("##################### PDF OnError ############# : " + t.getMessage());
					pdfView.setVisibility(View.GONE);
					String errorMsg = String.format("PDF Error%s : %s",t.getClass().getSimpleName(),t.getMessage());
					// loaded is not cleared here, so page errors after a reported success are
					// dropped.
					notifyFailed(new Exception(errorMsg));
				}
			})
			.enableAnnotationRendering(true)
			.scrollHandle(null)
			.enableAntialiasing(true)
			.spacing(10).fitEachPage(true).pageFitPolicy(FitPolicy.BOTH)
			.load();
	}

	public File getSaveLocalFile(){
		// Needs a prior http(s) load; otherwise localFilePath is null and new File(null) throws
		// NullPointerException.
		return new File(localFilePath);
	}

	public boolean copyFile(String pdfPath){
    	// Returns false when no http(s) load has set a path, and otherwise returns the result of
    	// FileUtils.copy.
    	if(localFilePath != null && !localFilePath.isEmpty()){
			return FileUtils.copy(localFilePath,pdfPath);
		}
    	return false;
	}

}
