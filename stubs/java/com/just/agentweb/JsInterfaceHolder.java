// Stand-in for AgentWeb (com.just.agentweb): the library is not served by the package registries
// here, so this wraps a real android.webkit.WebView with the few calls the app makes.
package com.just.agentweb;

import android.webkit.WebView;

/** Registers Java objects as JavaScript interfaces of the web view. */
public class JsInterfaceHolder {
    private final WebView webView;

    JsInterfaceHolder(WebView webView) {
        this.webView = webView;
    }

    public JsInterfaceHolder addJavaObject(String name, Object obj) {
        webView.addJavascriptInterface(obj, name);
        return this;
    }
}
