/*
 * Stand-in for material's window-bounds helper.
 */
package u2;

import android.app.Activity;
import android.graphics.Rect;

public final class y
{
    /** The activity's current window bounds. */
    public static Rect a(Activity activity)
    {
        return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
    }
}
