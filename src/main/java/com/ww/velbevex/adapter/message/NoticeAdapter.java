/*
 * Shows notices in a RecyclerView list, one image per row. The adapter supplies the
 * item_message_notice layout and a NoticeViewHolder for each row. Binding loads each notice's
 * cover into the row image through GlideManager. Tapping a row opens WebViewActivity with the
 * notice details title and a URL built from the system config.
 */
package com.ww.velbevex.adapter.message;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.bean.msg.NoticeBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.widget.AutoImageView;

public class NoticeAdapter extends RvAdapter<NoticeBean> {

    public NoticeAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_message_notice;
    }

    @Override
    protected RvViewHolder<NoticeBean> createViewHolder(int viewType, View itemView) {
        return new NoticeViewHolder(itemView);
    }

    class NoticeViewHolder extends RvViewHolder<NoticeBean> {

        @BindView(R.id.iv_bg)
        AutoImageView ivBg;

        public NoticeViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is the notice_detail base from BaseApplication's system config with
                    // the id of the holder's data appended directly as text; no separator is added
                    // here.
                    WebViewActivity.start(getContext(),getContext().getString(R.string.title_notice_details), BaseApplication.getInstance().getSystemConfigBean().webview.notice_detail+data.getId());
                }
            });
        }

        @Override
        public void onBindData(int position, NoticeBean noticeBean) {
            GlideManager.loadImgFit(noticeBean.getCover(), ivBg);
        }
    }
}
