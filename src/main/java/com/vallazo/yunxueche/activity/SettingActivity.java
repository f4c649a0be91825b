package com.vallazo.yunxueche.activity;

import android.app.Activity;

/**
 * 设置
 */
public class SettingActivity extends Activity {
}
