/*
 * Sends the SDK's ad network traffic through one shared OkHttp client. fetchControlConfig posts
 * device info and copies the returned limits into the PelnotraAds singleton. preload posts an
 * encrypted ad query whose reply goes through PreloadCallback back into parseResponse. sendRequest
 * and preloadAll send server-described GET or POST requests and report no result. Every network
 * call here is enqueued, so its callbacks run on OkHttp's worker threads rather than the caller's
 * thread. mMainHandler is package-visible so PreloadCallback can create it lazily when it
 * schedules retries.
 */
package com.pelnotra.yomobads.network;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.pelnotra.yomobads.PelnotraAds;
import com.pelnotra.yomobads.ad.AdItem;
import com.pelnotra.yomobads.ad.AdParser;
import com.pelnotra.yomobads.ad.SdkInfo;
import com.pelnotra.yomobads.util.AgentUtil;
import com.pelnotra.yomobads.util.CryptoUtil;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【广告接口请求类】
 */
public class AdRequester implements RequestService {
    /**
     * Every request in this class reuses this one client, which retries on connection failure and
     * logs through LogInterceptor.
     */
    private OkHttpClient httpClient;
    /**
     * Stays null until PreloadCallback first gets a 204 response and builds it on the main looper
     * to schedule a retry.
     */
    Handler mMainHandler;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Used both for the encrypted preload body and for the text POST bodies built by
     * toQueryString.
     */
    private static final MediaType TEXT_TYPE = MediaType.parse("text/plain; charset=utf-8");

    public AdRequester() {
        httpClient = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new LogInterceptor("PelnotraAds", false))
                .build();
    }

    /**
     * json转参数字符串
     */
    private String toQueryString(JSONObject params) {
        // Null or empty params give an empty string, which sendRequest takes to mean that no body
        // is attached.
        if (params == null || params.length() <= 0) {
            return "";
        }
        Iterator<String> keys = params.keys();
        StringBuilder queryStr = new StringBuilder();
        String key, value;
        while (keys.hasNext()) {
            key = keys.next();
            value = params.optString(key);
            if (queryStr.length() > 0) {
                queryStr.append("&");
            }
            // Keys and values are appended as given, not encoded. For example, {"a":1,"b":"x"}
            // yields "a=1&b=x", in the JSONObject's key iteration order.
            queryStr.append(key).append("=").append(value);
        }
        return queryStr.toString();
    }

    /**
     * 解析响应数据
     */
    void parseResponse(String parseData, final RequestCallback callback) {
        try {
            JSONObject response = new JSONObject(parseData);
            String error = "Response error: null";
            // status 0 means success. A missing status defaults to -1 and takes the else branch,
            // which reads the server's "error" field (an empty string if absent).
            if (response.optInt("status", -1) == 0) {
                int adType = response.optInt("ad_type");
                int goalType = response.optInt("goal_type");
                List<AdItem> adItems = new ArrayList<>(1);
                JSONArray itemArray = response.optJSONArray("ads");
                for (int i = 0; itemArray != null && i < itemArray.length(); i++) {
                    JSONObject adObj = itemArray.optJSONObject(i);
                    // Each entry is parsed with the response-level ad_type and goal_type, using a
                    // new AdParser per item.
                    AdItem adItem = new AdParser(adType, goalType).parse(adObj);
                    adItems.add(adItem);
                }
                // An empty or missing "ads" array on status 0 still fails, with the default message
                // "Response error: null".
                if (adItems.size() > 0) {
                    callback.onSuccess(adItems);
                    return;
                }
            } else {
                error = response.optString("error");
            }
            callback.onFailure(error);

        } catch (JSONException e) {
            // Malformed JSON, including a body that is still not JSON after decryption, is
            // reported with this fixed message.
            callback.onFailure("Data Parse error: JSON decode error");
        }
    }

    /**
     * 请求库URL
     */
    private void executeRequest(Request.Builder builder, String url) {
        try {
            // The URL is percent-decoded before it is sent. A decoding failure or an invalid URL
            // throws here and is swallowed by the catch below.
            Request request = builder.url(URLDecoder.decode(url, "UTF-8")).build();
            // Fire-and-forget: the response is closed unread and any I/O error is ignored, so
            // callers of sendRequest never learn the outcome.
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void fetchControlConfig() {
        // The body is the JSON text of SdkInfo.getInfo(), and the target is read from
        // PelnotraAds.controlUrl at call time.
        RequestBody body = RequestBody.create(JSON_TYPE, SdkInfo.getInfo().toString());
        Request request = new Request.Builder()
                .url(PelnotraAds.getInstance().controlUrl)
                .post(body)
                .build();
        httpClient.newCall(request).enqueue(new Callback() {
            // A network failure leaves the previous config values in place.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(@NonNull Call call, Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String str = response.body().string();
                        JSONObject source = new JSONObject(str);
                        // A non-zero or missing status keeps the current settings, and the finally
                        // block still closes the response.
                        if (source.optInt("status", -1) != 0) {
                            return;
                        }
                        JSONObject data = source.optJSONObject("data");
                        if (data != null) {
                            // Fields missing from data fall back to -1, 0 and 1800 rather than
                            // keeping older values. requestRetryTime is in seconds, since
                            // PreloadCallback multiplies it by 1000 to get the retry delay.
                            PelnotraAds.getInstance().maxDownloadSpeed = data.optInt("max_download_speed", -1);
                            PelnotraAds.getInstance().delayShutdownTime = data.optInt("delay_shutdown_time", 0);
                            PelnotraAds.getInstance().requestRetryTime = data.optInt("request_retry_time", 1800);
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * 按JSON描述发送请求，解析失败时直接作为URL发送
     *
     * @param url
     */
    public void sendRequest(String url) {
        Request.Builder builder = new Request.Builder();
        try {
            // If url is not a JSON object, this throws and the catch sends the raw string as a
            // plain URL. Any later exception in this block takes the same path.
            JSONObject source = new JSONObject(url);
            String method = source.optString("requestType");

            JSONObject headers = source.optJSONObject("headers");
            if (headers != null && headers.length() > 0) {
                String key, value;
                Iterator<String> it = headers.keys();
                while (it.hasNext()) {
                    key = it.next();
                    value = headers.optString(key);
                    // Headers with an empty key or value are skipped.
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        builder.addHeader(key, value);
                    }
                }
            }

            String requestUrl;
            // Only GET/get and POST/post are handled. Any other or missing requestType (optString
            // gives "") sends nothing.
            switch (method) {
                case "GET":
                case "get":
                    requestUrl = source.optString("url");
                    if (!TextUtils.isEmpty(requestUrl)) {
                        executeRequest(builder, requestUrl);
                    }
                    break;
                case "POST":
                case "post":
                    requestUrl = source.optString("url");
                    String paramsType = source.optString("paramsType");
                    // A POST needs both url and paramsType, otherwise nothing is sent.
                    if (!TextUtils.isEmpty(requestUrl) && !TextUtils.isEmpty(paramsType)) {
                        RequestBody body;
                        // An unknown paramsType or empty params leaves the builder without a body.
                        // The request is still sent, and OkHttp's builder then defaults to GET.
                        switch (paramsType) {
                            case "json":
                            case "JSON":
                                String jsonStr = source.optString("params");
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    body = RequestBody.create(JSON_TYPE, jsonStr);
                                    builder.post(body);
                                }
                                break;
                            case "text":
                            case "TEXT":
                                // For text, params must be a JSON object, which is flattened to
                                // key=value pairs. For example, {"id":"7"} becomes the body
                                // "id=7".
                                String textStr = toQueryString(source.optJSONObject("params"));
                                if (!TextUtils.isEmpty(textStr)) {
                                    body = RequestBody.create(TEXT_TYPE, textStr);
                                    builder.post(body);
                                }
                                break;
                        }
                        executeRequest(builder, requestUrl);
                    }
                    break;
            }
        } catch (Exception e) {
            executeRequest(builder, url);
        }
    }

    @Override
    public void preload(String url, JSONObject query, final RequestCallback callback) {
        try {
            String key = PelnotraAds.getInstance().appKey;
            // The query is encrypted with the app key, and the same key goes in the pelnotra_key
            // header so the server can decrypt it.
            String content = CryptoUtil.encrypt(query.toString(), key);
            RequestBody body = RequestBody.create(TEXT_TYPE, content);
            Request request = new Request.Builder()
                    .url(url)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", AgentUtil.getUserAgent())
                    .addHeader("Content-Type", "text/plain")
                    .addHeader("Accept", "text/plain")
                    .addHeader("pelnotra_key", key)
                    .post(body)
                    .build();
            // PreloadCallback keeps url, query and key so that a 204 reply can replay this same
            // call later.
            httpClient.newCall(request).enqueue(new PreloadCallback(this, callback, url, query, key));
        } catch (Exception e) {
            // Encryption or request-building errors, such as a null query or an invalid url, are
            // reported at once on the caller's thread.
            if (callback != null) {
                callback.onFailure("Preload request failed");
            }
        }
    }

    @Override
    public void preloadAll(JSONArray array) {
        // Each entry goes through sendRequest, so it may be a JSON request description or a bare
        // URL. No result is reported back.
        if (array == null || array.length() == 0) return;
        for (int i = 0; i < array.length(); i++) {
            sendRequest(array.optString(i));
        }
    }
}
