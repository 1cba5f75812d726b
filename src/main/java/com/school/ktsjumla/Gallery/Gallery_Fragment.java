package com.school.ktsjumla.Gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * One album: the page at the "link" argument that PGallery_Fragment passes.
 */
public class Gallery_Fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        // Links inside the album open here, not in a browser.
        webView.setWebViewClient(new WebViewClient());
        // Needs arguments holding "link". A fragment made without arguments gets null from
        // getArguments() and throws here.
        webView.loadUrl(getArguments().getString("link"));
        return webView;
    }
}
