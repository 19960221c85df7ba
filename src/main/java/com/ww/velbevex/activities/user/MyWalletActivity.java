/*
 * A wallet screen that only supplies its layout. It uses the empty view module and model, so it
 * holds no behaviour of its own.
 */
package com.ww.velbevex.activities.user;

import com.ww.velbevex.R;
import com.ww.velbevex.base.EmptyModel;
import com.ww.velbevex.base.EmptyViewModule;
import com.ww.velbevex.base.PresenterActivity;

public class MyWalletActivity extends PresenterActivity<EmptyViewModule, EmptyModel> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }
}
