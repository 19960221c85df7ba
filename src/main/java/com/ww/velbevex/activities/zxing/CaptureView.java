/*
 * Declares the scan screen's views, the camera preview surface, the viewfinder overlay, the title
 * bar and the light button, which CaptureView_ViewBinding fills in from the layout by resource ID.
 */
package com.ww.velbevex.activities.zxing;

import android.view.SurfaceView;
import android.widget.Button;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseView;
import com.ww.velbevex.widget.TitleView;
import com.zxing.view.ViewfinderView;

public class CaptureView extends BaseView {

    @BindView(R.id.preview_view)
    SurfaceView previewView;
    @BindView(R.id.viewfinder_view)
    ViewfinderView viewfinderView;
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.btn_open_light)
    Button btnOpenLight;
}
