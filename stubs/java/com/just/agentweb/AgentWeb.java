// Stand-in for AgentWeb (com.just.agentweb): the library is not served by the package registries
// here, so this wraps a real android.webkit.WebView with the few calls the app makes.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** A web view added to a parent, with its lifecycle and JavaScript interface helpers. */
public class AgentWeb {
    private final WebCreator webCreator;
    private final WebLifeCycle webLifeCycle;
    private final JsInterfaceHolder jsInterfaceHolder;

    private AgentWeb(WebView webView) {
        webCreator = new WebCreator(webView);
        webLifeCycle = new WebLifeCycle(webView);
        jsInterfaceHolder = new JsInterfaceHolder(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public static class AgentBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private View errorView;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.layoutParams = lp;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(View errorView) {
            this.errorView = errorView;
            return this;
        }

        /**
         * Creates the web view (JavaScript and DOM storage on) in the parent. The error view, if
         * any, is added to the parent hidden; it replaces the web view after a main-frame error
         * until the next page starts.
         */
        public PreAgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new ClientProxy(webViewClient != null ? webViewClient : new WebViewClient(), errorView));
            if (webChromeClient != null) {
                webView.setWebChromeClient(webChromeClient);
            }
            ViewGroup.LayoutParams match = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            parent.addView(webView, layoutParams != null ? layoutParams : match);
            if (errorView != null) {
                if (errorView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) errorView.getParent()).removeView(errorView);
                }
                errorView.setVisibility(View.GONE);
                parent.addView(errorView, match);
            }
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    /** Hands the callbacks on to the app's client and switches between web view and error view. */
    private static class ClientProxy extends android.webkit.WebViewClient {
        private final android.webkit.WebViewClient target;
        private final View errorView;

        ClientProxy(android.webkit.WebViewClient target, View errorView) {
            this.target = target;
            this.errorView = errorView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return target.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }
            target.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            target.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (errorView != null && request.isForMainFrame()) {
                view.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
            target.onReceivedError(view, request, error);
        }
    }
}
