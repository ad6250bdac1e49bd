/*
 * Stand-in for one of material's end-icon delegates.
 */
package i3;

import android.view.View;

public final class f_2 extends m
{
    public f_2(View endIconView)
    {
        super(endIconView);
    }
}
