package androidx.activity;

import app.about.MainActivity;

/**
 * One Runnable class serves several posted actions. kind picks how target is cast and what runs.
 */
public final class d_2 implements Runnable
{
    public final int kind;
    public final Object target;

    public d_2(int i, Object target)
    {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            // Disarms the exit that a back press armed.
            case 14 -> ((MainActivity) target).exitRequested = false;
        }
    }
}
