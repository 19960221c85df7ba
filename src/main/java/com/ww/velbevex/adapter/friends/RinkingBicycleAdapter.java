/*
 * Shows the ranking rows: avatar, display name, ride count, vote count and vote state, rank text
 * with a crown for the top three, and a divider. A tap on the vote area of a row not yet voted
 * calls RinkingActivity.requestDoVote with that row's bean. update merges an incoming bean into
 * the matching list entry and redraws the list. The user given to the constructor is compared with
 * each row, so the current user's own row reads "自己".
 */
package com.ww.velbevex.adapter.friends;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.user.friends.RinkingActivity;
import com.ww.velbevex.adapter.base.RvAdapter;
import com.ww.velbevex.adapter.base.RvViewHolder;
import com.ww.velbevex.bean.user.FriendDataBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.MobileUtils;
import com.ww.velbevex.widget.ShadowRoundImageView;

/**
 * 排行榜 单车
 */
public class RinkingBicycleAdapter extends RvAdapter<FriendDataBean> {

    private RinkingActivity activity;
    private UserInfoBean user;

    /**
     * user is marked NonNull because getDisplayName reads user.getId() for every row whose user id
     * is set.
     */
    public RinkingBicycleAdapter(RinkingActivity context, @NonNull UserInfoBean user) {
        super(context);
        this.activity = context;
        this.user = user;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.ranking_bicycle_item;
    }

    @Override
    protected RvViewHolder<FriendDataBean> createViewHolder(int viewType, View itemView) {
        return new RinkingBicycleViewHolder(itemView);
    }

    @Override
    public void update(@NonNull FriendDataBean data) {
        // indexOf finds the entry through FriendDataBean.equals. When nothing matches (-1), the
        // incoming data is dropped.
        int index = getList().indexOf(data);
        if (index != -1) {
            FriendDataBean old = getList().get(index);
            // The existing entry is changed in place rather than replaced, and the whole list is
            // then redrawn.
            old.update(data);
            notifyDataSetChanged();
        }
    }

    class RinkingBicycleViewHolder extends RvViewHolder<FriendDataBean> {

        @BindView(R.id.tv_row_num)
        TextView tvRowNum;
        @BindView(R.id.iv_avatar)
        ShadowRoundImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_trip_num)
        TextView tvTripNum;
        @BindView(R.id.tv_zan)
        TextView tvZan;
        @BindView(R.id.iv_zan)
        ImageView ivZan;
        @BindView(R.id.iv_crown)
        ImageView ivCrown;
        @BindView(R.id.line)
        View line;

        public RinkingBicycleViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onBindData(int pos, FriendDataBean friendDataBean) {
            GlideManager.loadImg(friendDataBean.getAvatar(), ivAvatar, R.drawable.ucenter_pic_head);
            tvName.setText(getDisplayName(friendDataBean));
            // The ride count is put into a format string resource, not shown on its own.
            tvTripNum.setText(getContext().getString(R.string.str_item_rinking_trip_num, friendDataBean.getRiding_num()));
            tvZan.setText(friendDataBean.getVote_num());
            // The text and the icon get the same selected state, so both switch to the voted look
            // together.
            tvZan.setSelected(friendDataBean.isVote());
            ivZan.setSelected(friendDataBean.isVote());
            String rank = friendDataBean.getRank();
            // showRank handles only the crown and sets the text for other ranks. The next line
            // sets the rank text for every rank, so for rank "2" both the crown_2 icon and "2" are
            // shown.
            showRank(rank);
            tvRowNum.setText(rank);
            // The divider of the last row gets a zero left margin, so it starts at the left edge.
            // Other rows get the 18dp inset back, because a recycled holder keeps the old margin.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) line.getLayoutParams();
            if (pos == getItemCount() - 1) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.dm_18dp);
            }
            line.setLayoutParams(params);
        }

        private void showRank(String rank) {
            // A null rank becomes "", because a switch on a null String throws
            // NullPointerException.
            if (TextUtils.isEmpty(rank)) rank = "";
            switch (rank) {
                case "1":
                    ivCrown.setImageResource(R.drawable.charts_icon_crown_1);
                    ivCrown.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ivCrown.setImageResource(R.drawable.charts_icon_crown_2);
                    ivCrown.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    ivCrown.setImageResource(R.drawable.charts_icon_crown_3);
                    ivCrown.setVisibility(View.VISIBLE);
                    break;
                default:
                    // Any rank other than "1" to "3" hides the crown, for example "4" or "". A
                    // recycled holder that showed a crown before does not keep it.
                    ivCrown.setVisibility(View.GONE);
                    tvRowNum.setText(rank);
                    break;
            }
        }

        @OnClick(R.id.zan_layout)
        public void onDoVote() {
            // data is the bean currently bound to this holder. Rows already voted ignore taps, so
            // each row can vote at most once from here.
            if (!data.isVote()) activity.requestDoVote(data);
        }

        private String getDisplayName(FriendDataBean friend) {
            String nickName;
            // The null check comes first, because equals is called on the friend's user id. A
            // match with the current user's id labels the row as the user's own.
            if (friend.getUser_id() != null && friend.getUser_id().equals(user.getId())) {
                nickName = "自己";
            } else {
                nickName = friend.getName();
                if (TextUtils.isEmpty(nickName)) {
                    String mobile = friend.getMobile();
                    // The mobile replaces the empty name only when it is longer than 7 characters.
                    // For example, a 7-character mobile leaves nickName as the null or empty name,
                    // and the row shows no name.
                    if (!TextUtils.isEmpty(mobile) && mobile.length() > 7) {
                        nickName = MobileUtils.transMobile(mobile);
                    }
                }
            }
            return nickName;
        }
    }
}
