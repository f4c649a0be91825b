package com.vallazo.yunxueche.activity;

import android.app.Activity;

/**
 * 车友会
 */
public class ZoneClubsActivity extends Activity {
}
