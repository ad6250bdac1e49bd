/*
 * Declares the two callbacks that WebViewWrapper calls on its hosting activity when a page ends or
 * fails.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity told by its web view when a page load ends.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    public abstract void onLoadFinished(String url);

    public abstract void onLoadFailed(String url);
}
