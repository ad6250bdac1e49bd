/*
 * Provides the shared main-screen behaviour for subclasses that supply web content: it sets the
 * toolbar as action bar, stops the pull-to-refresh spinner when a page load ends, and routes the
 * options menu to about, feedback, privacy, rating, sharing, publisher and exit actions. Back
 * presses go through an ordered chain: close an open start drawer, exit if a second press is
 * pending, step back in web history, and otherwise show a press-again snackbar and set
 * exitRequested. Subclasses must assign webHolder and swipeRefresh and implement stopWebLoading.
 */
package app.about;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.google.android.material.snackbar.SnackbarManager;

import java.util.Calendar;

import app.ui.ClickDispatcher;
import app.ui.RunnableDispatcher;
import base.BaseActivity;
import util.AppVersion;
import util.IntentUtils;
import web.WebViewHolder;

import ru.autodolgi.app.R;

public abstract class MainActivity extends BaseActivity
{
    public static final int EDEPA = 0;

    // @formatter:off
    public WebViewHolder webHolder;
    public SwipeRefreshLayout swipeRefresh;
    public Toolbar toolbar;
    /**
     * Set once the press-again snackbar is shown; while true, a back press skips the web history
     * and goes straight to the default back handling.
     */
    public boolean exitRequested;

    public abstract void stopWebLoading();
    @Override
    public void onLoadFinished(String url)
    {
        // Called on success and on failure alike, so the spinner stops however a load ends;
        // swipeRefresh must already be assigned, as onCreate here does not set it.
        swipeRefresh.setRefreshing(false);
    }
    @Override
    public void onLoadFailed(String url)
    {
        swipeRefresh.setRefreshing(false);
    }
    // @formatter:on

    @Override
    public final void onBackPressed()
    {
        DrawerLayout drawerLayout;
        boolean isStartOpened;
        drawerLayout = findViewById(R.id.drawerLayout);
        // The layout may have no drawer, so its absence falls through to the remaining steps.
        if (drawerLayout != null)
        {
            isStartOpened = drawerLayout.isDrawerOpen(GravityCompat.START);
            if (isStartOpened)
            {
                drawerLayout.closeDrawers();
                return;
            }
        }
        if (exitRequested)
        {
            super.onBackPressed();
            return;
        }
        // Any load in progress is stopped before the history check, on every path that reaches the
        // web view.
        stopWebLoading();
        // webHolder and its view must be assigned by the time back is pressed; going back within
        // the page history takes priority over exiting.
        if (webHolder.view.canGoBack())
        {
            webHolder.view.goBack();
            return;
        }

        // Show a snackbar asking to press back again
        String message = getString(R.string.press_again_to_exit);
        ViewGroup  parent = null;
        // Walks up from the view with the CoordinatorLayout id: the first CoordinatorLayout ends
        // the search, the content FrameLayout ends it too, and any other FrameLayout is kept as a
        // fallback that a later FrameLayout overwrites. If the id matches no view, the loop runs
        // once on null and the exception below follows.
        View view2 = findViewById(R.id.CoordinatorLayout);
        do
        {
            if (view2 instanceof CoordinatorLayout)
            {
                // Found snackbar's parent.
                parent = (ViewGroup) view2;
                break;
            }
            if (view2 instanceof FrameLayout)
            {
                if (view2.getId() == android.R.id.content)
                {
                    // Use the android.R.id.content view if no CoordinatorLayout was found below it.
                    parent = (ViewGroup) view2;
                    break;
                }
                else // Else, we will use the found parent as a last resort
                {
                    parent = (ViewGroup) view2;
                }
            }
            if (view2 != null)
            {
                ViewParent viewParent = view2.getParent();
                view2 = viewParent instanceof View ? (View) viewParent : null;
            }
        }
        while (view2 != null);
        if (parent == null)
        {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        Context context = parent.getContext();
        LayoutInflater from = LayoutInflater.from(context);

        // When both styled attributes read here resolve to resources the Material snackbar layout
        // is inflated, otherwise the design one; the array is recycled right after the two reads,
        // before inflation.
        TypedArray typedArray = context.obtainStyledAttributes(Snackbar.D);

        int resourceId = typedArray.getResourceId(0, -1);
        int resourceId2 = typedArray.getResourceId(1, -1);
        typedArray.recycle();
        // Inflated against parent for its layout params but not attached here.
        SnackbarContentLayout content = (SnackbarContentLayout) from.inflate((resourceId != -1 && resourceId2 != -1) ? R.layout.mtrl_layout_snackbar_include : R.layout.design_layout_snackbar_include, parent, false);
        Snackbar snackbar = new Snackbar(context, parent, content, content);
        ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView().setText(message);
        snackbar.k = 0;
        View actionView = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getActionView();
        // The action button is hidden and its listener cleared, leaving only the message.
        actionView.setVisibility(View.GONE);
        actionView.setOnClickListener(null);
        snackbar.C = false;

        SnackbarManager manager = SnackbarManager.getInstance();
        int duration = snackbar.getDuration();
        SnackbarManager.Callback callback = snackbar.t;
        // The show sequence runs under the manager's lock. If this snackbar's callback is already
        // current, its duration is updated and its timeout rescheduled; otherwise its record
        // becomes the pending one, reusing a pending record for the same callback, and if nothing
        // is current or cancelling the current one returns false, the pending record is promoted
        // and shown at once.
        synchronized (manager.a)
        {
            if (manager.isCurrentSnackbarLocked(callback))
            {
                SnackbarManager.SnackbarRecord current = manager.c;
                current.b = duration;
                manager.b.removeCallbacksAndMessages(current);
                manager.scheduleTimeoutLocked(manager.c);
            }
            else
            {
                SnackbarManager.SnackbarRecord next = manager.d;
                if (next != null && callback != null && next.a.get() == callback)
                {
                    manager.d.b = duration;
                }
                else
                {
                    manager.d = new SnackbarManager.SnackbarRecord(duration, callback);
                }
                SnackbarManager.SnackbarRecord current = manager.c;
                if (current == null || !manager.cancelSnackbarLocked(current, 4))
                {
                    manager.c = null;
                    SnackbarManager.SnackbarRecord pending = manager.d;
                    if (pending != null)
                    {
                        manager.c = pending;
                        manager.d = null;
                        SnackbarManager.Callback pendingCallback = pending.a.get();
                        // If the pending record's callback lookup yields null, nothing is shown
                        // and no record is left current.
                        if (pendingCallback != null)
                        {
                            pendingCallback.show();
                        }
                        else
                        {
                            manager.c = null;
                        }
                    }
                }
            }
        }
        // Set only after the snackbar is shown; the runnable posted 1500 ms later is built with
        // kind 14 and this activity.
        exitRequested = true;
        new Handler().postDelayed(new RunnableDispatcher(14, this), 1500L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The layout must be set before findViewById, or the toolbar lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public final boolean onOptionsItemSelected(MenuItem item)
    {
        String packageName;
        int itemId = item.getItemId();
        if (itemId == R.id.action_about)
        {
            String copyright;
            View inflate;
            AlertDialog.Builder builder;
            // The year is read at click time, so the line shows the current year followed by the
            // publisher string.
            copyright = "© " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.play_google_pub);
            // Inflated without a parent because the dialog hosts it through setView.
            inflate = LayoutInflater.from(this).inflate(R.layout.about, null);
            builder = new AlertDialog.Builder(this);
            builder.setTitle(null);
            builder.setCancelable(true);
            builder.setIcon(null);
            // A null listener still lets the OK button dismiss the dialog.
            builder.setPositiveButton(android.R.string.ok, null);
            builder.setView(inflate);
            Dialog dialog = builder.create();
            inflate.setOnClickListener(new ClickDispatcher(2, dialog));
            ((TextView) inflate.findViewById(R.id.about_version)).setText(AppVersion.get(this));
            TextView textView = (TextView) inflate.findViewById(R.id.about_copyright);
            textView.setText(copyright);
            ImageView aboutLogo = inflate.findViewById(R.id.aboutLogo);
            aboutLogo.setOnLongClickListener(new InstallerInfoLongClickListener(inflate, textView)); // [+]gp
            dialog.show();
            return true;
        }
        else if (itemId == R.id.action_feedback)
        {
            try
            {
                // The subject joins the URI-encoded package name and the version; for package
                // com.example.notes and version 1.0 it becomes notes_1.0 once the prefix is
                // stripped.
                String subject = Uri.encode(getPackageName()) + "_" + AppVersion.get(this);
                String replace = subject.replace("com.example.", "");
                IntentUtils.sendEmail(this, new String[]{getString(R.string.publisher_feedback_email)}, replace);
            }
            catch (Exception unused)
            {
                Toast.makeText(this, "e-mail client not found", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        else if (itemId == R.id.action_privacy_policy)
        {
            IntentUtils.openUrl(this, getString(R.string.url_privacy_policy));
            return true;
        }
        else if (itemId == R.id.action_rate_app)
        {
            packageName = getPackageName();
            try
            {
                // First tries the Play Store app directly; the application context is used, which
                // needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                intent.setPackage("com.android.vending");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplicationContext().startActivity(intent);
            }
            catch (ActivityNotFoundException unused)
            {
                // Without the store app, a plain http store link goes to any viewer, and if none
                // handles it the https link goes through IntentUtils.openUrl.
                try
                {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                }
                catch (ActivityNotFoundException unused2)
                {
                    IntentUtils.openUrl(this, "https://play.google.com/store/apps/details?id=" + packageName);
                }
            }
            return true;
        }
        else if (itemId == R.id.action_share_app)
        {
            String shareText = getString(R.string.share_text_default);
            packageName = getPackageName();
            // The message is the default share text followed by the store link on its own line.
            String text = shareText + "\nhttps://play.google.com/store/apps/details?id=" + packageName + "\n";
            Intent intent2 = new Intent(Intent.ACTION_SEND);
            intent2.setType("text/plain");
            intent2.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent2.putExtra(Intent.EXTRA_TEXT, text);
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
            return true;
        }
        else if (itemId == R.id.action_discover_more_app)
        {
            String publisher = getString(R.string.play_google_pub);
            try
            {
                // Searches the store by publisher name, falling back to the web search page when
                // no app handles market links.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + publisher)));
            }
            catch (ActivityNotFoundException unused2)
            {
                IntentUtils.openUrl(this, "https://play.google.com/store/search?q=pub:" + publisher);
            }
            return true;
        }
        else if (itemId == R.id.action_exit)
        {
            finish();
            return true;
        }
        // Unknown item ids go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
