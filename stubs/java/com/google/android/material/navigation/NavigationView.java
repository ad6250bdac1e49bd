/*
 * Stand-in for material's NavigationView, with the minified members this app calls: l (the location
 * buffer), i (the menu presenter), o and p (top and bottom scrims enabled). It keeps the four
 * inset-foreground flags it is given.
 */
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import u2.i_2;

public class NavigationView extends FrameLayout
{
    public final int[] l = new int[2];
    public final i_2 i = new i_2(this);
    public boolean o = true;
    public boolean p = true;
    public boolean drawTopInsetForeground = true;
    public boolean drawBottomInsetForeground = true;
    public boolean drawLeftInsetForeground = true;
    public boolean drawRightInsetForeground = true;

    public NavigationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setDrawTopInsetForeground(boolean draw)
    {
        drawTopInsetForeground = draw;
    }

    public void setDrawBottomInsetForeground(boolean draw)
    {
        drawBottomInsetForeground = draw;
    }

    public void setDrawLeftInsetForeground(boolean draw)
    {
        drawLeftInsetForeground = draw;
    }

    public void setDrawRightInsetForeground(boolean draw)
    {
        drawRightInsetForeground = draw;
    }
}
