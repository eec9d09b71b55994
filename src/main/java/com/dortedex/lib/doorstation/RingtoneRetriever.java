/*
 * Finds a ringtone to play: the system default ringtone if its content query returns a row,
 * otherwise any valid ringtone RingtoneManager reports. retrieveRingtoneAsync runs that check
 * through AsyncQueryHandler and passes the Ringtone, or null, to a listener; retrieveRingtoneUri
 * runs the same check synchronously and returns only the URI. cancel sets a flag that drops every
 * later listener callback and aborts the pending query. The flag is never cleared, so an instance
 * delivers no more results once cancelled.
 */
package com.dortedex.lib.doorstation;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.dortedex.lib.log.AxisLog;

/**
 * {@code RingtoneRetriever} is a convenience class for safely obtaining a {@link Ringtone}.
 */
public class RingtoneRetriever {

    /**
     * The same token starts and cancels the query, so cancel aborts exactly this lookup.
     */
    private static final int URI_LOOKUP_TOKEN = 1;

    private final RingtoneManager ringtoneManager;
    private final Context context;
    private UriLookupAsyncQueryHandler queryHandler;
    private Ringtone defaultRingtone;
    private boolean cancelRequested = false;

    public RingtoneRetriever(Context context) {
        this.context = context;
        ringtoneManager = new RingtoneManager(context);
        // Makes getRingtone(position) stop the ringtone it returned before, so fallback ringtones
        // never overlap.
        ringtoneManager.setStopPreviousRingtone(true);
    }

    /**
     * Retrieves the default ringtone, or any valid ringtone if the default one is not available.
     *
     * @param listener will be notified when the ringtone has been retrieved
     */
    void retrieveRingtoneAsync(RingtoneRetrieverListener listener) {
        if (listener == null && ringtoneManager == null) {
            return;
        }

        final Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        // Each call replaces queryHandler, so cancel only aborts the most recent lookup.
        queryHandler = new UriLookupAsyncQueryHandler(context.getContentResolver(),
                new UriLookupAsyncQueryHandler.UriLookupAsyncQueryListener() {
                    @Override
                    public void onUriLookupCompleted(boolean successful) {
                        // After cancel the result is dropped, even when the query had already
                        // finished.
                        if (cancelRequested) return;

                        if (successful) {
                            // Stops any earlier ringtone before storing the new one in
                            // defaultRingtone, where stopPrevious can stop it later.
                            stopPrevious();

                            Ringtone ringtone = RingtoneManager.getRingtone(context, ringtoneUri);
                            defaultRingtone = ringtone;

                            notifyRingtoneRetrieverListener(listener, ringtone);
                        } else {
                            AxisLog.d("Default ringtone not available, trying to find any valid ringtone");

                            Uri uri = RingtoneManager.getValidRingtoneUri(context);
                            if (uri != null) {
                                // Going through a cursor position means ringtoneManager's
                                // stop-previous setting covers the fallback ringtone.
                                int ringtonePosition = ringtoneManager.getRingtonePosition(uri);
                                Ringtone ringtone = ringtoneManager.getRingtone(ringtonePosition);

                                notifyRingtoneRetrieverListener(listener, ringtone);
                            } else {
                                AxisLog.d("Failed to find valid ringtone");

                                notifyRingtoneRetrieverListener(listener, null);
                            }
                        }
                    }
                });

        // No projection, selection or sort order; onQueryComplete counts success as at least one
        // returned row.
        queryHandler.startQuery(URI_LOOKUP_TOKEN,
                null,
                ringtoneUri,
                null,
                null,
                null,
                null);
    }

    public Uri retrieveRingtoneUri() {
        Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

        // try-with-resources closes the cursor on both returns and accepts a null cursor.
        try (Cursor cursor = context.getContentResolver().query(defaultRingtoneUri, null, null, null, null)) {

            if (cursor != null && cursor.moveToFirst()) {
                return defaultRingtoneUri;
            } else {
                AxisLog.d("Default ringtone not available, trying to find any valid ringtone");

                Uri uri = getValidRingtoneUri();
                if (uri == null) {
                    AxisLog.d("Failed to find valid ringtone uri");
                }

                return uri;
            }
        }
    }

    void cancel() {
        cancelRequested = true;
        if (queryHandler != null) {
            queryHandler.cancelOperation(URI_LOOKUP_TOKEN);
        }
    }

    void stopPrevious() {
        if (ringtoneManager != null) {
            ringtoneManager.stopPreviousRingtone();
        }
        if (defaultRingtone != null) {
            defaultRingtone.stop();
            defaultRingtone = null;
        }
    }

    /**
     * Any exception becomes null, the same result as finding no ringtone.
     */
    private Uri getValidRingtoneUri() {
        try {
            return RingtoneManager.getValidRingtoneUri(context);
        } catch (Exception e) {
            return null;
        }
    }

    private void notifyRingtoneRetrieverListener(RingtoneRetrieverListener listener, Ringtone ringtone) {
        // Checked here too so both lookup branches honour a cancel.
        if (cancelRequested) return;

        if (listener != null) {
            listener.onRingtoneRetrieved(ringtone);
        }
    }

    interface RingtoneRetrieverListener {
        void onRingtoneRetrieved(Ringtone ringtone);
    }

    private static class UriLookupAsyncQueryHandler extends AsyncQueryHandler {

        private UriLookupAsyncQueryListener listener;

        UriLookupAsyncQueryHandler(ContentResolver cr, UriLookupAsyncQueryListener listener) {
            super(cr);
            this.listener = listener;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor and an empty result both count as not found; the cursor is closed here
            // because the listener receives only a flag.
            boolean foundUri = false;
            if (cursor != null) {
                foundUri = cursor.moveToFirst();
                cursor.close();
            }

            notifyUriLookupListener(foundUri);
        }

        private void notifyUriLookupListener(boolean successful) {
            if (listener != null) {
                listener.onUriLookupCompleted(successful);
            }
        }

        private interface UriLookupAsyncQueryListener {
            void onUriLookupCompleted(boolean successful);
        }
    }
}
