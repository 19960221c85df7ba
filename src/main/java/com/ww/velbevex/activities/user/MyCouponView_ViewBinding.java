/*
 * Extends the base refresh-view binding with the title bar, coupon-code field, submit button and
 * delete icon of a MyCouponView, and clears those four fields after the base unbind.
 */
package com.ww.velbevex.activities.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView_ViewBinding;
import com.ww.velbevex.widget.TitleView;

public class MyCouponView_ViewBinding<T extends MyCouponView> extends BaseRefreshView_ViewBinding<T> {

    @UiThread
    public MyCouponView_ViewBinding(T target, View source) {
        // The base bindings are set up first, then the four fields of this class.
        super(target, source);

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.etCodeExchange = Utils.findRequiredViewAsType(source, R.id.et_code_exchange, "field 'etCodeExchange'", EditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDel'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is captured before super.unbind() so the four fields can still be cleared
        // through it afterwards.
        T target = this.target;
        super.unbind();

        target.titleView = null;
        target.etCodeExchange = null;
        target.btnSubmit = null;
        target.ivDel = null;
    }
}
