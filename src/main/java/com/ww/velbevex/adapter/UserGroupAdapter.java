/*
 * Lists user groups using two row kinds. Type "0" rows use a plain layout that starts real-name
 * verification; every other type uses a logo-and-name layout that starts the same verification
 * with that group attached. Data lives in the groups list, which setData replaces. The view type
 * is chosen per position from the group type, and only the logo-and-name rows receive data in
 * onBindViewHolder.
 */
package com.ww.velbevex.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.bean.user.UserGroup;
import com.ww.velbevex.bean.user.UserRealNameAuthBean;
import com.ww.velbevex.utils.GlideManager;
import com.ww.velbevex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class UserGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SCHOOL_ENTERPRISE = 1;
    private final LayoutInflater inflater;

    List<UserGroup> groups = new ArrayList<>();

    public UserGroupAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the contents without notifying the RecyclerView, so the caller must call a notify
     * method afterwards for the change to appear. A null list throws from addAll.
     */
    public void setData(List<UserGroup> list) {
        groups.clear();
        groups.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_NORMAL:
                holder = new NormalViewHolder(inflater.inflate(R.layout.user_group_normal_item, viewGroup, false));
                break;
            case TYPE_SCHOOL_ENTERPRISE:
                holder = new SchoolEnterpriseViewHolder(inflater.inflate(R.layout.user_group_school_enterprise_item, viewGroup, false));
                break;
            // Any unknown view type falls back to the logo-and-name layout.
            default:
                holder = new SchoolEnterpriseViewHolder(inflater.inflate(R.layout.user_group_school_enterprise_item, viewGroup, false));
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        UserGroup group = groups.get(position);
        // Null, or any value other than "0", counts as TYPE_SCHOOL_ENTERPRISE.
        if ("0".equals(group.getUserGroupType())) {
            return TYPE_NORMAL;
        } else
            return TYPE_SCHOOL_ENTERPRISE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Normal rows carry no per-item data, so only the other kind is bound.
        if (viewHolder instanceof SchoolEnterpriseViewHolder) {
            SchoolEnterpriseViewHolder holder = (SchoolEnterpriseViewHolder) viewHolder;
            holder.bindData(groups.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public static class NormalViewHolder extends RecyclerView.ViewHolder {

        public NormalViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the stored real-name auth has a number, only a toast is shown; otherwise
                    // IdCardAuthActivity starts with no group. The cast needs the view's context
                    // to be an Activity, so the adapter must be built with one.
                    UserRealNameAuthBean auth = BaseApplication.getInstance().getUserBean().getObj().getRealname_auth();
                    if (auth != null && !TextUtils.isEmpty(auth.getNumber())) {
                        ToastUtils.showToast(itemView.getResources().getString(R.string.str_is_verified));
                    } else {
                        IdCardAuthActivity.startActivityForResult((Activity) v.getContext(), null, BaseApplication.getInstance().getUserBean().getObj().getMobile());
                    }
                }
            });
        }
    }

    public static class SchoolEnterpriseViewHolder extends RecyclerView.ViewHolder {

        ImageView logoImage;
        TextView nameText;
        /**
         * Set by bindData and read when the row is tapped, so a click launches with whichever
         * group was bound last. A tap before any bind would pass null.
         */
        UserGroup group;

        public SchoolEnterpriseViewHolder(View itemView) {
            super(itemView);
            logoImage = (ImageView) itemView.findViewById(R.id.logo_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IdCardAuthActivity.startActivityForResult((Activity) v.getContext(), group, BaseApplication.getInstance().getUserBean().getObj().getMobile());
                }
            });
        }

        public void bindData(UserGroup group) {
            this.group = group;
            GlideManager.loadImg(group.getLogoIcon(), logoImage);
            nameText.setText(group.getUserGroupName());
        }
    }
}
