/* Stand-in for the Meiqia SDK's MQConversationActivity (outside code, not served by a registry): a plain chat screen; no Meiqia service exists, so a sent message is only listed here, marked as not delivered. */
package com.velbevex.meiqiasdk.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevex.meiqiasdk.R;

public class MQConversationActivity extends MQBaseActivity {
    private LinearLayout messagesLayout;
    private EditText inputEt;

    @Override
    protected int getLayoutId() {
        return R.layout.mq_activity_conversation;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        setTitleText("在线客服");
        messagesLayout = (LinearLayout) findViewById(R.id.mq_messages_ll);
        inputEt = (EditText) findViewById(R.id.mq_input_et);
    }

    @Override
    protected void initLogic(Bundle savedInstanceState) {
        findViewById(R.id.mq_send_btn).setOnClickListener(v -> {
            String text = inputEt.getText().toString().trim();
            if (TextUtils.isEmpty(text)) return;
            TextView message = new TextView(this);
            message.setText("我：" + text + "（未送达）");
            messagesLayout.addView(message);
            inputEt.setText("");
        });
    }
}
