/*
 * Holds the title bar and a vertical RecyclerView of user groups, backed by one UserGroupAdapter.
 * The adapter is created in onAttachView, so setData only works after the view has been attached.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.adapter.UserGroupAdapter;
import com.ww.velbevex.base.BaseViewModule;
import com.ww.velbevex.bean.user.UserGroup;
import com.ww.velbevex.widget.TitleView;

import java.util.List;

public class ChooseUserGroupView extends BaseViewModule {
    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;

    UserGroupAdapter adapter;

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // The adapter exists only from here on; calling setData before attach would hit a null
        // adapter.
        adapter = new UserGroupAdapter(getRootView().getContext());
        recycleView.setAdapter(adapter);
        recycleView.setLayoutManager(new LinearLayoutManager(getRootView().getContext()));
    }


    /**
     * Hands the whole list to the adapter and redraws every row, so each call replaces whatever
     * was shown before.
     */
    public void setData(List<UserGroup> list){
           adapter.setData(list);
           adapter.notifyDataSetChanged();
    }
}
