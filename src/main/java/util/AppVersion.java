/*
 * Looks up this app's own package info with flags 0 and returns its versionName. AppTest expects
 * that name to be 1.0.
 */
package util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppVersion
{
    /**
     * The app's version name, or "" when the package manager does not know the app.
     */
    public static String get(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return "";
        }
    }
}
