/*
 * Routes clicks from any number of views to an action chosen by kind: kind 2 dismisses the Dialog
 * held in target, and every other kind does nothing.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

/**
 * One click listener class serves several views. kind picks how target is cast and what runs.
 */
public final class ClickDispatcher implements View.OnClickListener
{
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view)
    {
        // For kind 2, target must be a Dialog, or the cast throws ClassCastException on the first
        // click.
        switch (kind)
        {
            // A tap on the dialog's content dismisses it.
            case 2 -> ((Dialog) target).dismiss();
        }
    }
}
