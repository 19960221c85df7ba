/* Stand-in for the maker's core library ww.com.core (not served by any registry): scales sizes of a 720 px wide design to the screen width. */
package ww.com.core;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ScreenUtil {
    private static final float BASE_WIDTH = 720f;

    private static float factor() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / BASE_WIDTH;
    }

    public static int getScalePxValue(int px) {
        return Math.round(px * factor());
    }

    /** Scales the sizes, margins, paddings and text sizes of a view tree laid out in px of the 720 px design. */
    public static void scale(View view) {
        float f = factor();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = Math.round(lp.width * f);
            if (lp.height > 0) lp.height = Math.round(lp.height * f);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins(Math.round(mp.leftMargin * f), Math.round(mp.topMargin * f),
                        Math.round(mp.rightMargin * f), Math.round(mp.bottomMargin * f));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * f), Math.round(view.getPaddingTop() * f),
                Math.round(view.getPaddingRight() * f), Math.round(view.getPaddingBottom() * f));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * f);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i));
            }
        }
    }
}
