/*
 * Stand-in for material's SnackbarManager, with the minified members this app calls: the lock a, the
 * timeout handler b, the current record c and the next record d.
 */
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SnackbarManager
{
    private static SnackbarManager instance;

    public final Object a = new Object();
    public SnackbarRecord c;
    public SnackbarRecord d;
    /** Times the current bar out: a message's obj is the record to dismiss. */
    public final Handler b = new Handler(Looper.getMainLooper(), message ->
    {
        synchronized (a)
        {
            if (message.obj == c)
            {
                cancelSnackbarLocked((SnackbarRecord) message.obj, 2);
            }
        }
        return true;
    });

    public static SnackbarManager getInstance()
    {
        if (instance == null)
        {
            instance = new SnackbarManager();
        }
        return instance;
    }

    public boolean isCurrentSnackbarLocked(Callback callback)
    {
        return c != null && callback != null && c.a.get() == callback;
    }

    /** Short bars go after 1500 ms, long ones after 2750 ms, indefinite ones never. */
    public void scheduleTimeoutLocked(SnackbarRecord record)
    {
        // In this stub, every duration other than -2 and -1 waits 2750 ms, positive ones included.
        // Material's SnackbarManager instead uses a positive duration as its own length in
        // milliseconds.
        if (record.b != -2)
        {
            b.sendMessageDelayed(Message.obtain(b, 0, record), record.b == -1 ? 1500L : 2750L);
        }
    }

    /** Dismisses the record's bar; false when its callback is gone. */
    public boolean cancelSnackbarLocked(SnackbarRecord record, int event)
    {
        Callback callback = record.a.get();
        if (callback == null)
        {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    /** A shown bar starts its timeout. */
    void onShown(Callback callback)
    {
        synchronized (a)
        {
            if (isCurrentSnackbarLocked(callback))
            {
                scheduleTimeoutLocked(c);
            }
        }
    }

    /** A dismissed current bar makes the next one current and shows it. */
    void onDismissed(Callback callback)
    {
        synchronized (a)
        {
            if (isCurrentSnackbarLocked(callback))
            {
                c = d;
                d = null;
                Callback next = c == null ? null : c.a.get();
                if (next != null)
                {
                    next.show();
                }
                else
                {
                    c = null;
                }
            }
        }
    }

    public interface Callback
    {
        void show();

        void dismiss(int event);
    }

    public static class SnackbarRecord
    {
        public final WeakReference<Callback> a;
        public int b;

        public SnackbarRecord(int duration, Callback callback)
        {
            a = new WeakReference<>(callback);
            b = duration;
        }
    }
}
