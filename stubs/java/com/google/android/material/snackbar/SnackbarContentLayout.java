/*
 * Stand-in for material's SnackbarContentLayout: a row of the message and the action.
 */
package com.google.android.material.snackbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.R;

/**
 * Unlike material's class, this stub never stacks the action below a long message; it stays one
 * LinearLayout row.
 */
public class SnackbarContentLayout extends LinearLayout
{
    public SnackbarContentLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public TextView getMessageView()
    {
        return findViewById(R.id.snackbar_text);
    }

    public Button getActionView()
    {
        return findViewById(R.id.snackbar_action);
    }
}
