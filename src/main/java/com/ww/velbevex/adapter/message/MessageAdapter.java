/*
 * Shows MessageBean items in a RecyclerView. The base RvAdapter inflates item_message for each row
 * and asks createViewHolder for a MessageViewHolder. The matching view binding fills that holder's
 * fields, and onBindData sets them from one bean. Every row uses the same layout, so viewType and
 * type are ignored.
 */
package com.ww.velbevex.adapter.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.bean.msg.MessageBean;

public class MessageAdapter extends RvAdapter<MessageBean> {
    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_message;
    }

    @Override
    protected RvViewHolder<MessageBean> createViewHolder(int type, View view) {
        return new MessageViewHolder(view);
    }

    class MessageViewHolder extends RvViewHolder<MessageBean> {

        @BindView(R.id.iv_ico)
        ImageView ivIco;
        @BindView(R.id.tv_date)
        TextView tvDate;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public MessageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int position, MessageBean data) {
            // The row's selected state follows the unread flag, so state-based drawables can draw
            // read and unread messages differently.
            itemView.setSelected(data.isUnRead());
            tvDate.setText(data.getCreated());
            tvTitle.setText(data.getTitle());
            tvContent.setText(data.getNotice());
        }
    }
}
