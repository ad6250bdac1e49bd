/*
 * Builds the launcher screen on top of MainActivity. It fills the inherited swipeRefresh and
 * webHolder fields from the layout, makes a pull gesture reload the web view and reruns
 * NavigationInsetsListener on each layout of the drawer's navigation view. Then it loads the home
 * page. stopWebLoading lets MainActivity stop the current load through the held view.
 */
package ru.autodolgi.app;

import android.os.Bundle;

import com.google.android.material.navigation.NavigationView;

import app.ui.NavigationInsetsListener;
import web.WebViewHolder;

/**
 * The launcher: the main screen, loading the home page.
 */
public final class StartActivity extends app.about.MainActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        webHolder = new WebViewHolder();
        webHolder.view = findViewById(R.id.webView);
        swipeRefresh.setOnRefreshListener(webHolder.view::reload);
        NavigationView navigationView = findViewById(R.id.navigationView);
        navigationView.getViewTreeObserver().addOnGlobalLayoutListener(new NavigationInsetsListener(navigationView));
        webHolder.view.loadUrl(getString(R.string.home_url));
    }

    @Override
    public void stopWebLoading()
    {
        webHolder.view.stopLoading();
    }
}
