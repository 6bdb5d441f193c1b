/*
 * Handles the reply to a preload call on OkHttp's callback thread. A 204 reply reports "No
 * Content" and schedules the same preload again after requestRetryTime seconds, using a
 * main-thread Handler. Any other body is decrypted unless it looks like JSON, then handed to
 * AdRequester.parseResponse. The stored fields carry everything a retry needs.
 */
package com.pelnotra.yomobads.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pelnotra.yomobads.PelnotraAds;
import com.pelnotra.yomobads.util.CryptoUtil;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

class PreloadCallback implements Callback {
    final AdRequester requester;
    final RequestCallback callback;
    final String url;
    final JSONObject params;
    final String key;

    PreloadCallback(AdRequester requester, RequestCallback callback, String url, JSONObject params, String key) {
        this.requester = requester;
        this.callback = callback;
        this.url = url;
        this.params = params;
        this.key = key;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onFailure("Preload request failed, msg is " + e.getLocalizedMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // With no callback, the response is neither read nor retried.
        if (callback == null) return;
        if (response.code() == HttpURLConnection.HTTP_NO_CONTENT) {
            callback.onFailure("No Content");
            try {
                if (requester.mMainHandler == null) {
                    requester.mMainHandler = new Handler(Looper.getMainLooper());
                }
                // For example, the default of 1800 seconds gives a delay of 1,800,000 ms. A retry
                // that gets 204 again schedules another one.
                long delay = PelnotraAds.getInstance().requestRetryTime * 1000;
                requester.mMainHandler.postDelayed(new RetryRunnable(this), delay);

            } catch (Exception ignored) {

            }
            return;
        }
        String parseData;
        try {
            // Any status other than 204, including error codes, is read and parsed the same way as
            // a success.
            parseData = response.body().string();
        } catch (IOException ex) {
            callback.onFailure("Preload request failed");
            return;
        }
        if (TextUtils.isEmpty(parseData)) {
            callback.onFailure("Preload request failed");
            return;
        }
        // 非JSON格式的响应需先解密
        if (!parseData.startsWith("{") || !parseData.endsWith("}")) {
            parseData = CryptoUtil.decrypt(parseData, key);
        }
        requester.parseResponse(parseData, callback);
    }
}
