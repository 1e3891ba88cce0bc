/*
 * Screen titled 消息中心, with nothing added to BasePlainActivity.
 */
package com.example.bobocorn_sj.ui.fw.own.activity;

import com.example.bobocorn_sj.base.BasePlainActivity;

public class MessageCenterActivity extends BasePlainActivity {

    public MessageCenterActivity() {
        super("消息中心");
    }
}
