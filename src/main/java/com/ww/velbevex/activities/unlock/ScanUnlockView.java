/*
 * Holds the scan screen's views, which ScanUnlockActivity reads directly: the scanner, the title,
 * the torch icon, the tip text and the two rows hidden in report mode. onAttachView adds nothing
 * beyond the base class.
 */
package com.ww.velbevex.activities.unlock;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.marno.kkqrcode.ScannerView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.widget.TitleView;

public class ScanUnlockView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.ut_scanner_view)
    ScannerView mScannerView;
    @BindView(R.id.ll_unlockTip_ScanUnlockActivty)
    LinearLayout mLlLockTip;
    @BindView(R.id.iv_toggle_flashlight)
    ImageView mIvToggleFlashlight;
    /**
     * Hidden together with mLlLockTip when the activity is opened in report mode.
     */
    @BindView(R.id.ll_inputBikeSnCode)
    LinearLayout mLlInputBikeSnCode;
    @BindView(R.id.hint_message_tv)
    TextView mHintMessage;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);

    }

}
