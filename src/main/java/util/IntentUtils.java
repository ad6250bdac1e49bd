/*
 * Starts other apps' activities through implicit intents: a mail composer for a list of
 * recipients, or a viewer for a URL. sendEmail lets a missing handler's exception through, and
 * openUrl swallows it.
 */
package util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class IntentUtils
{
    /**
     * Opens a mail client; without one, startActivity's ActivityNotFoundException reaches the caller.
     */
    public static void sendEmail(Context context, String[] to, String subject)
    {
        // ACTION_SENDTO with bare mailto: data resolves only to mail handlers. The recipients go
        // in EXTRA_EMAIL as an array, not in the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(intent);
    }

    /**
     * Opens the URL in a viewer. Callers use it as their last fallback, so a missing viewer is ignored.
     */
    public static void openUrl(Context context, String url)
    {
        try
        {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        catch (ActivityNotFoundException ignored)
        {
        }
    }
}
