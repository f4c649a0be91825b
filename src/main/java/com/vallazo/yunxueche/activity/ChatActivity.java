package com.vallazo.yunxueche.activity;

import android.app.Activity;

/**
 * 聊天
 */
public class ChatActivity extends Activity {
}
