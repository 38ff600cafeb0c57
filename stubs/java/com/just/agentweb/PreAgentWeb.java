// Stand-in for AgentWeb (com.just.agentweb): the library is not served by the package registries
// here, so this wraps a real android.webkit.WebView with the few calls the app makes.
package com.just.agentweb;

/** A built AgentWeb whose first page is not loaded yet. */
public class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Loads the url and returns the AgentWeb. */
    public AgentWeb go(String url) {
        agentWeb.getWebCreator().getWebView().loadUrl(url);
        return agentWeb;
    }
}
