package androidx;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Stand-in for the support library's permission check: hands on to androidx.core's ContextCompat. */
public class jc {

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
