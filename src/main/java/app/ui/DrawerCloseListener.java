/*
 * At the end of a drawer animation, closes the drawer instantly and restores the default scrim
 * color that an animated fade may have changed.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerCloseListener extends AnimatorListenerAdapter
{
    public final DrawerLayout drawer;
    public final View view;

    public DrawerCloseListener(DrawerLayout drawerLayout, View view)
    {
        this.drawer = drawerLayout;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        // false closes without a second animation, as the animation has already finished.
        drawer.closeDrawer(view, false);

        // Reset the scrim color to semi-transparent black.
        drawer.setScrimColor(0x99000000);
    }
}
