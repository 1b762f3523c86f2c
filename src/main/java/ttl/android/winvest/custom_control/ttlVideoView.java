/*
 * Wraps VideoView so it takes hold of the MediaPlayer when playback is prepared. Muting, pausing,
 * stopping and restarting go through that player, so before preparation they either do nothing or,
 * for muting, are stored and applied on prepare. A completion listener replays the video according
 * to loopCount, and the first rendered frame clears the view's background.
 */
package ttl.android.winvest.custom_control;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.annotation.IntRange;

/**
 * set volume feasible after setOnPreparedListener
 */
public class ttlVideoView extends VideoView {
    /**
     * Starts true, so the first prepared player is muted unless something clears this flag first.
     */
    private boolean volumeDisablePending = true;

    private MediaPlayer mediaPlayer;
    /**
     * Total number of plays; negative means loop forever.
     */
    private int loopCount = 1;

    public ttlVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ttlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ttlVideoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                if (volumeDisablePending) {
                    disableVolume();
                    volumeDisablePending = false;
                }
                mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) { // 说明已经播放
                            // The background can cover the view until the first frame is drawn; it
                            // is cleared at that point so the video shows through.
                            ttlVideoView.this.setBackgroundColor(Color.TRANSPARENT);
                        }
                        return true;
                    }
                });
            }
        });
        this.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Example: loopCount 3 drops to 2 and then 1 with a replay each time, and at 0 it
                // stops, giving three plays; with 1 the video plays once.
                if (loopCount < 0) {
                    ttlVideoView.this.start();
                } else {
                    if (loopCount > 0) loopCount--;
                    if (loopCount > 0) {
                        ttlVideoView.this.start();
                    }
                }
            }
        });
    }

    /**
     * If no player has been prepared yet, the mute is stored and applied in onPrepared.
     */
    public void disableVolume() {
        if (mediaPlayer != null) {
            setVolume(0, 0);
        } else {
            volumeDisablePending = true;
        }
    }

    /**
     * Sets endless replay; setLoopCount afterwards brings back a finite count.
     */
    public void lookPlayback() {
        loopCount = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes whatever size the parent offers and ignores the video's own dimensions and aspect
        // ratio.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    public void pause() {
        // Goes straight to the captured player and does nothing before preparation or while the
        // video isn't playing.
        if ((mediaPlayer != null) && (isPlaying())) {
            mediaPlayer.pause();
        }
    }

    /**
     * Seeks to the start and resumes if paused, without re-preparing; it does nothing before
     * preparation.
     */
    public void reStart() {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(0);
            if (!isPlaying()) {
                mediaPlayer.start();
            }
        }
    }

    public void release() {
        stopPlayback();
    }

    public void setLoopCount(@IntRange(from = 1, to = Integer.MAX_VALUE) int loopCount) {
        this.loopCount = loopCount;
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public void stop() {
        if ((mediaPlayer != null) && (isPlaying())) {
            mediaPlayer.stop();
        }
    }
}
