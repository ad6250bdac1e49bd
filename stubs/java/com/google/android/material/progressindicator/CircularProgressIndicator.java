/*
 * Stand-in for material's CircularProgressIndicator: a determinate progress bar.
 */
package com.google.android.material.progressindicator;

import android.content.Context;
import android.widget.ProgressBar;

public class CircularProgressIndicator extends ProgressBar
{
    public CircularProgressIndicator(Context context)
    {
        super(context);
        setIndeterminate(false);
    }
}
