/* Stand-in for the FlycoTabLayout fork's CommonTabLayout (outside code, not served by a registry): a row of tab views (icon and title) that shows one fragment per tab in a container and reports clicks. */
package cn.marno.flycotab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import cn.marno.flycotab.a.a;
import cn.marno.flycotab.a.b;

/**
 * Tab text colors are two fixed values in this stub, and the attribute set goes only to
 * LinearLayout, unlike FlycoTabLayout, whose tabs take their text colors, indicator, underline and
 * divider from its XML attributes; no indicator or underline is drawn here.
 */
public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF01DFA6;
    private static final int COLOR_UNSELECTED = 0xFF999999;

    private ArrayList<a> tabs = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FragmentManager fragmentManager;
    private int currentTab;
    private int lastTab;
    private b listener;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab view per entity and adds every fragment to the container; only the current
     * one is shown.
     */
    public void setTabData(ArrayList<a> tabData, FragmentActivity fa, int containerViewId, ArrayList<Fragment> fragmentList) {
        fragmentManager = fa.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment f : fragments) {
            ft.remove(f);
        }
        for (Fragment f : fragmentList) {
            ft.add(containerViewId, f);
        }
        ft.commitAllowingStateLoss();
        tabs = new ArrayList<>(tabData);
        fragments = new ArrayList<>(fragmentList);

        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()), new LayoutParams(dp(24), dp(24)));
            TextView title = new TextView(getContext());
            title.setText(tabs.get(i).getTabTitle());
            title.setTextSize(12);
            tab.addView(title);
            tab.setOnClickListener(v -> {
                if (position != currentTab) {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentTab(Math.max(0, Math.min(currentTab, tabs.size() - 1)));
    }

    public void setOnTabSelectListener(b listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        lastTab = currentTab;
        currentTab = position;
        if (fragmentManager != null && !fragments.isEmpty()) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (int i = 0; i < fragments.size(); i++) {
                if (i == position) ft.show(fragments.get(i));
                else ft.hide(fragments.get(i));
            }
            ft.commitAllowingStateLoss();
        }
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout tab = (LinearLayout) getChildAt(i);
            boolean selected = i == position;
            a entity = tabs.get(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            String url = selected ? entity.getTabSelectedIconUrl() : entity.getTabUnselectedIconUrl();
            if (!TextUtils.isEmpty(url)) {
                Glide.with(getContext().getApplicationContext()).load(url).into(icon);
            } else {
                icon.setImageResource(selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            }
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getLastTab() {
        return lastTab;
    }

    public Fragment getFragment(int position) {
        return position >= 0 && position < fragments.size() ? fragments.get(position) : null;
    }

    /** A red dot beside the tab's title. */
    public void showDot(int position) {
        // The dot is a drawable set on the title text here, unlike FlycoTabLayout, which shows it
        // in a separate message view on the tab.
        if (position >= getChildCount()) return;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        dot.setSize(dp(6), dp(6));
        ((TextView) ((LinearLayout) getChildAt(position)).getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
    }

    public void hideMsg(int position) {
        if (position >= getChildCount()) return;
        ((TextView) ((LinearLayout) getChildAt(position)).getChildAt(1)).setCompoundDrawables(null, null, null, null);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
