package com.lannorio.sdk.base.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.http.callback.RequestCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannorio.sdk.base.entity.PayConfigInfo;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.entity.PayInfoList;
import com.lannorio.sdk.base.entity.PhoneInfo;
import com.lannorio.sdk.base.entity.UserInfo;
import com.lannorio.sdk.base.utils.SdkCache;
import com.lannorio.sdk.base.utils.SdkUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests to the SDK server: a form POST to the base URL of trackinfo.xml (or of the system
 * property sdk.server.url) plus a path, answered with JSON {"status": "ok" or a code, "msg", "data"}.
 * Requests run on a worker thread; callbacks run on the main thread.
 */
public class PayService {

    private static final String TAG = "PayService";
    private static PayService instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static synchronized PayService getInstance() {
        if (instance == null) {
            instance = new PayService();
        }
        return instance;
    }

    public String getBaseUrl() {
        String url = System.getProperty("sdk.server.url");
        if (TextUtils.isEmpty(url)) {
            url = SdkCache.appContext.getString(SdkUtils.getResourceId("string", "oasisgames_sdk_server_url"));
        }
        return url.endsWith("/") ? url : url + "/";
    }

    /** Logs in with the account this device used last (a new guest account on a new device). */
    public void autoLogin(RequestCallback callback) {
        PhoneInfo phone = PhoneInfo.instance();
        login("login/auto", params("device", phone.deviceId, "bundleid", phone.bundleid), callback);
    }

    /** Logs in with a third-party platform's account. */
    public void loginByPlatform(String platform, String platformUid, String name, String email, String token,
                                String secret, RequestCallback callback) {
        login("login/platform", params("device", PhoneInfo.instance().deviceId, "platform", platform,
                "platform_uid", platformUid, "name", name, "email", email, "token", token, "secret", secret), callback);
    }

    /**
     * Both answers carry the user: SdkCache.userInfo is set before the callback runs (on a failure
     * it holds the error code and the device's recent accounts); a success stores the server config.
     */
    private void login(String path, Map<String, String> params, final RequestCallback callback) {
        post(path, params, new Answer() {
            @Override
            void done(String status, String msg, JSONObject data, String body) {
                Gson gson = new Gson();
                UserInfo user = data != null && data.has("user")
                        ? gson.fromJson(data.optJSONObject("user").toString(), UserInfo.class) : new UserInfo();
                user.error = status;
                SdkCache.userInfo = user;
                if ("ok".equals(status)) {
                    if (data.has("config")) {
                        SdkCache.serverConfig = gson.fromJson(data.optJSONObject("config").toString(), PayConfigInfo.class);
                    }
                    callback.success(user, status, body);
                } else {
                    callback.fail(status, msg);
                }
            }
        }, callback);
    }

    /** Reloads the logged-in user; callback may be null. */
    public void refreshUserData(final RequestCallback callback) {
        final UserInfo current = SdkCache.userInfo;
        if (current == null) {
            return;
        }
        post("user/info", params("uid", current.uid, "token", current.token), new Answer() {
            @Override
            void done(String status, String msg, JSONObject data, String body) {
                if ("ok".equals(status) && SdkCache.userInfo == current) {
                    UserInfo user = new Gson().fromJson(data.optJSONObject("user").toString(), UserInfo.class);
                    user.error = current.error;
                    SdkCache.userInfo = user;
                }
                if (callback != null) {
                    answer(callback, status, msg, SdkCache.userInfo, body);
                }
            }
        }, callback);
    }

    public void resetPassword(String loginuid, String password, String repassword, RequestCallback callback) {
        post("user/password", params("uid", loginuid, "token", SdkCache.userInfo.token, "password", password,
                "repassword", repassword), plain(callback), callback);
    }

    /** Has the server send a code to a phone ("mobile", with its country number) or an account. */
    public void sendVerifyCode(int forRegister, String countryNumber, String input, String source, RequestCallback callback) {
        post("code/send", params("for_register", String.valueOf(forRegister), "country_number", countryNumber,
                "input", input, "source", source), plain(callback), callback);
    }

    /** Binds the logged-in account to a phone with the code the server sent to it. */
    public void bindPhone(String countryNumber, String phone, String code, RequestCallback callback) {
        post("user/bindphone", params("uid", SdkCache.userInfo.uid, "token", SdkCache.userInfo.token,
                "country_number", countryNumber, "phone", phone, "code", code), plain(callback), callback);
    }

    public void submitFeedback(String email, String content, int type, RequestCallback callback) {
        String uid = SdkCache.userInfo == null ? "" : SdkCache.userInfo.uid;
        post("feedback", params("email", email, "content", content, "type", String.valueOf(type), "uid", uid,
                "device", PhoneInfo.instance().deviceId), plain(callback), callback);
    }

    /** Sends one event report; nobody waits for the answer. */
    public void sendEvent(String json) {
        post("event", params("event", json, "device", PhoneInfo.instance().deviceId), null, null);
    }

    // pay
    /** Loads the countries, channels and products of the shop into SdkCache.payInfoLists. */
    public void loadPayInfo(final RequestCallback callback) {
        post("pay/info", params("uid", payUid(), "device", PhoneInfo.instance().deviceId), new Answer() {
            @Override
            void done(String status, String msg, JSONObject data, String body) {
                if (!"ok".equals(status)) {
                    callback.fail(status, msg);
                    return;
                }
                Gson gson = new Gson();
                SdkCache.payInfoLists = gson.fromJson(data.optJSONObject("countries").toString(),
                        new TypeToken<Map<String, PayInfoList>>() {}.getType());
                callback.success(SdkCache.payInfoLists, status, body);
            }
        }, callback);
    }

    /** Creates the order of a product on its channel; success gives the order id. */
    public void createOrder(PayInfoDetail payInfo, final RequestCallback callback) {
        post("pay/order", params("uid", payUid(), "device", PhoneInfo.instance().deviceId, "id", payInfo.id,
                "pay_way", payInfo.pay_way, "product_id", payInfo.price_product_id, "amount", payInfo.amount,
                "currency", payInfo.currency), new Answer() {
            @Override
            void done(String status, String msg, JSONObject data, String body) {
                answer(callback, status, msg, data == null ? null : data.optString("orderId"), body);
            }
        }, callback);
    }

    /** Has the server verify a purchase; success gives the commands that deliver it to the game. */
    public void verifyPurchase(String productId, String ext, final RequestCallback callback) {
        post("pay/verify", params("uid", payUid(), "product_id", productId, "ext", ext), new Answer() {
            @Override
            void done(String status, String msg, JSONObject data, String body) {
                answer(callback, status, msg, data == null ? null : data.optString("cmds"), body);
            }
        }, callback);
    }

    /** Sends a paid order's notification (a query string) to the server. */
    public void notifyPayResult(String query, RequestCallback callback) {
        post("pay/notify", params("uid", payUid(), "callback", query), plain(callback), callback);
    }

    private static String payUid() {
        return SdkCache.userInfo == null ? "" : SdkCache.userInfo.uid;
    }

    private Answer plain(final RequestCallback callback) {
        return new Answer() {
            @Override
            void done(String status, String msg, JSONObject data, String body) {
                answer(callback, status, msg, data, body);
            }
        };
    }

    private static void answer(RequestCallback callback, String status, String msg, Object data, String body) {
        if ("ok".equals(status)) {
            callback.success(data, status, body);
        } else {
            callback.fail(status, msg);
        }
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        return map;
    }

    abstract static class Answer {
        /** On the main thread. data is null when the answer has none. */
        abstract void done(String status, String msg, JSONObject data, String body);
    }

    /**
     * Posts on a worker thread; the answer (or, when the request cannot be made, the callback's
     * exception; an unreadable answer is a failure with code "") reaches the main thread.
     */
    private void post(final String path, final Map<String, String> params, final Answer answer,
                      final RequestCallback callback) {
        final String url = getBaseUrl() + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String body;
                try {
                    body = send(url, params);
                } catch (final Exception e) {
                    SdkUtils.logWarning(TAG, url + ": " + e);
                    if (callback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                callback.exception(e);
                            }
                        });
                    }
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (answer == null) {
                            return;
                        }
                        JSONObject json;
                        try {
                            json = new JSONObject(body);
                        } catch (Exception e) {
                            if (callback != null) {
                                callback.fail("", body);
                            }
                            return;
                        }
                        answer.done(json.optString("status"), json.optString("msg"), json.optJSONObject("data"), body);
                    }
                });
            }
        });
    }

    private static String send(String url, Map<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while (in != null && (n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        conn.disconnect();
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }
}
