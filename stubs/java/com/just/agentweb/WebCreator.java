// Stand-in for AgentWeb (com.just.agentweb): the library is not served by the package registries
// here, so this wraps a real android.webkit.WebView with the few calls the app makes.
package com.just.agentweb;

import android.webkit.WebView;

/** Gives access to the web view AgentWeb created. */
public class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
