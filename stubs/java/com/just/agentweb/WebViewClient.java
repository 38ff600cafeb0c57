// Stand-in for AgentWeb (com.just.agentweb): the library is not served by the package registries
// here, so this wraps a real android.webkit.WebView with the few calls the app makes.
package com.just.agentweb;

/** The client apps subclass; AgentWeb hands the web view's callbacks on to it. */
public class WebViewClient extends android.webkit.WebViewClient {
}
