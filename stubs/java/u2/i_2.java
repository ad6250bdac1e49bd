/*
 * Stand-in for material's navigation menu presenter: x is whether the menu sits behind the status bar,
 * and a() pads the menu's top by the status bar inset while it does.
 */
package u2;

import android.view.View;
import android.view.WindowInsets;

public final class i_2
{
    public boolean x;
    private final View menu;

    public i_2(View menu)
    {
        this.menu = menu;
    }

    public void a()
    {
        WindowInsets insets = menu.getRootWindowInsets();
        int top = x && insets != null ? insets.getSystemWindowInsetTop() : 0;
        menu.setPadding(menu.getPaddingLeft(), top, menu.getPaddingRight(), menu.getPaddingBottom());
    }
}
