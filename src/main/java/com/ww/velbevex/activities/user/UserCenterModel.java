/*
 * Adds nothing of its own; all behaviour comes from CouponPresenter, which it extends.
 */
package com.ww.velbevex.activities.user;

public class UserCenterModel extends CouponPresenter {
}
