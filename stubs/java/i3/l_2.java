/*
 * Stand-in for another of material's end-icon delegates.
 */
package i3;

import android.view.View;

public final class l_2 extends m
{
    public l_2(View endIconView)
    {
        super(endIconView);
    }
}
