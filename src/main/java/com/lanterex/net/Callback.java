/*
 * Reports a request's outcome: onSuccess with the parsed response, or onError with no details.
 */
package com.lanterex.net;

public interface Callback<T> {
    void onSuccess(T response);

    void onError();
}
