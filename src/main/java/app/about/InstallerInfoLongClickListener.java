/*
 * On long-press, replaces a text view's content with a line saying whether the app's recorded
 * installer is one of two store packages, plus the app category on Android 8.0 and later.
 */
package app.about;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

public final class InstallerInfoLongClickListener implements View.OnLongClickListener
{
    /** The about dialog root. */
    public final View view;
    public final TextView textView;

    public InstallerInfoLongClickListener(View view, TextView textView)
    {
        this.view = view;
        this.textView = textView;
    }

    @Override
    public final boolean onLongClick(View clickedView)
    {
        StringBuilder builder = new StringBuilder();
        builder.append("[+]gp->");
        boolean isGP;
        Context context = view.getContext();
        String pkgName = context.getPackageName();
        PackageManager pkgManager = context.getPackageManager();
        String installPkgName = pkgManager.getInstallerPackageName(pkgName);
        // The null test keeps an install with no recorded installer, such as one pushed over adb,
        // on the false branch, giving "[+]gp->false".
        if (installPkgName != null && ("com.android.vending".equals(installPkgName) || "com.google.android.feedback".equals(installPkgName)))
        {
            isGP = true;
        }
        else
        {
            isGP = false;
        }
        builder.append(isGP);
        String installInfo = builder.toString();
        // ApplicationInfo.category exists only from API 26, so older devices show just the gp
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            ApplicationInfo aInfo = context.getApplicationInfo();
            installInfo += ", category->" + aInfo.category;
        }
        textView.setText(installInfo);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
