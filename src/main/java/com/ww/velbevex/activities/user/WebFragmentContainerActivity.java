/*
 * Hosts a WebFragment under a configurable title bar, taking the page address, title and display
 * type from the launching intent. onAttach resolves defaults, sets up the title bar and adds the
 * fragment only if the container does not already hold one. The static start and getIntent
 * overloads build the matching intent. Back navigation first walks the page's own history, while
 * the title bar's back button closes the screen at once.
 */
package com.ww.velbevex.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.activities.map.WebFragment;
import com.ww.velbevex.base.EmptyModel;
import com.ww.velbevex.base.EmptyViewModule;
import com.ww.velbevex.base.PresenterActivity;
import com.ww.velbevex.widget.TitleView;

import ww.com.core.Logger;

public class WebFragmentContainerActivity extends PresenterActivity<EmptyViewModule, EmptyModel> {

    public static final String URL_KEY = "url";
    public static final String TITLE_KEY = "title";
    /**
     * Type 1 hides the title bar; any other value shows it.
     */
    public static final String TYPE_KEY = "type";

    @BindView(R.id.title_view)
    TitleView titleView;
    private WebFragment webFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_container;
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        Intent intent = getIntent();
        String url = intent.getStringExtra(URL_KEY);
        String title = intent.getStringExtra(TITLE_KEY);
        // The default of 2 matches what every shorter overload passes, and keeps the title bar
        // visible.
        int type = intent.getIntExtra(TYPE_KEY, 2);
        Logger.d("WebViewActivity >>> url=" + url);
        if (TextUtils.isEmpty(url)) {
            // A missing or empty address falls back to a bundled error page instead of loading
            // nothing.
            url = "file:///android_asset/html/error.html";
        }
        if (TextUtils.isEmpty(title)) {
            // A null title becomes an empty string, so Html.fromHtml always receives a string.
            title = "";
        }
        titleView.setTitle(Html.fromHtml(title));
        // type 1 shows the page without the title bar
        if (type == 1) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
        // After recreation the fragment manager may already hold the WebFragment, so it is reused.
        // Adding a new one each time would stack two fragments in the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.ll_container);
        if (existing instanceof WebFragment) {
            webFragment = (WebFragment) existing;
        } else {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            webFragment = WebFragment.newIns(url);
            transaction.add(R.id.ll_container, webFragment);
            transaction.commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView(titleView);
    }

    @Override
    public void onBackPressed() {
        // Relies on onAttach having set webFragment and its WebView.
        if (webFragment.mWebView.canGoBack()) {
            webFragment.mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onTitleLeft() {
        super.onTitleLeft();
        // Unlike the system back key, the title bar's back button skips the web history and closes
        // at once.
        finish();
    }

    public static final void start(Context context, String url){
        // Uses an empty title and type 2, so the page shows under a blank title bar.
        start(context,"",url, 2);
    }

    public static void start(Context context, String title, String url){
        start(context, title, url, 2);
    }

    public static void start(Context context, String title, String url, int type) {
        context.startActivity(getIntent(context, title, url,type));
    }

    public static Intent getIntent(Context context, String title, String url) {
        return getIntent(context, title, url, 2);
    }

    /**
     * Every start and getIntent overload ends here; the keys must match those read in onAttach.
     */
    public static final Intent getIntent(Context context, String title, String url, int type) {
        Intent intent = new Intent(context, WebFragmentContainerActivity.class);
        intent.putExtra(TITLE_KEY,title);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(TYPE_KEY,type);
        return intent;
    }
}
