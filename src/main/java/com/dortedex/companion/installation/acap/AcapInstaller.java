/*
 * Installs a named application on a device and starts it, as a fixed chain of Bolts tasks:
 * optional removal, optional upload of a packaged file, start, wait, then configure. Subclasses
 * must supply the file name and may override the remove and upload decisions, the wait and the
 * configuration; by default both decisions are true and the other two do nothing. File bytes come
 * from AcapAsset as an open stream plus a size, read on a background thread. All device calls go
 * through the ApplicationsClient.
 */
package com.dortedex.companion.installation.acap;

import android.util.Pair;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.VapixException;
import com.dortedex.lib.vapix3.applications.ApplicationsClient;
import com.dortedex.lib.vapix3.applications.VapixApplication;
import com.dortedex.lib.vapix3.applications.VapixApplicationAlreadyRunningException;
import com.dortedex.lib.vapix3.applications.VapixApplicationNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;

public abstract class AcapInstaller {
    private final ApplicationsClient applicationsClient;
    private final AcapAsset acapAsset;
    private final String acapName;

    public AcapInstaller(ApplicationsClient applicationsClient, AcapAsset acapAsset, String acapName) {
        this.applicationsClient = applicationsClient;
        this.acapAsset = acapAsset;
        this.acapName = acapName;
    }

    /**
     * Each onSuccessTask runs only if the previous task succeeded, so the first fault or
     * cancellation skips every later step and becomes the result. The same device and token are
     * passed to every step.
     */
    public Task<Void> installAndStartAsync(final VapixDevice device, final CancellationToken ct) {
        return shouldRemoveAcapAsync(device, ct).onSuccessTask(new Continuation<Boolean, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Boolean> task) {
                // When removal is not wanted, a completed null task keeps the chain going to the
                // upload decision.
                return task.getResult() ? removeAcapAsync(device, ct) : Task.forResult(null);
            }
        }).onSuccessTask(new Continuation<Void, Task<Boolean>>() {
            @Override
            public Task<Boolean> then(Task<Void> task) {
                return shouldUploadAcapAsync(device, ct);
            }
        }).onSuccessTask(new Continuation<Boolean, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Boolean> task) {
                return task.getResult() ? prepareAndUploadAsync(device, ct) : Task.forResult(null);
            }
        }).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) {
                return startAcapAsync(device, ct);
            }
        }).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) throws Exception {
                return waitForAcapToBeConfigurableAsync(device, ct);
            }
        }).onSuccessTask(new Continuation<Void, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Void> task) {
                return configureAcapAsync(device, ct);
            }
        });
    }

    /**
     * Default hook: always remove first, so any existing copy is deleted before the upload.
     */
    protected Task<Boolean> shouldRemoveAcapAsync(VapixDevice device, CancellationToken ct) {
        return Task.forResult(true);
    }

    protected Task<Boolean> shouldUploadAcapAsync(VapixDevice device, CancellationToken ct) {
        return Task.forResult(true);
    }

    /**
     * continueWith runs whatever the start outcome, so cancellation and errors are sorted out here
     * rather than skipped.
     */
    protected Task<Void> startAcapAsync(VapixDevice device, final CancellationToken ct) {
        return applicationsClient.startApplicationAsync(device, acapName, ct).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                final Exception error = task.getError();
                if (task.isCancelled()) {
                    // Without this, a cancelled start has no error and would fall through to
                    // return null, counting as started.
                    throw new CancellationException();
                }
                // An application that is already running counts as started
                if (task.isFaulted() && !(error instanceof VapixApplicationAlreadyRunningException)) {
                    // Any other failure is rethrown unchanged, faulting the returned task.
                    throw error;
                }
                return null;
            }
        });
    }

    protected Task<Void> configureAcapAsync(VapixDevice device, final CancellationToken ct) {
        return Task.forResult(null);
    }

    /**
     * Resolves true when any installed application's name equals acapName exactly, which is
     * case-sensitive; an empty list gives false. A failed listing passes through as a faulted
     * task.
     */
    protected Task<Boolean> isAcapInstalledAsync(VapixDevice device, CancellationToken ct) {
        return applicationsClient.listInstalledApplicationsAsync(device, ct).onSuccess(new Continuation<Collection<VapixApplication>, Boolean>() {
            @Override
            public Boolean then(Task<Collection<VapixApplication>> task) {
                for (VapixApplication application : task.getResult()) {
                    if (acapName.equals(application.getName())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    protected Task<Void> waitForAcapToBeConfigurableAsync(VapixDevice device, CancellationToken ct) {
        return Task.forResult(null);
    }

    /**
     * Opens the asset in the background, then hands the open stream and its size to the client for
     * upload; the stream is not closed here.
     */
    protected Task<Void> uploadAcapAsync(final String acapFilename, final VapixDevice device, final CancellationToken ct) {
        return getAcapAssetAndSizeAsync(acapFilename).onSuccessTask(new Continuation<Pair<InputStream, Integer>, Task<Void>>() {
            @Override
            public Task<Void> then(Task<Pair<InputStream, Integer>> task) {
                final InputStream acapAssetHandle = task.getResult().first;
                final int acapAssetSize = task.getResult().second;
                AxisLog.v("Upload " + acapName + " for " + device);
                return applicationsClient.uploadApplicationAsync(device, acapAssetHandle, acapAssetSize, ct);
            }
        });
    }

    /**
     * Resolves the asset file name to upload for this device; called only when
     * shouldUploadAcapAsync resolved true.
     */
    protected abstract Task<String> getAcapFilenameAsync(VapixDevice device, CancellationToken ct);

    /**
     * continueWith also runs on failure, so the error is inspected here: only a VapixException
     * other than VapixApplicationNotFoundException faults the returned task, while any other
     * error, or cancellation, lets the chain go on.
     */
    private Task<Void> removeAcapAsync(VapixDevice device, final CancellationToken ct) {
        return applicationsClient.removeApplicationAsync(device, acapName, ct).continueWith(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws VapixException {
                final Exception error = task.getError();
                // A missing application needs no removal
                if (task.isFaulted() && (error instanceof VapixException)) {
                    if (!(error instanceof VapixApplicationNotFoundException)) {
                        throw (VapixException) error;
                    }
                }

                return null;
            }
        });
    }

    /**
     * Chains the subclass's file name lookup into the upload; a failed lookup skips the upload and
     * faults the chain.
     */
    private Task<Void> prepareAndUploadAsync(final VapixDevice device, final CancellationToken ct) {
        return getAcapFilenameAsync(device, ct).onSuccessTask(new Continuation<String, Task<Void>>() {
            @Override
            public Task<Void> then(Task<String> task) {
                final String acapFilename = task.getResult();
                return uploadAcapAsync(acapFilename, device, ct);
            }
        });
    }

    private Task<Pair<InputStream, Integer>> getAcapAssetAndSizeAsync(final String acapFilename) {
        // Asset reads block, so both the stream and the size are obtained on a Bolts background
        // thread.
        return Task.callInBackground(new Callable<Pair<InputStream, Integer>>() {
            @Override
            public Pair<InputStream, Integer> call() throws IOException {
                InputStream acapAssetHandle = acapAsset.getAcap(acapFilename);
                int assetSize;
                try {
                    // The long length is narrowed to int. If reading it fails, the already opened
                    // stream is closed before rethrowing, so only a successful call leaves a
                    // stream open for the caller.
                    assetSize = (int) acapAsset.getAcapSize(acapFilename);
                } catch (Exception e) {
                    acapAssetHandle.close();
                    throw e;
                }

                return new Pair<>(acapAssetHandle, assetSize);
            }
        });
    }
}
