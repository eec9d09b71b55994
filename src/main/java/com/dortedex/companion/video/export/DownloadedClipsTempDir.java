/*
 * Manages a "Downloaded_clips" folder under the app's cache directory. Each operation runs as a
 * Bolts task on a background thread and yields the folder's File. createAndClearAsync runs the
 * create step before the clear step, so callers get an existing, emptied folder. getTempDirAsync
 * only resolves the path and does not touch the disk.
 */
package com.dortedex.companion.video.export;

import android.content.Context;

import bolts.Continuation;
import bolts.Task;

import com.dortedex.lib.log.AxisLog;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Provides means to manage the temporary directory in the cache where downloaded clips are
 * stored.
 */
class DownloadedClipsTempDir {

    private static final String CLIPS_TEMP_DIR_NAME = "Downloaded_clips";

    Task<File> createAsync(final Context finalContext) {
        return Task.callInBackground(new Callable<File>() {
            @Override
            public File call() throws IOException {
                // The folder is returned even when mkdirs fails, and the failure is only logged,
                // so callers cannot assume the folder exists afterwards.
                File tempDir = getTempDir(finalContext);
                if (!tempDir.exists()) {
                    AxisLog.d("Temp dir " + tempDir + " does not exist, creating it");
                    if (!tempDir.mkdirs()) {
                        AxisLog.w("Unable to make temp dir " + tempDir.getName());
                    }
                }
                return tempDir;
            }
        });
    }

    Task<File> clearAsync(final Context finalContext) {
        return Task.callInBackground(new Callable<File>() {
            @Override
            public File call() {
                File tempDir = getTempDir(finalContext);

                // listFiles gives null when the folder is missing or cannot be listed. In that
                // case there is nothing to delete and the path is returned as it is.
                File[] files = tempDir.listFiles();
                if (files == null) {
                    return tempDir;
                }

                // Only direct entries of the folder are deleted. A failed delete is logged and the
                // loop moves on to the next entry.
                for (File file : files) {
                    AxisLog.d("Deleting left-over file in temp dir: " + file);
                    if (!file.delete()) {
                        AxisLog.w("Unable to delete left-over file " + file.getName());
                    }
                }
                return tempDir;
            }
        });
    }

    Task<File> createAndClearAsync(final Context finalContext) {
        // onSuccessTask runs the clear step only if creation finished without error or
        // cancellation; otherwise that failure passes through to the caller unchanged.
        return createAsync(finalContext)
                .onSuccessTask(new Continuation<File, Task<File>>() {
                    @Override
                    public Task<File> then(Task<File> task) throws Exception {
                        return clearAsync(finalContext);
                    }
                });
    }

    Task<File> getTempDirAsync(final Context finalContext) {
        return Task.callInBackground(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return getTempDir(finalContext);
            }
        });
    }

    private File getTempDir(Context context) {
        return new File(context.getCacheDir(), CLIPS_TEMP_DIR_NAME);
    }
}
