/*
 * Fragment counterpart of the activity base: loadData() builds an MParam, lets initParams() fill
 * it, and hands disposeResult() to DataLoader, which calls it on the main thread. mContext and
 * mContentView are set in onCreateView() and are null before it runs.
 */
package com.vallazo.yunxueche.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.vallazo.yunxueche.DataLoader;
import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.MParam;

/**
 * 描述: 加载数据的Fragment: inflates getLayoutResID() into mContentView, then runs init()
 */
public abstract class DataLoadFragment extends Fragment {

    protected View mContentView;
    protected Context mContext;

    protected abstract int getLayoutResID();

    protected abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflation, so init(), and any loadData() it calls, has a Context.
        mContext = getActivity();
        mContentView = inflater.inflate(getLayoutResID(), container, false);
        // init() runs once mContentView exists, so findViewById() works inside it.
        init();
        return mContentView;
    }

    protected View findViewById(int id) {
        // Searches only this fragment's inflated view, and fails before onCreateView() because
        // mContentView is still null.
        return mContentView.findViewById(id);
    }

    protected void loadData(API api, boolean showProgressDialog) {
        MParam param = new MParam(api);
        initParams(param);
        // mContext is the activity, which both shows the progress dialog and supplies server_url.
        DataLoader.load(mContext, param, showProgressDialog, this::disposeResult);
    }

    protected void initParams(MParam param) {
    }

    /**
     * response is null when the request failed.
     */
    protected void disposeResult(API api, String response) {
    }

    protected <T> T fromJson(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }

    protected void switchActivity(Class<?> cls, Bundle bundle) {
        switchActivityForResult(cls, -1, bundle);
    }

    /**
     * A requestCode of -1 asks for no result.
     */
    protected void switchActivityForResult(Class<?> cls, int requestCode, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The fragment's own startActivityForResult is used, so results come back to this
        // fragment's onActivityResult().
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
