/*
 * Shows one NoticeBean as a dialog with title, summary and cover image, and lets the user either
 * close it or open the notice detail page in WebViewActivity. newInstance stores the bean under
 * the "NoticeBean" argument key, initData reads it back and fills the views, and both click paths
 * record a StatUtils event before dismissing.
 */
package com.ww.velbevex.activities.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.base.BaseDialogFragment;
import com.ww.velbevex.bean.msg.NoticeBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.StatUtils;

import ww.com.core.Logger;

public class NoticeDialogFragment extends BaseDialogFragment {

    @BindView(R.id.iv_pic)
    ImageView mIvPic;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_summary)
    TextView mTvSummary;

    @BindView(R.id.tv_showMore_noticeDialog)
    TextView mTvShowMore;

    private NoticeBean notice;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_index_notice;
    }

    @Override
    protected void initData() {
        // Back presses and outside taps don't dismiss; only the close icon or the details area
        // ends the dialog.
        setCancelable(false);
        // Depends on newInstance having set the arguments with this key; without them
        // getArguments() returns null and this line throws.
        notice = (NoticeBean) getArguments().getSerializable("NoticeBean");
        showNotice(notice);
    }

    @OnClick({R.id.iv_close_noticeDialog, R.id.ll_details})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_noticeDialog:
                StatUtils.clickEvent(context, "ButtonClicked", "homeActivityViewCloseClicked");
                // Allows dismissal even after the host has saved its state, where a plain dismiss
                // would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.ll_details:
                StatUtils.clickEvent(getContext(), "OtherClicked", "homeActivityViewBlankClicked");
                openDetails();
                break;
        }
    }

    private void showNotice(NoticeBean notice) {
        Logger.d("setDataToView >>> NoticeBean = " + notice.toString());
        mTvTitle.setText(notice.getTitle());
        mTvSummary.setText(notice.getSummary());
        GlideManager.loadImgFit(notice.getCover(), mIvPic);
    }

    private void openDetails() {
        // The URL is the configured notice_detail string with the notice id appended directly; for
        // id 42 it ends in 42.
        WebViewActivity.start(context,
                context.getString(R.string.title_notice_details),
                BaseApplication.getInstance().getSystemConfigBean().webview.notice_detail + notice.getId());
        dismissAllowingStateLoss();
    }

    public static NoticeDialogFragment newInstance(NoticeBean noticeBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("NoticeBean", noticeBean);
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
