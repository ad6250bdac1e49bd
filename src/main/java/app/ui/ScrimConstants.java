/*
 * Holds the alpha of the default scrim color for the drawer scrim fade.
 */
package app.ui;

import android.graphics.Color;

public final class ScrimConstants
{
    public static final int scrimAlpha = Color.alpha(0x99000000); // 0x99 = 153
}
