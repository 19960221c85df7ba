/*
 * Integer resource identifiers grouped by kind into nested classes, letting code refer to
 * drawables, strings, layouts, view ids, dimensions and colours through named constant fields.
 */
package com.velbevex.res;

/**
 * Only static final int fields initialised with literals, so each is a compile-time constant
 * usable in switch cases and annotations.
 */
public final class R2 {
    public static final class DrawableRes {
        public static final int ic_launcher = 2130903041;
    }

    public static final class StringRes {
        public static final int account = 2131165237;
        public static final int amt = 2131165250;
        public static final int app_name = 2131165251;
        public static final int business_type = 2131165256;
        public static final int merchant_id = 2131165298;
        public static final int merchant_pwd = 2131165299;
        public static final int pay = 2131165410;
    }

    public static final class LayoutRes {
        public static final int activity_main = 2130968611;
    }

    public static final class IdRes {
        public static final int btn_pay = 2131558935;
        public static final int progressbar = 2131558823;
    }

    public static final class DimenRes {
        public static final int activity_horizontal_margin = 2131296334;
        public static final int activity_vertical_margin = 2131296335;
    }

    public static final class ColorRes {
        public static final int colorAccent = 2131492886;
        public static final int colorPrimary = 2131492888;
        public static final int colorPrimaryDark = 2131492889;
    }
}
