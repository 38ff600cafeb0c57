// Stand-in for AgentWeb (com.just.agentweb): the library is not served by the package registries
// here, so this wraps a real android.webkit.WebView with the few calls the app makes.
package com.just.agentweb;

/** The chrome client apps subclass; it is set on the web view as it is. */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
