/*
 * Sends the phone and password fields to API.LOGIN with a progress dialog, and acts on the parsed
 * ResultLogin.
 */
package com.vallazo.yunxueche.activity;

import android.view.View;
import android.widget.EditText;

import com.vallazo.yunxueche.F;
import com.vallazo.yunxueche.R;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.MParam;
import com.vallazo.yunxueche.result.ResultLogin;

/**
 * 登录: on success the user is stored in F.mUser and the screen finishes with RESULT_OK
 */
public class LoginActivity extends DataLoadActivity implements View.OnClickListener {

	private EditText etPhone;
	private EditText etPassword;

	@Override
	protected int getLayoutResID() {
		return R.layout.activity_login;
	}

	@Override
	protected void init() {
		etPhone = (EditText) findViewById(R.id.login_et_phone);
		etPassword = (EditText) findViewById(R.id.login_et_password);
		findViewById(R.id.login_btn_login).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every click starts a new request; the fields are read only when initParams() runs.
		loadData(API.LOGIN, true);
	}

	@Override
	protected void initParams(MParam param) {
		param.addParam("phone", etPhone.getText().toString());
		param.addParam("password", etPassword.getText().toString());
	}

	@Override
	protected void disposeResult(API api, String response) {
		// A failed request is dropped silently; DataLoader has already dismissed the progress
		// dialog.
		if (response == null)
			return;
		ResultLogin resultLogin = fromJson(response, ResultLogin.class);
		if (resultLogin.isSuccess()) {
			// A stored User with a non-empty token makes F.isLogin() true, and DataLoader then
			// adds that token to later requests.
			F.mUser = resultLogin.getData();
			setResult(RESULT_OK);
			finish();
		} else {
			showToast(resultLogin.getFriendlyMessage());
		}
	}
}
