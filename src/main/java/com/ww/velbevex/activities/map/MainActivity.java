/*
 * Hosts the app's bottom tab bar and the fragment for each tab. On attach it loads the tab list
 * from the server. It then builds either a default set (map, trips, wallet, mine) or one web tab
 * per server item placed between the map and mine tabs. It also checks for a new version and, when
 * launched with the first flag, fetches a notice to show. Tabs are addressed by channel id rather
 * than position through changeTabs, which new intents, login results and the login or ID checks
 * use to fall back to the map tab. Back presses go first to the current map or web fragment and
 * otherwise to a press-twice exit.
 */
package com.ww.velbevex.activities.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import cn.marno.flycotab.CommonTabLayout;
import cn.marno.flycotab.b_2;

import com.trello.rxlifecycle.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import com.ww.velbevex.BaseApplication;
import com.ww.velbevex.R;
import com.ww.velbevex.activities.login.LoginActivity;
import com.ww.velbevex.activities.notice.NoticeDialogFragment;
import com.ww.velbevex.activities.subscriber.ProgressSubscriber;
import com.ww.velbevex.activities.trip.TripListFragment;
import com.ww.velbevex.activities.user.IdCardAuthActivity;
import com.ww.velbevex.activities.user.PersonCenterFragment;
import com.ww.velbevex.activities.wallet.MyWalletFragment;
import com.ww.velbevex.base.EmptyViewModule;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.bean.PositionBean;
import com.ww.velbevex.bean.TabBean;
import com.ww.velbevex.bean.api.HomeTabItemBean;
import com.ww.velbevex.bean.api.TabItem;
import com.ww.velbevex.bean.api.TopTableItemBean;
import com.ww.velbevex.bean.msg.NoticeBean;
import com.ww.velbevex.utils.DialogUtils;
import com.ww.velbevex.utils.StatUtils;
import com.ww.velbevex.utils.VersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ww.com.core.Logger;

public class MainActivity extends PresenterActivity<EmptyViewModule, MapDataHelper> {

  /**
   * Result handling switches to the map tab only when this request code comes back with
   * RESULT_CODE_LOGIN.
   */
  public final static int REQUEST_CODE_LOGIN = 100;
  public final static int RESULT_CODE_LOGIN = 101;

  private static final String EXTRA_CURRENT_TAB = "currentTab";
  private static final String EXTRA_FIRST = "first";

  @BindView(R.id.tablayout)
  public CommonTabLayout mTabLayout;

  /**
   * Tab descriptors in display order, whose indices match the fragment list given to mTabLayout.
   * The list stays empty until loadTabs gets a response or an error.
   */
  private ArrayList<cn.marno.flycotab.a.a> tabs;
  private long lastBackPressTime;

  private Animation hideAnim;
  private Animation showAnim;

  private NoticeDialogFragment noticeDialog;

  /**
   * Caches the first notice from the server, so requestNewNotice reuses it instead of asking
   * again.
   */
  private NoticeBean notice;

  public MainActivity() {
    tabs = new ArrayList<>();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  @Override
  public void onAttach(View rootView) {
    super.onAttach(rootView);

    loadTabs();

    if (getIntent().getBooleanExtra(EXTRA_FIRST, false)) {
      requestNewNotice();
    }
    checkNewVersion();

    showAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_in);
    hideAnim = AnimationUtils.loadAnimation(activity, R.anim.slide_bottom_out);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (null != noticeDialog && null != noticeDialog.getDialog()
      && noticeDialog.getDialog().isShowing()) {
      noticeDialog.dismissAllowingStateLoss();
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // A missing extra defaults to -2, the map tab's channel id. If the tabs have not loaded yet,
    // the request is dropped.
    int currentTab = intent.getIntExtra(EXTRA_CURRENT_TAB, -2);
    if (!tabs.isEmpty()) {
      changeTabs(currentTab);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_LOGIN && resultCode == RESULT_CODE_LOGIN) {
      changeTabs(-2);
    }
  }

  @Override
  public void onPostEvent(Bundle bundle) {
    super.onPostEvent(bundle);
    // An h5BackEvent whose boolean args is false or missing goes to the press-twice exit logic. A
    // value of true is ignored.
    if ("h5BackEvent".equals(bundle.getString("action"))) {
      if (!bundle.getBoolean("args", false)) {
        quitApp();
      }
    }
  }

  public static void start(Context context) {
    start(context, -2);
  }

  public static void start(Context context, int currentTab) {
    start(context, currentTab, false);
  }

  public static void start(Context context, int currentTab, boolean isFirst) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra(EXTRA_FIRST, isFirst);
    intent.putExtra(EXTRA_CURRENT_TAB, currentTab);
    context.startActivity(intent);
  }

  /**
   * 绑定tabs和fragments
   */
  private void setupDefaultTabs(ArrayList<TopTableItemBean> topTabs) {
    // The list is rebuilt in place because the tab listener and changeTabs read this same list.
    if (!tabs.isEmpty()) tabs.clear();
    // The channel ids -2, -3, -4 and -1 identify the built-in tabs. The last argument marks
    // whether the tab requires login.
    tabs.add(new TabBean("出行", R.drawable.tabbar_icon_bike_act, R.drawable.tabbar_icon_bike, -2,false));
    tabs.add(new TabBean("行程", R.drawable.tabbar_icon_trip_act, R.drawable.tabbar_icon_trip, -3, true));
    tabs.add(new TabBean("钱包", R.drawable.tabbar_icon_wallet_act, R.drawable.tabbar_icon_wallet, -4, true));
    tabs.add(new TabBean("我的", R.drawable.tabbar_icon_mine_act, R.drawable.tabbar_icon_mine, -1, true));
    // The fragment order must match the tabs order, because the tab layout pairs them by index.
    mTabLayout.setTabData(tabs, this, R.id.fLayout_container, createDefaultFragments(topTabs));
    setTabSelectListener();
  }

  /**
   * 绑定默认fragments
   */
  private ArrayList<Fragment> createDefaultFragments(ArrayList<TopTableItemBean> topTabs) {
    ArrayList<Fragment> fragments = new ArrayList<>();
    fragments.add(MapFragment.newIns(topTabs));
    fragments.add(TripListFragment.newIns());
    fragments.add(MyWalletFragment.newIns());
    fragments.add(PersonCenterFragment.newIns());
    return fragments;
  }

  /**
   * 绑定tab切换事件
   */
  private void setTabSelectListener() {
    mTabLayout.setOnTabSelectListener(new cn.marno.flycotab.a.b() {
      @Override
      public void onTabSelect(int i) {

        // For a tab that needs login, a logged-out user is sent to LoginActivity and the map tab
        // is selected again. The rest of this method still runs for index i.
        if (tabs.get(i).isNeedLogin()) {
          checkLoginForTab();
        }

        // The wallet tab (channel -4) also needs ID-card authentication. Without it the map tab is
        // selected again, and a dialog offers to open the auth screen.
        if(tabs.get(i).getChannelId() == -4 && !BaseApplication.getInstance().isIdCardAuth()){
          changeTabs(-2);

          DialogUtils.showDialog(activity, getString(R.string.dialog_no_id_card),
            getString(R.string.dialog_btn_sure),  new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                IdCardAuthActivity.start(activity, getUserInfo().getMobile());
              }
            }, getString(R.string.dialog_btn_cancel), null);
        }

        // Only fragments that implement b_2 receive the appear and disappear calls, based on the
        // layout's current and last tab.
        Fragment fragment = mTabLayout.getFragment(mTabLayout.getCurrentTab());
        if (null != fragment && fragment instanceof b_2) {
          ((b_2) fragment).onTableAppear();
        }

        Fragment lastFragment = mTabLayout.getFragment(mTabLayout.getLastTab());
        if (null != lastFragment && lastFragment instanceof b_2) {
          ((b_2) lastFragment).onTableDisappear();
        }

        // The click event records the selected position and title, even when the selection was
        // redirected above.
        HashMap<String, String> param = new HashMap<>();
        param.put("position", "" + i);
        param.put("title", "" + tabs.get(i).getTabTitle());
        StatUtils.clickEvent(activity, "tableClick", param);
      }

      @Override
      public void onTabReselect(int i) {
      }
    });
  }

  private void loadTabs() {
    model.homeTab(bindUntilEvent(ActivityEvent.DESTROY), new ProgressSubscriber<TabItem>(activity, false) {
      @Override
      public void onNext(TabItem itemList) {
        Logger.d("loadNetTabs >>>  tab加载完成 ");
        // A null response, a null item list or an empty list all fall back to the default tabs.
        // The top tabs for the map are still passed whenever the response exists.
        if (null == itemList || null == itemList.getItems() || itemList.getItems().size() <= 0) {
          setupDefaultTabs(null == itemList ? null : itemList.getTopTabs());
        } else {
          setupNetTabs(itemList.getItems(), itemList.getTopTabs());
        }
      }

      @Override
      public void onError(Throwable e) {
        super.onError(e);
        setupDefaultTabs((ArrayList<TopTableItemBean>) null);
      }
    });
  }

  /**
   * 绑定tabs和fragments
   */
  private void setupNetTabs(List<HomeTabItemBean> items, ArrayList<TopTableItemBean> topTabs) {
    if (!tabs.isEmpty()) tabs.clear();
    tabs.add(new TabBean("出行", R.drawable.tabbar_icon_bike_act, R.drawable.tabbar_icon_bike, -2, false));
    for (HomeTabItemBean item : items) {
      // Each server item becomes a tab between the fixed map and mine tabs. getChannelId must be
      // an integer string or parseInt throws, and needLogin is true only for the string 1.
      tabs.add(new TabBean(item.getName(), item.getIcon(), item.getGrayIcon(), Integer.parseInt(item.getChannelId()), "1".equals(item.getNeedLogin())));
    }
    tabs.add(new TabBean("我的", R.drawable.tabbar_icon_mine_act, R.drawable.tabbar_icon_mine, -1, true));
    mTabLayout.setTabData(tabs, this, R.id.fLayout_container, createNetFragments(items, topTabs));
    setTabSelectListener();
  }

  private ArrayList<Fragment> createNetFragments(List<HomeTabItemBean> items, ArrayList<TopTableItemBean> topTabs) {
    ArrayList<Fragment> fragments = new ArrayList<>();
    fragments.add(MapFragment.newIns(topTabs));
    // One WebFragment per item, in item order. For example, two items give tabs and fragments
    // ordered as map, item0, item1, mine.
    for (int i = 0, length = items.size(); i < length; i++) {
      fragments.add(WebFragment.newIns(items.get(i).getRedirectUrl()));
    }
    fragments.add(PersonCenterFragment.newIns());
    return fragments;
  }

  private void checkLoginForTab() {
    if (!isLogin()) {
      LoginActivity.start(activity);
      changeTabs(-2);
    }
  }

  /**
   * Both branches run on the UI thread and check isShown first, so repeated calls with the same
   * value do not restart the animation.
   */
  public void hideTabBar(final boolean hide) {
    if (hide) {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (mTabLayout.isShown()) {
            mTabLayout.startAnimation(hideAnim);
            mTabLayout.setVisibility(View.GONE);
          }
        }
      });
    } else {
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (!mTabLayout.isShown()) {
            mTabLayout.startAnimation(showAnim);
            mTabLayout.setVisibility(View.VISIBLE);
          }
        }
      });
    }
  }

  /**
   * Selects each tab whose channel id matches; if ids repeat, the last match wins. An unknown id
   * or an empty list leaves the selection unchanged. For example, changeTabs(-3) picks index 1 in
   * the default set.
   */
  public void changeTabs(final int channelId) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (!tabs.isEmpty()) {
          for (int i = 0, size = tabs.size(); i < size; i++) {
            if (channelId == tabs.get(i).getChannelId()) {
              mTabLayout.setCurrentTab(i);
            }
          }
        }
      }
    });
  }

  public void toggleDot(int i, boolean show) {
    if (show) {
      mTabLayout.showDot(i);
    } else {
      mTabLayout.hideMsg(i);
    }
  }

  public void checkNewVersion() {
    if (VersionUtils.isNewVer(this)) {
      final String downUrl = VersionUtils.getNewVerDownUrl();
      // The update prompt appears only when a new version is reported and a download URL is
      // present.
      if (!TextUtils.isEmpty(downUrl)) {
        DialogUtils.showDialog(this,
          getString(R.string.dialog_ver_update),
          getString(R.string.dialog_btn_ver_update_sure),
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              VersionUtils.startBrowser(activity, downUrl);
            }
          }, getString(R.string.dialog_btn_cancel), null, false);
      }
    }
  }

  /**
   * 请求最新通知
   */
  public void requestNewNotice() {
    // With a cached notice, no request is made. The request is bound to PAUSE, so leaving the
    // screen cancels it. Its cityCode comes from the app-wide location, which must already be set.
    if (null == notice) {
      PositionBean location = BaseApplication.getInstance().getLocationLatLng();
      model.noticeScroll(location.cityCode, bindUntilEvent(ActivityEvent.PAUSE), new ProgressSubscriber<List<NoticeBean>>(this, false) {
        @Override
        public void onNext(List<NoticeBean> noticeBeen) {
          // Only the first notice is kept and shown, and an empty list shows nothing.
          if (!noticeBeen.isEmpty() && null != noticeBeen.get(0)) {
            notice = noticeBeen.get(0);
            showNoticeDialog(notice);
          }
        }

        @Override
        public void onError(Throwable e) {
          onEnd();
        }
      });
    } else {
      showNoticeDialog(notice);
    }
  }

  private void showNoticeDialog(NoticeBean notice) {
    // A new dialog is created only when none is showing, and it is not shown if the activity is
    // finishing.
    if (null == noticeDialog || null == noticeDialog.getDialog()
      || !noticeDialog.getDialog().isShowing()) {
      noticeDialog = NoticeDialogFragment.newInstance(notice);
      if (!isFinishing()) {
        noticeDialog.show(getSupportFragmentManager(), "NoticeDialogFragment");
      }
    }
  }

  @Override
  public void onBackPressed() {
    // The map fragment consumes the press when its onBackPressed returns true. A web fragment
    // consumes it only when its WebView can go back.
    Fragment fragment = mTabLayout.getFragment(mTabLayout.getCurrentTab());
    if (null != fragment) {
      if (fragment instanceof MapFragment) {
        MapFragment m = (MapFragment) fragment;
        if (m.onBackPressed()) {
          return;
        }
      } else if (fragment instanceof WebFragment) {
        WebFragment w = (WebFragment) fragment;
        if (w.mWebView.canGoBack()) {
          w.onBackPressed();
          return;
        }
      }
    }
    quitApp();
  }

  public void quitApp() {
    // Presses more than 2000 ms apart only show the toast. A second press within 2000 ms, for
    // example 1500 ms after the first, reports the kill to the analytics agent, exits the app and
    // ends the process.
    if (System.currentTimeMillis() - lastBackPressTime > 2000) {
      showToast(getString(R.string.str_exit_app_toast));
      lastBackPressTime = System.currentTimeMillis();
    } else {
      MobclickAgent.onKillProcess(this);
      app.exitApp();
      finish();
      System.exit(0);
    }
  }
}
