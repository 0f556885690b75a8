/*
 * Inflates a web view and loads the start address from its arguments, if there is one; later
 * addresses come through loadUrl, which also makes the view visible.
 */
package settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import dream.appmania.videodownloader.instadownloader.privatebrowser.alldownloader2020.com.R;

/**
 * The browser page in frame_container: a web view that shows the "url" argument it is created
 * with, or an address handed to loadUrl. It stays hidden until it has an address, so the tabs
 * underneath show through.
 */
public class BrowserFragment extends Fragment {
    public WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_browser, container, false);
        webView = view.findViewById(R.id.browser_webview);
        // Pages that need scripts only work with JavaScript turned on.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps clicked links inside this view rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().getString("url") != null)
            loadUrl(getArguments().getString("url"));
        return view;
    }

    public void loadUrl(String url) {
        // webView exists only after onCreateView, so calling this earlier throws.
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
