package com.vallazo.yunxueche.activity;

import android.app.Activity;

/**
 * 个人资料
 */
public class MyProfileActivity extends Activity {
}
