/*
 * Builds the Rx pipelines for the friend features: the friends ranking, contact import, the friend
 * list and voting for a friend. Each public method maps the raw API call through ResponseBodyFunc
 * into a ResponseBean, then parses the bean's data field into a result bean with fastjson. The
 * finished observable goes to subscriberObj together with the caller's lifecycle transformer and
 * progress subscriber. friendList also attaches two header entries and tags every friend with a
 * display type. doVote changes the bean it was given and emits that same instance.
 */
package com.ww.velbevex.activities.user.friends;

import com.alibaba.fastjson.JSONObject;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.api.RankingApi;
import com.ww.velbevex.api.UserApi;
import com.ww.velbevex.base.ApiModel;
import com.ww.velbevex.bean.api.ResponseBean;
import com.ww.velbevex.bean.contact.ContactsBean;
import com.ww.velbevex.bean.ranking.FriendCircleBean;
import com.ww.velbevex.bean.user.FriendDataBean;
import com.ww.velbevex.bean.user.FriendTypeBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class FriendPresenter extends ApiModel {

    /**
     * 好友圈排行榜
     */
    public void rankingList(LifecycleTransformer<FriendCircleBean> lifecycle,
                            ProgressSubscriber<FriendCircleBean> subscriber) {
        // Two map steps: ResponseBodyFunc first turns the raw result into a ResponseBean, and the
        // second step parses only its data string into the result bean.
        Observable<ResponseBean> responseBeanObservable = RankingApi.friends()
                .map(new ResponseBodyFunc());
        Observable<FriendCircleBean> friendCircleBennObservable = responseBeanObservable.map(new Func1<ResponseBean, FriendCircleBean>() {
            @Override
            public FriendCircleBean call(ResponseBean responseBean) {
                return JSONObject.parseObject(responseBean.getData(), FriendCircleBean.class);
            }
        });

        // The map functions run only when a value is emitted after subscriberObj subscribes, so
        // parsing happens then and not when this method returns.
        subscriberObj(friendCircleBennObservable, lifecycle, subscriber);
    }

    public void importContacts(List<ContactsBean> contactsBeans,
                               LifecycleTransformer<ResponseBean> lifecycle,
                               ProgressSubscriber<ResponseBean> subscriber) {
        // Contacts go out as given, and the ResponseBean is passed on without any parsing.
        Observable<ResponseBean> responseBeanObservable = UserApi.importFriends(contactsBeans).map(new ResponseBodyFunc());
        subscriberObj(responseBeanObservable, lifecycle, subscriber);
    }

    public void friendList(LifecycleTransformer<FriendTypeBean> lifecycle, ProgressSubscriber<FriendTypeBean> subscriber) {
        Observable<ResponseBean> responseBeanObservable = UserApi.friends().map(new ResponseBodyFunc());
        Observable<FriendTypeBean> typeBeanObservable = responseBeanObservable.map(new Func1<ResponseBean, FriendTypeBean>() {
            @Override
            public FriendTypeBean call(ResponseBean responseBean) {
                FriendTypeBean friendTypeBean = JSONObject.parseObject(responseBean.getData(), FriendTypeBean.class);
                // Two header entries marked TYPE_GROUP are stored on the bean through
                // setGroupBicycle and setGroupNormal, one for the GROUP_BICYCLE section and one
                // for GROUP_NORMAL; neither is added to the friend lists.
                FriendDataBean bicycleGroup = new FriendDataBean();
                bicycleGroup.customType = FriendDataBean.TYPE_GROUP;
                bicycleGroup.groupName = "1步好友";
                bicycleGroup.groupType = FriendDataBean.GROUP_BICYCLE;
                friendTypeBean.setGroupBicycle(bicycleGroup);

                FriendDataBean normalGroup = new FriendDataBean();
                normalGroup.customType = FriendDataBean.TYPE_GROUP;
                normalGroup.groupName = "他们还未使用1步，快快邀请他们吧~";
                normalGroup.groupType = FriendDataBean.GROUP_NORMAL;
                friendTypeBean.setGroupNormal(normalGroup);

                // Every friend in bicycle_list gets TYPE_FRIEND_BICYCLE and every friend in list
                // gets TYPE_FRIEND_NORMAL. A missing list becomes an empty ArrayList, so
                // subscribers never get null for either list. For example, a response with two
                // bicycle friends and no list yields two bicycle-typed entries and an empty list.
                if (friendTypeBean.getBicycle_list() != null) {
                    for (FriendDataBean friendDataBean : friendTypeBean.getBicycle_list()) {
                        friendDataBean.customType = FriendDataBean.TYPE_FRIEND_BICYCLE;
                    }
                } else {
                    friendTypeBean.setBicycle_list(new ArrayList<FriendDataBean>());
                }

                if (friendTypeBean.getList() != null) {
                    for (FriendDataBean friendDataBean : friendTypeBean.getList()) {
                        friendDataBean.customType = FriendDataBean.TYPE_FRIEND_NORMAL;
                    }
                } else {
                    friendTypeBean.setList(new ArrayList<FriendDataBean>());
                }
                return friendTypeBean;
            }
        });
        subscriberObj(typeBeanObservable, lifecycle, subscriber);
    }

    /**
     * friendDataBean is final because the anonymous Func1 captures it. The subscriber gets back
     * this same instance with its vote fields changed.
     */
    public void doVote(final FriendDataBean friendDataBean, LifecycleTransformer<FriendDataBean> lifecycle, ProgressSubscriber<FriendDataBean> subscriber) {
        Observable<ResponseBean> responseBeanObservable = UserApi.doVote(friendDataBean.getUser_id()).map(new ResponseBodyFunc());
        Observable<FriendDataBean> voteObservable = responseBeanObservable.map(new Func1<ResponseBean, FriendDataBean>() {
            @Override
            public FriendDataBean call(ResponseBean responseBean) {
                // is_vote is set before the response is parsed. It therefore stays "1" even when
                // the data has no obj, or when parsing throws.
                friendDataBean.setIs_vote("1");
                JSONObject jsonData = JSONObject.parseObject(responseBean.getData());
                // vote_num is copied as a string only when both obj and vote_num are present;
                // otherwise the bean keeps its earlier count.
                if (jsonData.containsKey("obj")) {
                    JSONObject jsonObject = jsonData.getJSONObject("obj");
                    if (jsonObject.containsKey("vote_num")) {
                        String voteNum = jsonObject.getString("vote_num");
                        friendDataBean.setVote_num(voteNum);
                    }
                }
                return friendDataBean;
            }
        });
        subscriberObj(voteObservable, lifecycle, subscriber);
    }

}
