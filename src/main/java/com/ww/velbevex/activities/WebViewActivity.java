package com.ww.velbevex.activities;

import com.ww.velbevex.activities.user.WebFragmentContainerActivity;

/**
 * Older name of WebFragmentContainerActivity. Callers use only its static start/getIntent, which
 * open WebFragmentContainerActivity itself, so this class is never started.
 */
public abstract class WebViewActivity extends WebFragmentContainerActivity {
}
