/*
 * Calls a named JavaScript function in a WebView by loading a javascript: URL whose single
 * argument is the given string, quoted as a JSON string literal.
 */
package app.pay.bridge;

import android.webkit.WebView;

import org.json.JSONObject;

public final class JsCallbackRunnable implements Runnable {
	public final String functionName;

    public final String argument;

	public final WebView webView;

	public JsCallbackRunnable(String function, String arg, WebView view){
        this.functionName = function;
        this.argument = arg;
        this.webView = view;
    }

    @Override public final void run() {
        StringBuffer sb = new StringBuffer();
        sb.append("javascript:");
        sb.append(functionName);
        sb.append("(");
        sb.append(JSONObject.quote(argument).replace("%", "\\u0025"));
        sb.append(")");

        webView.loadUrl(sb.toString());
    }
}
