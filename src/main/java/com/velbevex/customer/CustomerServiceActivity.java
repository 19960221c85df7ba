/*
 * Opens the customer-service chat screen, a subclass of the library's MQConversationActivity, from
 * any kind of context.
 */
package com.velbevex.customer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.velbevex.meiqiasdk.activity.MQConversationActivity;

/**
 * Customer service: the Meiqia chat screen.
 */
public class CustomerServiceActivity extends MQConversationActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
