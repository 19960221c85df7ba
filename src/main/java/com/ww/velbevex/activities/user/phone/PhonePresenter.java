package com.ww.velbevex.activities.user.phone;

import com.ww.velbevex.activities.user.account.AccountAuthModel;

/**
 * Older name of AccountAuthModel, used by the lost-mobile steps.
 */
public class PhonePresenter extends AccountAuthModel {
}
