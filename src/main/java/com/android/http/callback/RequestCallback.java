package com.android.http.callback;

/**
 * The answer of an SDK server request, delivered on the main thread.
 */
public interface RequestCallback {
    /** data: the answer's data, code: the server's status, response: the whole answer. */
    void success(Object data, String code, String response);

    /** code: the server's status code ("" when the answer could not be read), message: its text. */
    void fail(String code, String message);

    /** The request could not be made (network). */
    void exception(Exception e);
}
