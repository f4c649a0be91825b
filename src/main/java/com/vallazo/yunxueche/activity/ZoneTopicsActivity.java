package com.vallazo.yunxueche.activity;

import android.app.Activity;

/**
 * 话题
 */
public class ZoneTopicsActivity extends Activity {
}
