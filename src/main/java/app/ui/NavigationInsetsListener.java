/*
 * On each global layout, reads the navigation view's screen position and decides which edge inset
 * foregrounds it draws: top and left from its own coordinates, bottom and right by comparing
 * against a rectangle obtained for the hosting activity.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.ViewTreeObserver;

import com.google.android.material.navigation.NavigationView;

import u2.i_2;
import u2.y;

public final class NavigationInsetsListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    public final NavigationView navigationView;

    public NavigationInsetsListener(NavigationView navigationView)
    {
        this.navigationView = navigationView;
    }

    @Override
    public final void onGlobalLayout()
    {
        NavigationView view = navigationView;
        view.getLocationOnScreen(view.l);
        boolean drawTopInsetForeground = view.l[1] == 0;
        i_2 insetState = view.i;
        // The inset state is updated and a() called only when the top flag changes.
        if (insetState.x != drawTopInsetForeground)
        {
            insetState.x = drawTopInsetForeground;
            insetState.a();
        }
        view.setDrawTopInsetForeground(drawTopInsetForeground && view.o);
        // True when the view sits at x 0 or lies fully off the left edge, e.g. width 300 at x
        // -300.
        boolean drawLeftInsetForeground = view.l[0] == 0 || view.l[0] + view.getWidth() == 0;
        view.setDrawLeftInsetForeground(drawLeftInsetForeground);
        Activity activity = null;
        // getNavigationBarColor exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Context context = view.getContext();
            // Unwraps the context chain until an Activity is found; if none is, the bottom and
            // right flags are left unchanged.
            while (context instanceof ContextWrapper)
            {
                if (context instanceof Activity)
                {
                    activity = (Activity)context;
                    break;
                }
                context = ((ContextWrapper)context).getBaseContext();
            }
            if (activity != null)
            {
                Rect rect = y.a(activity);
                boolean atBottom = rect.height() - view.getHeight() == view.l[1];
                // A fully transparent navigation bar color turns the bottom foreground off.
                boolean hasNavigationBarColor = Color.alpha(activity.getWindow().getNavigationBarColor()) != 0;
                view.setDrawBottomInsetForeground(atBottom && hasNavigationBarColor && view.p);
                // True when the view's right edge meets the rect's width, e.g. rect width 1080 and
                // view width 300 at x 780, or when the view starts at that edge.
                view.setDrawRightInsetForeground(rect.width() == view.l[0] || rect.width() - view.getWidth() == view.l[0]);
            }
        }
    }
}
