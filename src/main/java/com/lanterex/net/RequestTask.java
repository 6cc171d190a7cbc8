/*
 * Runs one gateway exchange off the UI thread and hands the result to a Callback. doInBackground
 * sends the first execute argument, a JSON string, through a new SocketClient, over TLS when
 * secure is set. onPostExecute runs on the UI thread, maps the reply with
 * SocketClient.toErrorCode, and either parses it with Gson into responseType for onSuccess or
 * calls onError.
 */
package com.lanterex.net;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public final class RequestTask<T> extends AsyncTask{
    private Activity activity;
    private Callback<T> callback;
    private Gson gson;
    private Class<T> responseType;
    private boolean secure;
    private String logTag = "ServerSocketController";

    public RequestTask(Activity requestActivity, Class<T> classOfT, boolean isSecure, Callback<T> callback) {
        activity = requestActivity;
        this.callback = callback;
        gson = new GsonBuilder().serializeNulls().create();
        responseType = classOfT;
        secure = isSecure;
    }

    @Override
    protected final Object doInBackground(Object... objectArr) {
        String[] msgs = { (String) objectArr[0] };
        Log.d(logTag + ": Request", msgs[0]);
        SocketClient client = new SocketClient(activity);
        return secure ? client.sendSecure(msgs[0]) : client.send(msgs[0]);
    }

    @Override
    protected final void onPostExecute(Object response) {
        String result = (String) response;
        int errorCode = SocketClient.toErrorCode(result);
        Log.d(logTag + ": result", result);
        // Code 3 means the reply matched neither sentinel string and so is server data; codes 1
        // and 2 both lead to onError alone.
        if (errorCode != 3) {
            callback.onError();
        } else {
            T t = gson.fromJson(result, responseType);
            callback.onSuccess(t);
        }
    }
}
