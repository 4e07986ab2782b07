// Stand-in for JsBridge (com.github.lzyzsd.jsbridge), written for this app's calls.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
