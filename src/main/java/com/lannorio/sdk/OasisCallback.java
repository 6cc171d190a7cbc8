package com.lannorio.sdk;

/**
 * A result handed back by the game or the SDK server.
 */
public interface OasisCallback {
    void success(String result);

    void error(String message);
}
