/*
 * Shows the school's map search page in a WebView built in code rather than from a layout, and
 * sets the action-bar title whenever it comes to the front.
 */
package com.school.ktsjumla.DrawerFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.school.ktsjumla.NavigationViewActivity;

/**
 * The school's location on a map page.
 */
public class Map_Fragment extends Fragment {

    static final String MAP_URL = "https://www.google.com/maps/search/?api=1&query=Hillcrest+Academy";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        // Without its own WebViewClient, links and redirects from the map page would be handed to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MAP_URL);
        return webView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((NavigationViewActivity) getActivity()).setActionBarTitle("School Location");
    }
}
