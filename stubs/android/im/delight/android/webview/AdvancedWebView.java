// Stand-in for the AdvancedWebView library (not served here): a WebView with the library's calls
// that this app makes, each handed on to the WebView's own.
package im.delight.android.webview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class AdvancedWebView extends WebView {

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void loadHtml(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    /**
     * The library's onDestroy first removes the view from its parent, but this stub only destroys
     * it.
     */
    public void onDestroy() {
        destroy();
    }

    /** The WebView has no such call: nothing here starts an activity for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
