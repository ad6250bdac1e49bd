/*
 * Routes value animator updates to one of several targets chosen by kind: a drawer scrim fade,
 * alpha on two fade object types, or progress on a circular indicator. The target object must
 * match the kind, or the cast fails.
 */
package app.ui;

import android.animation.ValueAnimator;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import i3.f_2;
import i3.l_2;
import i3.m;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener
{
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator)
    {
        // kind selects the target type that receives the animated value
        switch (kind)
        {
            case 0 ->
            {
                DrawerLayout drawerLayout = (DrawerLayout) target;
                // setAlphaComponent replaces the 0x99 alpha of the black base color with the
                // computed one.
                int alpha = c2.a_2.b(valueAnimator.getAnimatedFraction(), ScrimConstants.scrimAlpha, 0);
                drawerLayout.setScrimColor(ColorUtils.setAlphaComponent(0x99000000, alpha));
            }
            case 1 ->
            {
                m fade = (f_2) target;
                // Cases 1 and 2 expect Float values; the default case scales such a value by the
                // indicator's max, so 0.25 with max 100 sets progress 25.
                float alpha = (Float) valueAnimator.getAnimatedValue();
                fade.d.setAlpha(alpha);
            }
            case 2 ->
            {
                m fade = (l_2) target;
                float alpha = (Float) valueAnimator.getAnimatedValue();
                fade.d.setAlpha(alpha);
            }
            // LottieSplash
            default -> ((CircularProgressIndicator) target).setProgress((int)((float)valueAnimator.getAnimatedValue() * ((CircularProgressIndicator) target).getMax()));
        }

    }
}
