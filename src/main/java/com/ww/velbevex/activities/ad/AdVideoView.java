/*
 * Renders video ads: show accepts a bean only if it is a video type with an existing, downloaded
 * local file. It reads the frame size and rotation with MediaMetadataRetriever, starts playback
 * and sizes the video for portrait. screenWrapModeUI and screenFullModeUI both scale the video to
 * the largest size that fits the screen at its aspect ratio; they differ in the mode they record
 * and the button drawable. The activity drives onResume, onPause and onDestroy, and when metadata
 * is missing the video fills its parent.
 */
package com.ww.velbevex.activities.ad;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.bean.ad.UrlPathBean;

import java.io.File;

import ww.com.core.DensityUtil;
import ww.com.core.Logger;
import ww.com.core.util.NumberUtils;

public class AdVideoView extends AdView {

    private static final int PORTRAIT = 0;
    private static final int LANDSCAPE = 1;

    private int orientationMode = PORTRAIT;

    @BindView(R.id.video_view)
    VideoView videoView;
    @BindView(R.id.iv_orientation)
    ImageView ivOrientation;

    /**
     * Null until show reads metadata; while null or zero-sized, both sizing methods fall back to
     * MATCH_PARENT.
     */
    private VideoParams videoParams;

    @Override
    public boolean show(UrlPathBean adBean) {
        if (adBean != null && UrlPathBean.TYPE_VIDEO.equals(adBean.getType()) && !TextUtils.isEmpty(adBean.getPath()) && adBean.isDown() && new File(adBean.getPath()).exists()) {
            // A metadata failure is only printed, and playback still starts with fill-parent
            // sizing.
            try {
                videoParams = obtainVideoParams(adBean.getPath());
                Logger.d("video info:" + videoParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            videoView.setVideoPath(adBean.getPath());
            videoView.start();
            // Playback is started and then positioned at the beginning of the file.
            videoView.seekTo(0);

// 竖屏显示
            screenWrapModeUI();
            // True tells AdActivity to start the countdown and send the read report.
            return true;
        }
        return false;
    }

    public void onResume() {
        if (videoView != null) {
            // Resumes only when VideoView reports it can pause; otherwise nothing is restarted.
            if (videoView.canPause()) {
                videoView.resume();
                videoView.start();
            }
        }
    }

    public void onPause() {
        if (videoView != null) {
            // Pauses only while playing, so the paused position is kept for onResume.
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    public void screenWrapModeUI() {
        int w = RelativeLayout.LayoutParams.MATCH_PARENT;
        int h = RelativeLayout.LayoutParams.MATCH_PARENT;
        orientationMode = PORTRAIT;
        // isNull is true when either side is 0, which also keeps the divisions below from dividing
        // by zero.
        if (videoParams != null && !videoParams.isNull()) {
            int vWidth;
            int vHeight;
            int rotation = videoParams.rotation;
            // At 90 or 270 degrees the stored frame is sideways, so width and height are swapped
            // to get the shape as shown.
            if (rotation == 0 || 180 == rotation) {
                vWidth = videoParams.width;
                vHeight = videoParams.height;
            } else {
                vWidth = videoParams.height;
                vHeight = videoParams.width;

            }
            float screenWidth = (float) DensityUtil.getScreenWidth(getRootView().getContext());
            float screenHeight = (float) DensityUtil.getScreenHeight(getRootView().getContext());
            // Example: a 1920x1080 video with rotation 90 becomes 1080x1920, and on a 1080x1920
            // screen the ratio is min(1080/1080, 1920/1920) = 1, giving 1080x1920. With rotation 0
            // the ratio is min(1080/1920, 1920/1080) = 0.5625, giving 1080x607.
            float ratio = Math.min(screenWidth / (float) vWidth, screenHeight / (float) vHeight);
            w = (int) (ratio * (float) vWidth);
            h = (int) (ratio * (float) vHeight);
            Logger.d("screen : screenWidth : " + screenWidth + " screenHeight: " + screenHeight + " ratio:" + ratio +
                    " width : " + w + " height:" + h + " vWidth : " + videoParams.width + " vHeight : " + videoParams.height + " vRotation : " + videoParams.rotation + "   竖");
        }
        setVideoSize(w, h);
        // The orientation button shows the portrait drawable while in this mode.
        ivOrientation.setBackgroundResource(R.drawable.btn_ad_video_protrait);
    }

    public void screenFullModeUI() {
        int w = RelativeLayout.LayoutParams.MATCH_PARENT;
        int h = RelativeLayout.LayoutParams.MATCH_PARENT;
        orientationMode = LANDSCAPE;
        if (videoParams != null && !videoParams.isNull()) {
            int vWidth;
            int vHeight;
            int rotation = videoParams.rotation;
            // Same rotation swap as in screenWrapModeUI.
            if (rotation == 0 || 180 == rotation) {
                vWidth = videoParams.width;
                vHeight = videoParams.height;
            } else {
                vWidth = videoParams.height;
                vHeight = videoParams.width;

            }
            float screenWidth = (float) DensityUtil.getScreenWidth(getRootView().getContext());
            float screenHeight = (float) DensityUtil.getScreenHeight(getRootView().getContext());
            // Same fit-inside scaling as screenWrapModeUI, using the screen size read at this
            // call.
            float ratio = Math.min(screenWidth / (float) vWidth, screenHeight / (float) vHeight);
            w = (int) (ratio * (float) vWidth);
            h = (int) (ratio * (float) vHeight);
            Logger.d("screen : screenWidth : " + screenWidth + " screenHeight: " + screenHeight + " ratio:" + ratio +
                    " width : " + w + " height:" + h + " vWidth : " + videoParams.width + " vHeight : " + videoParams.height + " vRotation : " + videoParams.rotation + "  横");
        }
        setVideoSize(w, h);

        // The orientation button shows the landscape drawable while in this mode.
        ivOrientation.setBackgroundResource(R.drawable.btn_ad_video_landscape);
    }

    /**
     * The fallback pins all four edges; a computed size is centred instead.
     */
    private void setVideoSize(int w, int h) {
        // Fresh params replace the layout's own, so only the rules added here apply to the video
        // view.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
        if (w == RelativeLayout.LayoutParams.MATCH_PARENT && h == RelativeLayout.LayoutParams.MATCH_PARENT) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        videoView.setLayoutParams(lp);
        videoView.requestFocus();
    }

    public void onDestroy() {
        // Stops the player only while it is playing; a paused video is left as is.
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }
    }

    /**
     * 获取视频参数
     *
     * @param videoPath 视频文件路径
     * @return 视频的高度、宽度及旋转角度
     */
    public VideoParams obtainVideoParams(String videoPath) {
        // An empty path throws NullPointerException, which show catches along with any retriever
        // failure.
        if (TextUtils.isEmpty(videoPath)) {
            throw new NullPointerException();
        }

        MediaMetadataRetriever retr = new MediaMetadataRetriever();
        try {
            // An unreadable file throws here, and finally still releases the retriever.
            retr.setDataSource(videoPath);

            // Metadata values arrive as strings; a zero width or height later makes isNull true
            // and turns off scaling.
            int height = NumberUtils.toInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));// 视频高度
            int width = NumberUtils.toInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));// 视频宽度

            int rotation = NumberUtils.toInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            return new VideoParams(height, width, rotation);
        } finally {
            try {
                // A failure to release is only printed, so it cannot replace the returned params
                // or an earlier exception.
                retr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Fixed snapshot of the raw frame height, width and rotation in degrees, as the metadata
     * reports them.
     */
    class VideoParams {
        final int height;
        final int width;
        final int rotation;

        public VideoParams(int height, int width, int rotation) {
            this.height = height;
            this.width = width;
            this.rotation = rotation;
        }

        public boolean isNull() {
            // A zero side means the size is unknown, and the callers skip scaling.
            return width == 0 || height == 0;
        }

        @Override
        public String toString() {
            return "VideoParams{" +
                    "height=" + height +
                    ", width=" + width +
                    ", rotation=" + rotation +
                    '}';
        }
    }
}
