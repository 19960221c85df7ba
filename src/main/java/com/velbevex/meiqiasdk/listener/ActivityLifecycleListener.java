/*
 * Callbacks mirroring the Android activity lifecycle, each given the conversation activity
 * concerned; the creation and state-saving callbacks also receive the Bundle involved.
 */
package com.velbevex.meiqiasdk.listener;

import android.os.Bundle;

import com.velbevex.meiqiasdk.activity.MQConversationActivity;

public interface ActivityLifecycleListener {
    void onActivityCreated(MQConversationActivity activity, Bundle savedInstanceState);

    void onActivityStarted(MQConversationActivity activity);

    void onActivityResumed(MQConversationActivity activity);

    void onActivityPaused(MQConversationActivity activity);

    void onActivityStopped(MQConversationActivity activity);

    void onActivityDestroyed(MQConversationActivity activity);

    void onActivitySaveInstanceState(MQConversationActivity activity, Bundle outState);
}
