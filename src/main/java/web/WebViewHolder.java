/*
 * Wraps the screen's WebView in a mutable field, which StartActivity fills in onCreate.
 */
package web;

import android.webkit.WebView;

/**
 * Holds the screen's web view.
 */
public final class WebViewHolder
{
    public WebView view;
}
