package com.vallazo.yunxueche.activity;

import android.app.Activity;

/**
 * 新的朋友
 */
public class NewFriendsActivity extends Activity {
}
