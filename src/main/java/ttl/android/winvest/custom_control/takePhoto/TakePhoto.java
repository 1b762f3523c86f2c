package ttl.android.winvest.custom_control.takePhoto;

import android.app.Activity;

import ttl.android.winvest.custom_control.takePhoto.agent.CreateProxyFragmentFactory;
import ttl.android.winvest.custom_control.takePhoto.function.OpenCameraWorker;
import ttl.android.winvest.custom_control.takePhoto.function.PickPhotoWorker;
import ttl.android.winvest.custom_control.takePhoto.function.VideoCaptureWorker;

/**
 * Entry of the photo functions: TakePhoto.with(activity) then openCamera, pickPhoto or
 * videoCapture gives the builder of that worker, bound to the activity's result proxy.
 */
public class TakePhoto {

    private final IHandleResult resultProxy;

    private TakePhoto(IHandleResult resultProxy) {
        this.resultProxy = resultProxy;
    }

    public static TakePhoto with(Activity activity) {
        return new TakePhoto(CreateProxyFragmentFactory.create(activity));
    }

    public OpenCameraWorker.OpenCameraBuilder openCamera() {
        return new OpenCameraWorker.OpenCameraBuilder(resultProxy);
    }

    public PickPhotoWorker.PickPhotoBuilder pickPhoto() {
        return new PickPhotoWorker.PickPhotoBuilder(resultProxy);
    }

    public VideoCaptureWorker.VideoCaptureBuilder videoCapture() {
        return new VideoCaptureWorker.VideoCaptureBuilder(resultProxy);
    }
}
