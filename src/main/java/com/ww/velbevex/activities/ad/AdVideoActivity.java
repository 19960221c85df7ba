/*
 * Video form of the ad screen: it forwards resume, pause and destroy to the video view module and
 * switches that module between portrait and landscape sizing when the configuration changes.
 * iv_orientation toggles the requested orientation and a tap on the root view opens the ad detail.
 * A playback error closes the ad through checkSkip, and once the video is prepared the screen is
 * asked for portrait.
 */
package com.ww.velbevex.activities.ad;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.view.View;

import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.bean.ad.UrlPathBean;

public class AdVideoActivity extends AdActivity<AdVideoView, AdModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_video;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape or portrait leave the video layout unchanged.
        switch (getOrientation()) {
            case Configuration.ORIENTATION_LANDSCAPE:
                viewModule.screenFullModeUI();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                viewModule.screenWrapModeUI();
                break;
        }
    }

    public static final void start(Context context, UrlPathBean adBean) {
        Intent starter = new Intent(context, AdVideoActivity.class);
        starter.putExtra(UrlPathBean.class.getSimpleName(), adBean);
        context.startActivity(starter);
    }

    /**
     * One handler serves both ids, told apart by getId.
     */
    @OnClick({R.id.iv_orientation, R.id.root_view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_orientation:
                // Requests the orientation opposite to the current one.
                switch (getOrientation()) {
                    case Configuration.ORIENTATION_LANDSCAPE:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        break;
                    case Configuration.ORIENTATION_PORTRAIT:
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        break;
                }
                break;
            case R.id.root_view:
                skipDetail();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModule.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModule.onPause();
    }

    @Override
    protected void initView() {
        super.initView();
        // Any playback error ends the ad. Returning false tells VideoView the error was not
        // handled here.
        viewModule.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                checkSkip();

                return false;
            }
        });
        viewModule.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // A prepared video is always put in portrait, so playback starts in the wrap
                // layout set by show.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
    }

    /**
     * Reads the current resource configuration rather than the one passed to
     * onConfigurationChanged.
     */
    private int getOrientation() {
        return getResources().getConfiguration().orientation;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the video after the base cleanup, which also cancels the countdown.
        viewModule.onDestroy();
    }
}
