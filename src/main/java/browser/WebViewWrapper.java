/*
 * Installs a WebViewClient of its own, so that page-finished events and main-frame load errors are
 * forwarded, with their URL, to the activity hosting the view. Errors of subresources are dropped.
 */
package browser;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import base.BaseActivity;

/**
 * A web view that reports each finished page and each failed main-frame load to its BaseActivity.
 */
public class WebViewWrapper extends WebView
{
    public WebViewWrapper(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // The client is set in the constructor, so a later setWebViewClient call by other code
        // replaces it and ends both reports.
        setWebViewClient(new WebViewClient()
        {
            // The view's context must be a BaseActivity. Any other context makes this cast throw
            // on the first finished page.
            @Override
            public void onPageFinished(WebView view, String url)
            {
                ((BaseActivity) getContext()).onLoadFinished(url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error)
            {
                // A failed image, script or other subresource is skipped, so only a failed page
                // load reaches onLoadFailed.
                if (request.isForMainFrame())
                {
                    ((BaseActivity) getContext()).onLoadFailed(request.getUrl().toString());
                }
            }
        });
    }
}
