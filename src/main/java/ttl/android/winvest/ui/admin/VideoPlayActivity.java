/*
 * Plays a video whose address arrives as the launch argument's argument-type string, in a
 * VideoView with a MediaController attached for playback controls. initData depends on
 * findViewById having already bound videoView. Its error listener returns false, which leaves the
 * error unhandled so VideoView applies its default error handling.
 */
package ttl.android.winvest.ui.admin;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.MediaController;
import android.widget.VideoView;

import com.welnerix.utility.Utils;

import ttl.android.winvest.R;
import ttl.android.winvest.model.ui.ActivityLaunchArgument;
import ttl.android.winvest.ui.baseui.BaseNewActivity;

public class VideoPlayActivity extends BaseNewActivity {
    private VideoView videoView;

    public VideoPlayActivity() {
        super(false);
    }

    @Override
    public void findViewById() {
        super.findViewById();
        videoView = (VideoView) this.findViewById(R.id.videoView);
        //创建MediaController对象
        MediaController mediaController = new MediaController(this);
        //VideoView与MediaController建立关联
        videoView.setMediaController(mediaController);
    }

    @Override
    public void setListener() {
        super.setListener();

        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return false;
            }
        });
    }



    @Override
    public void initData() {
        super.initData();
        ActivityLaunchArgument argument = mvArgumentValue;
        // Nothing is loaded or played when there is no launch argument or its argument type is
        // null or empty.
        if (argument != null && !Utils.isNullOrEmpty(argument.getArgumentType())) {
            String imgUrl = mvArgumentValue.getArgumentType();
            videoView.setVideoURI(Uri.parse(imgUrl));
            // Focus is requested before start so the view can receive key events for the
            // MediaController.
            videoView.requestFocus();
            videoView.start();
        }
    }

    @Override
    public int layout() {
        return R.layout.wv_activity_video_play;
    }
}
