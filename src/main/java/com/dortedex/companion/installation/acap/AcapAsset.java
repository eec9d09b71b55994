/*
 * Gives access to packaged files in the app's assets by name, through the application context's
 * AssetManager: one method opens a stream to read a file, the other reports its byte length.
 */
package com.dortedex.companion.installation.acap;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import com.dortedex.companion.CompanionApplication;

import java.io.IOException;
import java.io.InputStream;

public class AcapAsset {
    private final AssetManager assetManager;

    public AcapAsset() {
        assetManager = CompanionApplication.Companion.getContext().getAssets();
    }

    public InputStream getAcap(String filename) throws IOException {
        return assetManager.open(filename);
    }

    public long getAcapSize(String filename) throws IOException {
        // openFd works only for assets stored uncompressed; try-with-resources closes the
        // descriptor once the length is read.
        try (AssetFileDescriptor fd = assetManager.openFd(filename)) {
            return fd.getLength();
        }
    }
}
