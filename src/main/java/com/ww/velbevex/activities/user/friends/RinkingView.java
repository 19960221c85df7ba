/*
 * Holds the ranking screen's title bar, import prompt and import button, and switches between
 * three states. The share action is the title's right-hand text. Showing it widens the import
 * button's right margin to make room, and hiding it puts back a single margin. showEmptyView shows
 * the prompt without share, showContentView hides the prompt and shows share, and showNormalView
 * hides both.
 */
package com.ww.velbevex.activities.user.friends;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView;
import com.ww.velbevex.widget.TitleView;

public class RinkingView extends BaseRefreshView {

    @BindView(R.id.title_view)
    TitleView titleView;
    @BindView(R.id.ll_import)
    LinearLayout llImport;
    @BindView(R.id.btn_import)
    TextView btnImport;

    public void showEmptyView() {
        llImport.setVisibility(View.VISIBLE);
        hideShare();
    }

    public void showContentView() {
        llImport.setVisibility(View.GONE);
        showShare();
    }

    public void showNormalView() {
        hideShare();
        llImport.setVisibility(View.GONE);
    }

    public void showShare() {
        titleView.getRightTv().setVisibility(View.VISIBLE);
        // The cast requires btnImport's parent to give FrameLayout layout params; any other type
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnImport.getLayoutParams();
        // The right margin is two dm_18dp gaps plus the button's current width. For example, a 36
        // px dimension and a 100 px button give 172 px. Before layout getWidth() is 0, so only the
        // two gaps apply.
        params.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dm_18dp) * 2 + btnImport.getWidth(), 0);
        btnImport.setLayoutParams(params);
    }

    public void hideShare() {
        titleView.getRightTv().setVisibility(View.GONE);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) btnImport.getLayoutParams();
        // A single dm_18dp gap is used, because the title's right text is hidden.
        params.setMargins(0, 0, getResources().getDimensionPixelOffset(R.dimen.dm_18dp), 0);
        btnImport.setLayoutParams(params);
    }
}
