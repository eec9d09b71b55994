// Stands in for com.app.context.AppContextReference, a holder of the application context that a
// native library reads; no registry serves it. Keeps the context the application hands it.
package com.app.context;

import android.content.Context;

public final class AppContextReference {
    private static volatile Context context;

    private AppContextReference() {
    }

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
    }

    public static Context getContext() {
        return context;
    }
}
