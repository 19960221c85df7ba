/*
 * Fills the friends ranking list in RinkingActivity. Each row shows a display name, trip count,
 * like count and like state, avatar, rank number with a crown for the top three, and a bottom
 * divider. Tapping the like area hands the friend to the activity's requestDoVote unless that
 * friend is already liked. The logged-in user passed to the constructor decides which row is
 * labelled as the user's own.
 */
package com.ww.velbevex.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.user.friends.RinkingActivity;
import com.ww.velbevex.bean.user.FriendDataBean;
import com.ww.velbevex.bean.user.UserInfoBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.TextFormatter;
import com.ww.velbevex.widget.ShadowRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class RankingAdapter extends BaseQuickAdapter<FriendDataBean, BaseViewHolder> {

    /**
     * This must not be null whenever rows carry a user id, because getDisplayName calls getId on
     * it.
     */
    private UserInfoBean user;
    private RinkingActivity activity;

    public RankingAdapter(RinkingActivity activity, UserInfoBean loginUser) {
        this(R.layout.ranking_bicycle_item, new ArrayList<FriendDataBean>());
        this.activity = activity;
        user = loginUser;
    }

    public RankingAdapter(int layoutResId, @Nullable List<FriendDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final FriendDataBean bean) {


        holder.setText(R.id.tv_name, getDisplayName(bean));
        holder.setText(R.id.tv_trip_num, activity.getString(R.string.str_item_rinking_trip_num, bean.getRiding_num()));

        holder.setText(R.id.tv_zan, bean.getVote_num());
        holder.getView(R.id.tv_zan).setSelected(bean.isVote()); // 是否被当前用户赞过
        holder.getView(R.id.iv_zan).setSelected(bean.isVote()); // 是否被当前用户赞过

        GlideManager.loadImg(bean.getAvatar(), (ShadowRoundImageView) holder.getView(R.id.iv_avatar), R.drawable.ucenter_pic_head);

        // setRankCrown runs before the rank text is set below, and its default branch also writes
        // the text, so any rank value ends up in tv_row_num.
        String rank = bean.getRank();
        setRankCrown(holder, rank);

        holder.setText(R.id.tv_row_num, rank);

        View line = holder.getView(R.id.line);
        // Only the last row's line has its left margin cleared to span the full width. Other rows
        // get the 18dp inset back, because a recycled holder keeps the previous row's margin.
        RelativeLayout.LayoutParams lineLP = (RelativeLayout.LayoutParams) line.getLayoutParams();
        if (holder.getAdapterPosition() == getItemCount() - 1) {
            lineLP.leftMargin = 0;
        } else {
            lineLP.leftMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dm_18dp);
        }
        line.setLayoutParams(lineLP);

        bindVoteClick(holder, bean);

    }

    /**
     * The listener checks isVote when tapped rather than when bound. So if the same bean's flag
     * has since become true, taps are ignored even before the row is rebound.
     */
    private void bindVoteClick(BaseViewHolder holder, final FriendDataBean friend) {
        holder.getView(R.id.zan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!friend.isVote()) {
                    activity.requestDoVote(friend);
                }
            }
        });
    }

    /**
     * Picks a label in order. It uses a fixed label when the row's user id equals the logged-in
     * user's id; otherwise the friend's name. If that name is empty and the mobile is longer than
     * 7 characters, it uses TextFormatter.transMobile of the mobile. Otherwise the empty name is
     * returned.
     */
    private String getDisplayName(FriendDataBean bean) {
        String displayName;

        if (bean.getUser_id() != null && bean.getUser_id().equals(user.getId())) {
            displayName = "自己";
        } else {
            displayName = bean.getName();
            if (TextUtils.isEmpty(displayName)) {
                String mobile = bean.getMobile();
                if (!TextUtils.isEmpty(mobile) && mobile.length() > 7) {
                    displayName = TextFormatter.transMobile(mobile);
                }
            }
        }
        return displayName;
    }

    /**
     * Ranks "1", "2" and "3" show the matching crown image. Any other value, including null or
     * empty (turned into ""), hides the crown. Every branch sets visibility, so a recycled row
     * never keeps another row's crown.
     */
    private void setRankCrown(BaseViewHolder holder, String rank) {
        if (TextUtils.isEmpty(rank))
            rank = "";

        ImageView crown = holder.getView(R.id.iv_crown);
        switch (rank) {
            case "1":
                crown.setImageResource(R.drawable.charts_icon_crown_1);
                crown.setVisibility(View.VISIBLE);
                break;
            case "2":
                crown.setImageResource(R.drawable.charts_icon_crown_2);
                crown.setVisibility(View.VISIBLE);
                break;
            case "3":
                crown.setImageResource(R.drawable.charts_icon_crown_3);
                crown.setVisibility(View.VISIBLE);
                break;
            default:
                crown.setVisibility(View.GONE);
                holder.setText(R.id.tv_row_num, rank);
                break;
        }
    }
}
