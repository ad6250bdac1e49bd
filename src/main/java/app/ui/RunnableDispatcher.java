/*
 * Runs a posted action chosen by kind: kind 14 clears MainActivity's exitRequested flag, and every
 * other kind does nothing when run.
 */
package app.ui;

import app.about.MainActivity;

/**
 * One Runnable class serves several posted actions. kind picks how target is cast and what runs.
 */
public final class RunnableDispatcher implements Runnable
{
    public final int kind;
    public final Object target;

    public RunnableDispatcher(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {
        // For kind 14, target must be a MainActivity, or the cast throws once the runnable runs.
        switch (kind)
        {
            // Disarms the exit that a back press armed.
            case 14 -> ((MainActivity) target).exitRequested = false;
        }
    }
}
