/*
 * Robolectric tests that launch whatever activity the manifest marks as launcher and drive it
 * through its toolbar menu, back presses, web view callbacks and drawer. Results are checked
 * through shadows: started intents, toasts, snackbar text, dialog contents and the shadow web
 * view's counters. launch() runs before each test and caches the views the tests share. The
 * helpers read the snackbar, click a menu item and collect what it started, or limit which URI
 * schemes can be opened at all. A custom WebView shadow, registered in @Config, counts stopLoading
 * calls.
 */
package ru.autodolgi.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.about.MainActivity;
import app.ui.AnimatorUpdateDispatcher;
import app.ui.DrawerCloseListener;
import i3.f_2;
import i3.l_2;

/**
 * The app's jobs from its launcher activity, and the app.ui helpers. The first test is the README's start: it
 * prints the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTest.StopCountingWebView.class)
public class AppTest
{
    /**
     * Replaces Robolectric's WebView shadow for every WebView in these tests, so stopLoading does
     * nothing but count. Tests reach it with Shadow.extract and a cast.
     */
    @Implements(WebView.class)
    public static class StopCountingWebView extends ShadowWebView
    {
        /**
         * Starts at 0 in each test, because each test builds a fresh activity and web view.
         */
        int stops;

        @Implementation
        protected void stopLoading()
        {
            stops++;
        }
    }

    /**
     * Set afresh by launch() before each test.
     */
    MainActivity activity;
    WebView web;
    DrawerLayout drawer;
    NavigationView nav;
    /**
     * Must match the app's package name, because the installer and share checks build their
     * expected text from it.
     */
    String pkg = "ru.autodolgi.app";
    /**
     * Joined after a scheme to build store URLs, for example "https" + store + "apps/details?id="
     * + pkg.
     */
    String store = "://play.google.com/store/";

    /** Launches the activity that the manifest marks MAIN/LAUNCHER. */
    @Before
    public void launch() throws Exception
    {
        // The launcher is resolved through the package manager instead of being named, so the test
        // follows the manifest. It must be a MainActivity, or the cast below fails.
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> launcher = Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the menu and the layout
        // exist before any test body runs.
        activity = (MainActivity) Robolectric.buildActivity(launcher.asSubclass(Activity.class), intent).setup().get();
        web = activity.findViewById(R.id.webView);
        drawer = activity.findViewById(R.id.drawerLayout);
        nav = activity.findViewById(R.id.navigationView);
    }

    /**
     * Returns null when no snackbar is shown. Only views under the CoordinatorLayout are searched,
     * so a bar attached elsewhere also reads as null.
     */
    String bar()
    {
        TextView text = activity.findViewById(R.id.CoordinatorLayout).findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what this click
     * started. It returns null when nothing was started.
     */
    String started(int item)
    {
        shadowOf(activity).clickMenuItem(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /** Turns checkActivities on; then only these schemes can be viewed, each by its own activity. */
    void viewers(String... schemes)
    {
        // With checkActivities on, startActivity throws ActivityNotFoundException for an intent
        // nothing resolves, instead of recording it. Calling viewers() with no schemes therefore
        // leaves no handler for anything.
        shadowOf(activity.getApplication()).checkActivities(true);
        for (String scheme : schemes)
        {
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            shadowOf(activity.getPackageManager()).addIntentFilterForActivity(viewer(scheme), filter);
        }
    }

    /**
     * market maps to the com.android.vending package and every other scheme to the package viewer.
     * The class name is the scheme itself, so each scheme has a distinct component that
     * clearIntentFilterForActivity can later target. addActivityIfNotPresent makes repeated calls
     * harmless.
     */
    ComponentName viewer(String scheme)
    {
        ComponentName viewer = new ComponentName(scheme.equals("market") ? "com.android.vending" : "viewer", scheme);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(viewer);
        return viewer;
    }

    @Test
    public void launcherOpensTheMainScreen()
    {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        View swipeRefresh = activity.findViewById(R.id.swipeRefresh);
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle().toString());
        // The expected nesting is as follows. The drawer holds the navigation view at START. The
        // CoordinatorLayout holds both the toolbar and the swipe layout. The swipe layout holds
        // the web view directly.
        assertSame(drawer, nav.getParent());
        assertEquals(Gravity.START, ((DrawerLayout.LayoutParams) nav.getLayoutParams()).gravity);
        assertSame(activity.findViewById(R.id.CoordinatorLayout), toolbar.getParent());
        assertSame(toolbar.getParent(), swipeRefresh.getParent());
        assertSame(swipeRefresh, web.getParent());
        assertEquals(activity.getString(R.string.home_url), shadowOf(web).getLastLoadedUrl());
        Menu menu = toolbar.getMenu();
        // The other tests click seven ids: about, feedback, privacy policy, share, exit, rate and
        // discover more.
        assertEquals(7, menu.size());
        StringBuilder screen = new StringBuilder(activity.getClass().getName()).append("\n  title: ").append(toolbar.getTitle()).append("\n  menu:");
        for (int i = 0; i < menu.size(); i++)
        {
            screen.append(" [").append(menu.getItem(i).getTitle()).append(']');
        }
        // Prints the class name, then the title, then each menu title in brackets, then the URL
        // the web view last loaded.
        System.out.println(screen.append("\n  web view: ").append(shadowOf(web).getLastLoadedUrl()));
    }

    @Test
    public void loadEndsStopTheSpinnerAndPullReloads() throws Exception
    {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeRefresh);
        // The spinner is turned on by hand, so the following assertion proves that the finished
        // callback turned it off.
        swipe.setRefreshing(true);
        // This calls the client that WebViewWrapper installed, which reaches the activity's
        // onLoadFinished.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertFalse(swipe.isRefreshing());
        swipe.setRefreshing(true);
        // A dynamic proxy answers true for isForMainFrame and returns the current URL for every
        // other method, getUrl included, so onReceivedError takes the main-frame path.
        Object request = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("isForMainFrame") ? (Object) true : Uri.parse(web.getUrl()));
        // null is passed as the error because the wrapper's client never reads it.
        shadowOf(web).getWebViewClient().onReceivedError(web, (WebResourceRequest) request, null);
        assertFalse(swipe.isRefreshing());
        // mListener is SwipeRefreshLayout's private refresh listener. Calling it by reflection
        // runs the reload that StartActivity wired, without simulating a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals(1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void backClosesAnOpenStartDrawerOrStopsLoadingAndGoesBack()
    {
        // The drawer opens without animation, so it is open at once. The two history entries give
        // the web view somewhere to go back to.
        drawer.openDrawer(GravityCompat.START, false);
        shadowOf(web).pushEntryToHistory("https://example.com/a");
        shadowOf(web).pushEntryToHistory("https://example.com/b");
        activity.onBackPressed();
        // Advances the main looper one second and steps the drawer's scroll, so the close
        // animation can finish before the drawer's state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Summing both counters proves that the first back press only closed the drawer: neither
        // stopLoading nor goBack ran.
        assertEquals(0, ((StopCountingWebView) Shadow.extract(web)).stops + shadowOf(web).getGoBackInvocations());

        // With the drawer closed and history present, back stops the load once and goes back once.
        // It shows no snackbar and does not arm the exit.
        activity.onBackPressed();
        assertEquals(1, ((StopCountingWebView) Shadow.extract(web)).stops);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertNull(bar());
        assertFalse(activity.exitRequested);
    }

    @Test
    public void backWithoutHistoryArmsExitForOneAndAHalfSeconds()
    {
        // With no history, the first back press shows the press-again snackbar and sets
        // exitRequested.
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.press_again_to_exit), bar());
        assertTrue(activity.exitRequested);
        // After 1500 ms the exit is disarmed again. The next press therefore only shows the
        // snackbar once more, and only the press right after it finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.press_again_to_exit), bar());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aboutShowsVersionCopyrightAndInstallerInfo()
    {
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView copyright = dialog.findViewById(R.id.about_copyright);
        // 1.0 is the version name that the build gives this app, and the same value ends the
        // feedback subject.
        assertEquals("1.0", ((TextView) dialog.findViewById(R.id.about_version)).getText().toString());
        // The year comes from the calendar at run time, so this expectation follows the clock.
        assertEquals("© " + Calendar.getInstance().get(Calendar.YEAR) + " " + activity.getString(R.string.play_google_pub), copyright.getText().toString());
        // Pairs of installer package and expected flag. The store's package gives true, while
        // another package or null gives false.
        String[] installers = {"com.android.vending", "true", "org.example.store", "false", null, "false"};
        for (int i = 0; i < installers.length; i += 2)
        {
            activity.getPackageManager().setInstallerPackageName(pkg, installers[i]);
            dialog.findViewById(R.id.aboutLogo).performLongClick();
            assertEquals("[+]gp->" + installers[i + 1] + ", category->" + activity.getApplicationInfo().category, copyright.getText().toString());
        }
        ((View) copyright.getParent()).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackMailsThePublisherOrToastsWithoutAMailClient()
    {
        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        // The intent carries the publisher address as the first EXTRA_EMAIL entry and a subject
        // made of pkg, an underscore and the version name.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(activity.getString(R.string.publisher_feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(pkg + "_1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With no handler registered, the mail intent fails to start, so the click starts nothing
        // and the app shows a toast instead.
        viewers();
        assertNull(started(R.id.action_feedback));
        assertEquals("e-mail client not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyShareAndExit()
    {
        // The privacy policy item opens the URL string resource as a view intent.
        assertEquals(activity.getString(R.string.url_privacy_policy), started(R.id.action_privacy_policy));
        shadowOf(activity).clickMenuItem(R.id.action_share_app);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The expected text is the default share text, a newline, the https store details link for
        // pkg and a trailing newline.
        assertEquals(activity.getString(R.string.share_text_default) + "\nhttps" + store + "apps/details?id=" + pkg + "\n", share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.action_exit);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndMoreAppsTryTheStoreThenEachFallback()
    {
        // Each pass expects the next scheme in the order market, http, https. It then removes that
        // scheme's viewer, so the following click falls back one step.
        viewers("market", "http", "https");
        String[] urls = {"market://details?id=" + pkg, "http" + store + "apps/details?id=" + pkg, "https" + store + "apps/details?id=" + pkg};
        for (String url : urls)
        {
            assertEquals(url, started(R.id.action_rate_app));
            shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(viewer(Uri.parse(url).getScheme()));
        }
        // With no viewer left, nothing is started and no exception reaches the test.
        assertNull(started(R.id.action_rate_app));

        String pub = activity.getString(R.string.play_google_pub);
        // Only market and https are registered here, so once market is removed, the more-apps item
        // goes straight to the https store search for the publisher.
        viewers("market", "https");
        assertEquals("market://search?q=pub:" + pub, started(R.id.action_discover_more_app));
        shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(viewer("market"));
        assertEquals("https" + store + "search?q=pub:" + pub, started(R.id.action_discover_more_app));
    }

    /**
     * Joins the four inset-foreground flags in the order top, left, bottom, right, then i.x.
     */
    String insets()
    {
        return nav.drawTopInsetForeground + " " + nav.drawLeftInsetForeground + " " + nav.drawBottomInsetForeground + " " + nav.drawRightInsetForeground + " " + nav.i.x;
    }

    @Test
    public void navigationInsetFlagsFollowWhereTheDrawerSits()
    {
        // Closed at the left edge of a 320 x 470 window: x = -240, y = 0, full height.
        assertEquals("true true true false true", insets());
        // x becomes -240 + 560 = 320 and y becomes 5, so the view no longer starts at the window's
        // top or left edge. Only the right flag should end up true, with i.x false.
        nav.setTranslationX(560);
        nav.setTranslationY(5);
        // A global layout makes the listener that StartActivity added recompute the flags from the
        // new position.
        nav.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("false false false true false", insets());
        // x becomes -240 + 320 = 80 and y becomes 0, now with a transparent navigation bar. The
        // top flag, the right flag and i.x turn true, while left and bottom stay false.
        nav.setTranslationX(320);
        nav.setTranslationY(0);
        activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
        nav.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("true false false true true", insets());
    }

    @Test
    public void drawerScrimFadesThenTheDrawerClosesWithItsScrimBack() throws Exception
    {
        // mScrimColor is DrawerLayout's private scrim field. It is read by reflection to see what
        // the update listener set.
        Field scrim = DrawerLayout.class.getDeclaredField("mScrimColor");
        scrim.setAccessible(true);
        drawer.openDrawer(nav, false);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        // A null interpolator makes ValueAnimator run linearly, so the animated value equals the
        // fraction.
        animator.setInterpolator(null);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(0, drawer));
        animator.addListener(new DrawerCloseListener(drawer, nav));
        // The scrim alpha falls from 0x99 (153) to 0 as the value goes from 0 to 1. At 1/3 it is
        // 153 - 153/3 = 102, which is 0x66.
        animator.setCurrentFraction(1f / 3);
        assertEquals(0x66000000, scrim.get(drawer));
        animator.setCurrentFraction(1f);
        assertEquals(0, scrim.get(drawer));
        // start followed by end fires the animator's end event. After it, the drawer must be
        // closed and the scrim back at 0x99000000.
        animator.start();
        animator.end();
        assertFalse(drawer.isDrawerOpen(nav));
        assertEquals(0x99000000, scrim.get(drawer));
    }

    @Test
    public void animatedFloatSetsTheEndIconAlpha()
    {
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setInterpolator(null);
        View[] icons = {new View(activity), new View(activity)};
        animator.addUpdateListener(new AnimatorUpdateDispatcher(1, new f_2(icons[0])));
        animator.addUpdateListener(new AnimatorUpdateDispatcher(2, new l_2(icons[1])));
        // Animating 1 to 0 linearly, fraction 0.25 gives the value 0.75, which both kinds copy
        // into their view's alpha.
        animator.setCurrentFraction(0.25f);
        assertEquals(0.75f, icons[0].getAlpha(), 0f);
        assertEquals(0.75f, icons[1].getAlpha(), 0f);
    }

    @Test
    public void animatedFractionSetsTheProgress()
    {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        CircularProgressIndicator progress = new CircularProgressIndicator(activity);
        animator.addUpdateListener(new AnimatorUpdateDispatcher(3, progress));
        // The default accelerate-decelerate interpolator maps 0.5 to 0.5. Half of ProgressBar's
        // default max of 100 gives progress 50.
        animator.setCurrentFraction(0.5f);
        assertEquals(50, progress.getProgress());
    }
}
