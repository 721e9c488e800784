package russian.english.translator.appcompany;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the privacy policy page that the consent form links to.
 */
public class Privacy_Policy_activity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity);
        webView = (WebView) findViewById(R.id.webview_privacy);
        // Keeps links inside this screen instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl("https://privacy-policy.example/privacypolicy");
    }
}
