/*
 * Shows notices as cover-image cards in a list: each row loads its cover through GlideManager into
 * the AutoImageView and opens a web page when tapped. The public constructor starts the list empty
 * and keeps the Context that the click handler later needs to start WebViewActivity.
 */
package com.ww.velbevex.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.WebViewActivity;
import com.ww.velbevex.bean.msg.NoticeBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.widget.AutoImageView;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    private Context context;


    public ActivitiesAdapter(Context context) {
        this(R.layout.item_message_notice, new ArrayList<NoticeBean>());
        this.context = context;
    }


    private ActivitiesAdapter(int layoutResId, @Nullable List<NoticeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final NoticeBean notice) {
        GlideManager.loadImgFit(notice.getCover(), (AutoImageView) holder.getView(R.id.iv_bg));

        holder.setOnClickListener(R.id.iv_bg, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page address is the configured notice_detail prefix with the notice id
                // appended. It is read from the application's system config when the card is
                // tapped, not when the row is bound.
                WebViewActivity.start(context, context.getString(R.string.title_notice_details), BaseApplication.getInstance().getSystemConfigBean().webview.notice_detail + notice.getId());
            }
        });
    }

}
