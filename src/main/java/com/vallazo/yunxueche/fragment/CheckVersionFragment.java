/*
 * Hooks initParams() and disposeResult() for API.CHECK_VERSION only, so a subclass that overrides
 * either must call super to keep the check working.
 */
package com.vallazo.yunxueche.fragment;

import android.content.pm.PackageManager;

import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.MParam;
import com.vallazo.yunxueche.result.ResultCheckVersion;

/**
 * 描述: 检查版本. checkVersion() sends the app's versionCode; a newer version shows the server's
 * message; onRefreshContent() runs after the check either way.
 */
public abstract class CheckVersionFragment extends DataLoadFragment {

    protected void checkVersion() {
        loadData(API.CHECK_VERSION, false);
    }

    protected abstract void onRefreshContent();

    @Override
    protected void initParams(MParam param) {
        if (param.getApi() == API.CHECK_VERSION) {
            try {
                param.addParam("versionCode", mContext.getPackageManager()
                        .getPackageInfo(mContext.getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, versionCode 0 is sent instead.
                param.addParam("versionCode", 0);
            }
        }
    }

    @Override
    protected void disposeResult(API api, String response) {
        if (api == API.CHECK_VERSION) {
            if (response != null) {
                ResultCheckVersion result = fromJson(response, ResultCheckVersion.class);
                if (result.isSuccess() && result.getData().isHasNewVersion()) {
                    showToast(result.getFriendlyMessage());
                }
            }
            // Runs after a failed request or an unsuccessful result too, so content loading never
            // waits on a good check.
            onRefreshContent();
        }
    }
}
