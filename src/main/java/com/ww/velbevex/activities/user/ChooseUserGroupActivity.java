/*
 * Shows the list of user groups to pick from, always headed by one entry whose group type is "0",
 * the type IdCardAuthActivity treats as ordinary, non-group verification. On create it binds the
 * title bar, then asks the model for the groups through a progress subscriber tied to the
 * activity's destroy event. Both the success and the error path hand the list to the view module,
 * so the picker is never left empty. A child screen that reports RESULT_OK closes this picker as
 * well.
 */
package com.ww.velbevex.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.trello.rxlifecycle.ActivityEvent;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.api.PageItemsBean;
import com.ww.velbevex.bean.user.UserGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户组
 */

public class ChooseUserGroupActivity extends PresenterActivity<ChooseUserGroupView, UserGroupModel> {
    @Override
    protected int getLayoutId() {
        return R.layout.user_group_layout;
    }

    @Override
    protected Integer getStatusBarMode() {
        return STATUS_LIGHT;
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        initTitleView(viewModule.titleView);

        // The request is cut off at DESTROY, so a reply that arrives after the screen is gone
        // never touches the released view module.
        model.getUserGroup(bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<PageItemsBean<UserGroup>>(this,true){
            @Override
            public void onNext(PageItemsBean<UserGroup> userGroupPageItemsBean) {
                if(userGroupPageItemsBean != null){
                    List<UserGroup> list = new ArrayList<>();
                    // A blank group with type "0" stands for "no group"; with two server groups
                    // the list shown is [type 0, group A, group B].
                    UserGroup userGroup = new UserGroup();
                    userGroup.setUserGroupType("0");
                    list.add(userGroup);
                    // A null or empty items list from the server still leaves the single type "0"
                    // entry.
                    if(userGroupPageItemsBean.getItems() != null && userGroupPageItemsBean.getItems().size()>0){
                        list.addAll(userGroupPageItemsBean.getItems());
                    }
                    viewModule.setData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the list becomes just the type "0" entry, so the user can still go on
                // without a group.
                List<UserGroup> list = new ArrayList<>();
                UserGroup userGroup = new UserGroup();
                userGroup.setUserGroupType("0");
                list.add(userGroup);
                viewModule.setData(list);
            }
        });



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // IdCardAuthActivity sets RESULT_OK after a successful submission; this picker then
        // finishes too rather than staying on the back stack.
        if(resultCode == Activity.RESULT_OK){
            finish();
        }
    }
}
