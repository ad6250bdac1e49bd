/*
 * Stand-in for material's CircularProgressIndicator: a determinate progress bar, drawn as a horizontal one.
 */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar
{
    public CircularProgressIndicator(Context context)
    {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }
}
