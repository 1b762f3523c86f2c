/*
 * Shows a full-width sheet at the bottom of the screen where the user can pick a picture from the
 * album, take one with the camera, or cancel, and passes the outcome to the dialog listener. Each
 * option first asks for any runtime permission it needs. It then starts a TakePhoto request whose
 * callback closes the sheet and forwards the chosen items, tagged with a DialogType that names the
 * source. The notifyOnDismiss flag is shared by every callback and by dismiss: a successful result
 * clears it so dismiss stays silent, while any other close reports TAKE_PICTURE with null. show
 * sets the flag again and reapplies theme and visibility before each new showing.
 */
package ttl.android.winvest.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.welnerix.android.view.i18n.LanguageManager;
import com.welnerix.android.view.ttlLinearLayout;
import com.welnerix.android.view.ttlTextView;
import com.welnerix.log.Logr;
import com.welnerix.utility.PermissionUtils;
import com.welnerix.utility.ToastUtils;
import com.welnerix.utility.Utils;

import java.util.List;

import ttl.android.winvest.R;
import ttl.android.winvest.custom_control.takePhoto.PhotoResultCallBack;
import ttl.android.winvest.custom_control.takePhoto.TakePhoto;
import ttl.android.winvest.listener.OnCancelsListener;
import ttl.android.winvest.listener.OnConfirmListener;
import ttl.android.winvest.model.enums.DialogType;
import ttl.android.winvest.ui.baseui.baseDialog.BaseDialog;

public class PictureDialog extends BaseDialog {
    /**
     * Host activity, used for permission requests and as the owner of every TakePhoto request.
     */
    private Activity activity;
    /**
     * Passed to the camera and album requests only; the video request is built without it.
     */
    private boolean mCropEnabled = false;
    /**
     * True while a close should report TAKE_PICTURE with null; success callbacks clear it just
     * before they dismiss.
     */
    private boolean notifyOnDismiss = true;
    private ttlTextView albumButton, cameraButton, videoCaptureButton, cancelButton;

    /**
     * Extra MIME types handed to the album picker, and read only when an album request is built.
     */
    private String[] mExtraMimeTypeArr;

    /**
     * Uses the full screen width and wraps content height, with bottom gravity. A touch outside
     * cancels the dialog, which goes through dismiss and so reports a plain close.
     */
    public PictureDialog(Activity activity) {
        super(activity, R.style.MyDialogStyle, Utils.getScreenWidth(activity), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.activity = activity;
        setCanceledOnTouchOutside(true);
        findViewById();
    }

    /**
     * Same layout as the other constructor, but lets camera and album requests ask TakePhoto to
     * crop the result.
     */
    public PictureDialog(Activity activity, boolean cropEnabled) {
        super(activity, R.style.MyDialogStyle, Utils.getScreenWidth(activity), WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        this.activity = activity;
        mCropEnabled = cropEnabled;
        setCanceledOnTouchOutside(true);
        findViewById();
    }

    /**
     * Views are themed before the click listeners are attached. All four buttons send their clicks
     * to onClickEvent.
     */
    private void findViewById() {
        albumButton = findViewById(R.id.txtAlbum);
        cameraButton = findViewById(R.id.txtCamera);
        videoCaptureButton = findViewById(R.id.txtVideoCapture);
        cancelButton = findViewById(R.id.txtCancel);

        initTheme();

        albumButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        videoCaptureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Runs from the constructor and again from show, so theme and language changes made between
     * showings are picked up. It also re-hides the video option each time.
     */
    private void initTheme() {
        // button
        cancelButton.setBackgroundDrawableResID("bg_btn_default_theme");
        albumButton.setBackgroundDrawableResID("bg_btn_default_theme");
        cameraButton.setBackgroundDrawableResID("bg_btn_default_theme");
        videoCaptureButton.setBackgroundDrawableResID("bg_btn_default_theme");

        ttlLinearLayout rootLayout = findViewById(R.id.rootLayout);

        rootLayout.setBackgroundColorRscID("sys_section_bg_color");
        cancelButton.setTextColorRscID("sys_font_color");
        albumButton.setTextColorRscID("sys_font_color");
        cameraButton.setTextColorRscID("sys_font_color");
        videoCaptureButton.setTextColorRscID("sys_font_color");
        ttlTextView divider1 = findViewById(R.id.divider1);
        divider1.setBackgroundColorRscID("sys_separate_bg_color");
        ttlTextView divider2 = findViewById(R.id.divider2);
        divider2.setBackgroundColorRscID("sys_bg_color");
        ttlTextView divider3 = findViewById(R.id.divider3);
        divider3.setBackgroundColorRscID("sys_separate_bg_color");

        // Called after the resource names are set on the children, so the root layout refreshes
        // their text and colors in one pass.
        rootLayout.changeLanguage();
        rootLayout.onThemeChanged();

        // Hidden on every theme pass, together with the divider that sits beside it, so the video
        // option does not show after show() runs.
        videoCaptureButton.setVisibility(View.GONE);
        divider3.setVisibility(View.GONE);
    }

    private String translateLabel(String labelId) {
        return LanguageManager.getInstance().getLabel(labelId);
    }

    /**
     * Asks only for the camera permission. On denial the settings prompt appears; on grant a
     * camera request is built.
     */
    private void takeCameraPicture() {
        PermissionUtils.requestPermission(activity, new PermissionUtils.IPermissionListener() {
            @Override
            public void permissionDenied() {
                showCameraPermissionDenied();
            }

            @Override
            public void permissionGranted() {
                try {
                    TakePhoto.with(activity).openCamera().setPhotoResultCallBack(new PhotoResultCallBack() {
                        @Override
                        public void onUriList(List<Uri> uriList) {
                            // The flag is cleared before dismiss so that dismiss does not send a
                            // null report ahead of the real result.
                            notifyOnDismiss = false;
                            dismiss();
                            if (mvListener != null) mvListener.onAfterDismiss(DialogType.TAKE_CAMERA_PICTURE, uriList);
                        }

                        @Override
                        public void result(List<String> uriList) {
                            notifyOnDismiss = false;
                            dismiss();
                            if (mvListener != null) mvListener.onAfterDismiss(DialogType.TAKE_CAMERA_PICTURE, uriList);

                        }

                        @Override
                        public void onFailed(Exception ex) {
                            // The flag is still set here, so dismiss reports TAKE_PICTURE with
                            // null before the error is logged and toasted.
                            dismiss();
                            Logr.e("openCamera --> ex : " + ex.getMessage());
                            ToastUtils.showToast("openCamera --> happen exception : " + ex.getMessage());
                        }
                    }, mCropEnabled).build();
                } catch (Exception ex) {
                    // A failure while building the request is reported like onFailed: the dialog
                    // is dismissed and a toast is shown.
                    ex.printStackTrace();
                    dismiss();
                    ToastUtils.showToast("openCamera --> happen exception : " + ex.getMessage());
                }
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Shown on denial for camera, album and video alike, always with the camera-permission
     * wording. Confirm opens this app's system details page, where permissions can be granted.
     */
    private void showCameraPermissionDenied() {
        Context context = getContext();
        CommentDialog comment = new CommentDialog(context);
        comment.showDialog(translateLabel("label_tips"), translateLabel("label_permission_camera"), translateLabel("label_ok"), translateLabel("label_cancel"));
        comment.setConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirmListener() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A new task is required because the dialog's context is used to start the
                // activity, and that context is not itself the activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                // Starts the settings page only if some activity can handle the intent, which
                // avoids an ActivityNotFoundException. The prompt is closed either way.
                if (intent.resolveActivity(context.getPackageManager()) != null) context.startActivity(intent);
                comment.dismiss();
            }
        });

        comment.setCancelListener(new OnCancelsListener() {
            @Override
            public void onCancelListener() {
                comment.dismiss();
            }
        });
        // Displayed only after both listeners are attached.
        comment.show();
    }

    /**
     * Requests no permission itself; onClickEvent obtains storage access first where the platform
     * needs it. Results are tagged TAKE_ALBUM_PICTURE and honor the crop flag and the extra MIME
     * types.
     */
    private void takeAlbumPicture() {
        try {
            TakePhoto.with(activity).pickPhoto().setExtraMimeTypeArr(mExtraMimeTypeArr).setPhotoResultCallBack(new PhotoResultCallBack() {
                @Override
                public void onUriList(List<Uri> uriList) {
                    notifyOnDismiss = false;
                    dismiss();
                    if (mvListener != null) mvListener.onAfterDismiss(DialogType.TAKE_ALBUM_PICTURE, uriList);
                }

                @Override
                public void result(List<String> uriList) {
                    notifyOnDismiss = false;
                    dismiss();
                    if (mvListener != null) mvListener.onAfterDismiss(DialogType.TAKE_ALBUM_PICTURE, uriList);

                }

                @Override
                public void onFailed(Exception ex) {
                    dismiss();
                    Logr.e("takeAlbum --> ex : " + ex.getMessage());
                    ToastUtils.showToast("takeAlbum --> happen exception : " + ex.getMessage());
                }
            }, mCropEnabled).build();
        } catch (Exception e) {
            e.printStackTrace();
            dismiss();
            ToastUtils.showToast("takeAlbum --> happen exception : " + e.getMessage());
        }
    }

    /**
     * Below API 33 (TIRAMISU) write-storage access is requested together with the camera; from API
     * 33 only the camera is requested.
     */
    private void takeVideoCapture() {

        String camera = Manifest.permission.CAMERA;
        String[] permissions = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, camera};
        } else {
            permissions = new String[]{camera};
        }

        PermissionUtils.requestPermission(activity, new PermissionUtils.IPermissionListener() {
            @Override
            public void permissionDenied() {
                showCameraPermissionDenied();
            }

            @Override
            public void permissionGranted() {
                try {
                    TakePhoto.with(activity).videoCapture().setPhotoResultCallBack(new PhotoResultCallBack() {
                        @Override
                        public void onUriList(List<Uri> uriList) {
                            notifyOnDismiss = false;
                            dismiss();
                            // Video results share TAKE_PICTURE with the plain-close report. The
                            // listener tells them apart by whether the list is null.
                            if (mvListener != null) mvListener.onAfterDismiss(DialogType.TAKE_PICTURE, uriList);
                        }

                        @Override
                        public void result(List<String> uriList) {
                            notifyOnDismiss = false;
                            dismiss();
                            if (mvListener != null) mvListener.onAfterDismiss(DialogType.TAKE_PICTURE, uriList);

                        }

                        @Override
                        public void onFailed(Exception ex) {
                            dismiss();
                            Logr.e("videoCapture --> ex : " + ex.getMessage());
                            ToastUtils.showToast("videoCapture --> happen exception : " + ex.getMessage());
                        }
                    }).build();
                } catch (Exception e) {
                    // Only the stack trace is printed here. Unlike the camera and album paths, the
                    // sheet stays open and no toast appears.
                    e.printStackTrace();
                }

            }
        }, permissions);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.wv_picture_dialog;
    }

    /**
     * Base handling runs first, then the tapped view's id picks the action.
     */
    @Override
    public void onClickEvent(View v) {
        super.onClickEvent(v);
        if (v.getId() == R.id.txtAlbum) {

            String[] permissions = null;
            // Read-storage permission is requested only below API 33; on newer versions the array
            // stays null and the album opens directly.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }

            if (permissions != null) {
                PermissionUtils.requestPermission(activity, new PermissionUtils.IPermissionListener() {
                    @Override
                    public void permissionDenied() {
                        // 讀取未授權
                        showCameraPermissionDenied();
                    }

                    @Override
                    public void permissionGranted() {
                        // 讀取已授權

                        takeAlbumPicture();
                    }
                }, permissions);

            } else {

                takeAlbumPicture();
            }
        } else if (v.getId() == R.id.txtCamera) {
            takeCameraPicture();

        } else if (v.getId() == R.id.txtVideoCapture) {

            takeVideoCapture();

        } else if (v.getId() == R.id.txtCancel) {
            // Goes through the dismiss override, so the listener receives TAKE_PICTURE with null.
            dismiss();
        }
    }

    /**
     * Must be called before the user taps the album option, because the array is read when that
     * request is built.
     */
    public void setExtraMimeTypeArr(String[] extraMimeTypeArr) {
        mExtraMimeTypeArr = extraMimeTypeArr;
    }

    @Override
    public void dismiss() {
        // The listener is told before the base dismiss runs, and only if no success callback has
        // cleared the flag.
        if (notifyOnDismiss && mvListener != null) mvListener.onAfterDismiss(DialogType.TAKE_PICTURE, null);
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        // The flag is set after the base show, so each new showing reports a plain close again;
        // the theme is then reapplied.
        notifyOnDismiss = true;
        initTheme();
    }
}
