package ru.autodolgi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J1, and the README's start: launches the manifest's MAIN/LAUNCHER activity and prints its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    public static AppCompatActivity launch() throws ClassNotFoundException
    {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        return (AppCompatActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void launcherOpensTheMainScreen() throws Exception
    {
        AppCompatActivity activity = launch();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View navigation = activity.findViewById(R.id.navigationView);
        View webView = activity.findViewById(R.id.webView);
        View swipeRefresh = activity.findViewById(R.id.swipeRefresh);
        String url = shadowOf((android.webkit.WebView) webView).getLastLoadedUrl();

        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        assertSame(activity.findViewById(R.id.drawerLayout), navigation.getParent());
        assertEquals(Gravity.START, ((DrawerLayout.LayoutParams) navigation.getLayoutParams()).gravity);
        assertSame(activity.findViewById(R.id.CoordinatorLayout), toolbar.getParent());
        assertSame(toolbar.getParent(), swipeRefresh.getParent());
        assertSame(swipeRefresh, webView.getParent());
        assertEquals(activity.getString(R.string.home_url), url);
        Menu menu = toolbar.getMenu();
        assertEquals(7, menu.size());
        StringBuilder screen = new StringBuilder(activity.getClass().getName()).append("\n  title: ").append(toolbar.getTitle()).append("\n  menu:");
        for (int i = 0; i < menu.size(); i++)
        {
            screen.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        System.out.println(screen.append("\n  web view: ").append(url));
    }
}
