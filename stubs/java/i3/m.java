/*
 * Stand-in for material's end-icon delegate: d is the end-icon view.
 */
package i3;

import android.view.View;

public abstract class m
{
    public final View d;

    protected m(View d)
    {
        this.d = d;
    }
}
