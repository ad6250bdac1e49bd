/*
 * Stand-in for material's Snackbar, with the minified members this app calls: i (the bar), k (the
 * duration), C, t (the SnackbarManager callback) and D (the two theme attributes of the material layout).
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.R;

public class Snackbar
{
    public static final int[] D = {R.attr.snackbarButtonStyle, R.attr.snackbarTextViewStyle};

    /** The bar's own view; it holds the content at index 0, at its bottom, and covers the parent. */
    public final FrameLayout i;
    /** The duration: -2 indefinite, -1 short, 0 long. */
    public int k;
    /** Set by the caller; the stand-in only keeps it. */
    public boolean C;
    public final SnackbarManager.Callback t = new SnackbarManager.Callback()
    {
        @Override
        public void show()
        {
            parent.addView(i);
            SnackbarManager.getInstance().onShown(this);
        }

        @Override
        public void dismiss(int event)
        {
            parent.removeView(i);
            SnackbarManager.getInstance().onDismissed(this);
        }
    };
    private final ViewGroup parent;

    public Snackbar(Context context, ViewGroup parent, View content, SnackbarContentLayout contentViewCallback)
    {
        this.parent = parent;
        i = new FrameLayout(context);
        i.addView(content, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        // The manager holds the callback weakly: the view keeps the bar alive while it is shown.
        i.setTag(this);
    }

    public int getDuration()
    {
        return k;
    }
}
