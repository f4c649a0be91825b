/*
 * Gives screens one request path: loadData() builds an MParam, lets initParams() fill it, and
 * sends it through DataLoader with disposeResult() as the main-thread callback.
 */
package com.vallazo.yunxueche.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vallazo.yunxueche.DataLoader;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.MParam;

/**
 * 描述: 加载数据的Activity: sets getLayoutResID(), then runs init()
 */
public abstract class DataLoadActivity extends Activity {

	protected abstract int getLayoutResID();

	protected abstract void init();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view is set before init(), so subclasses can look up their views there.
		setContentView(getLayoutResID());
		init();
	}

	protected void loadData(API api, boolean showProgressDialog) {
		MParam param = new MParam(api);
		// Runs synchronously, so a subclass reads its inputs as they are at the moment loadData()
		// is called.
		initParams(param);
		DataLoader.load(this, param, showProgressDialog, this::disposeResult);
	}

	protected void initParams(MParam param) {
	}

	/**
	 * response is null when the request failed.
	 */
	protected void disposeResult(API api, String response) {
	}

	protected <T> T fromJson(String json, Class<T> cls) {
		// The class passed in decides the type of the parsed result.
		return new Gson().fromJson(json, cls);
	}

	protected void switchActivity(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	protected void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	protected void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
