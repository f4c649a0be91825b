/*
 * Each call starts its own thread, so several loads can run at once, and each callback fires when
 * its own request ends. The caller's MParam is read on that worker thread after load() returns, so
 * it should not be changed meanwhile.
 */
package com.vallazo.yunxueche;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vallazo.yunxueche.constants.API;
import com.vallazo.yunxueche.model.MParam;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * 描述: 数据加载, shared by DataLoadActivity and DataLoadFragment. POSTs the params, plus the
 * user's token, to server_url + the API's path off the main thread, and hands the body, or null
 * on failure, back on the main thread.
 */
public class DataLoader {

    public interface Callback {
        void onResult(API api, String response);
    }

    public static void load(Context context, final MParam param, boolean showProgressDialog, final Callback callback) {
        if (F.isLogin()) {
            // Writes into the caller's MParam after initParams() has run, so the token normally
            // comes last. If a token key was already added, its value is replaced but it keeps its
            // earlier place.
            param.addParam("token", F.mUser.getToken());
        }
        // Plain concatenation: LOGIN yields server_url followed directly by user/login, so any
        // separator must end server_url.
        final String url = context.getString(R.string.server_url) + param.getApi().path;
        final ProgressDialog dialog = showProgressDialog ? ProgressDialog.show(context, null, "加载中...") : null;
        // Bound to the main looper, so the dismissal and onResult run on the main thread whichever
        // thread called load().
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final String response = post(url, param.getParams());
            handler.post(() -> {
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.onResult(param.getApi(), response);
            });
        }).start();
    }

    private static String post(String url, Map<String, Object> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Form-encodes each value as UTF-8; phone 138 and password "a b" give
                // phone=138&password=a+b. A null value is sent as the text null.
                body.append(body.length() > 0 ? "&" : "").append(entry.getKey()).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Enabling output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
            // Any status other than 200 returns null, just as an IOException does.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            // The \A delimiter makes the whole stream one token, so an empty 200 body gives ""
            // rather than null.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return null;
        }
    }
}
