/*
 * Extends the base refresh-view binding to fill RinkingView's title, import prompt and import
 * button from the source view. unbind keeps a local copy of target before super.unbind() runs. It
 * then nulls the three fields on that copy.
 */
package com.ww.velbevex.activities.user.friends;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ww.velbevex.R;
import com.ww.velbevex.base.BaseRefreshView_ViewBinding;
import com.ww.velbevex.widget.TitleView;

public class RinkingView_ViewBinding<T extends RinkingView> extends BaseRefreshView_ViewBinding<T> {
    @UiThread
    public RinkingView_ViewBinding(T target, View source) {
        super(target, source);

        // Each lookup fails if the id is missing from source or the view found is not of the given
        // class.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.llImport = Utils.findRequiredViewAsType(source, R.id.ll_import, "field 'llImport'", LinearLayout.class);
        target.btnImport = Utils.findRequiredViewAsType(source, R.id.btn_import, "field 'btnImport'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.titleView = null;
        target.llImport = null;
        target.btnImport = null;
    }
}
