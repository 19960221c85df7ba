/*
 * Activity side of a model and view-module pair. The constructor hands the activity to
 * PresenterBinder, and the setters store the pair together with their aliases. initData, run at
 * the end of BaseActivity.onCreate, passes the content root to the view module. Activity results
 * are forwarded to every fragment and child fragment.
 */
package com.ww.velbevex.base;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

public abstract class PresenterActivity<V extends ViewModule, M extends BaseModel> extends BaseActivity implements Presenter {
    protected V viewModule;
    protected M model;
    /**
     * Older names of viewModule and model, set together with them.
     */
    protected V v, view, mView;
    protected M m, presenter, mPresenter;

    @Override
    protected void initData() {
        // The view module receives the parent of the inflated layout. viewModule must already be
        // set, or this throws NullPointerException.
        onAttach(findViewById(android.R.id.content));
    }

    public PresenterActivity() {
        super();
        PresenterBinder.bind(this);
    }

    @Override
    public M getModel() {
        return model;
    }

    @Override
    public V getViewModule() {
        return viewModule;
    }

    @Override
    public void setModel(BaseModel model) {
        // All four fields get the same object in one statement, so they cannot diverge. The cast
        // is unchecked, so a wrong type is not caught here.
        this.model = m = presenter = mPresenter = (M) model;
    }

    @Override
    public void setViewModule(ViewModule viewModule) {
        this.viewModule = v = view = mView = (V) viewModule;
    }

    @Override
    public void onAttach(View view) {
        viewModule.onAttachView(view);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        dispatchActivityResult(requestCode, resultCode, data);
    }

    /**
     * 将结果分发给所有 Fragment 及其子 Fragment
     */
    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // An exception from any fragment stops delivery to the remaining ones and is only printed.
        try {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        dispatchFragmentResult(fragment, requestCode, resultCode, data);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivery is depth-first: fragment A, then A's child B, then the next top-level fragment. The
     * codes pass through unchanged.
     */
    private void dispatchFragmentResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment childFragment : fragments) {
                if (childFragment != null) {
                    dispatchFragmentResult(childFragment, requestCode, resultCode, data);
                }
            }
        }
    }
}
