/*
 * Coordinates TV setup from the phone. fetchCamerasFromTv passes straight through to the HTTP
 * manager. sendConfiguration creates one random account and adds it, in parallel through
 * PwdGrpClient, to one device per serial number. Only if none of those calls faults does it post a
 * JSON configuration to the TV; that JSON lists each serial with its address, port and video
 * sources, together with the account's name and password. A faulted account step is rethrown, so
 * the TV gets no configuration.
 */
package com.dortedex.companion.tv;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.dortedex.companion.connectapi.CompanionDevice;
import com.dortedex.companion.connectapi.vapixservice.CompanionVapixDevice;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.pwdgrp.PwdGrpClient;
import com.dortedex.lib.vapix3.pwdgrp.VapixUser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Model that takes care of TV<->Android communication functionality.
 */
public class TvConfigurationModel {

    /**
     * Prefix of every generated account name, followed by 12 hex digits.
     */
    private static final String VIEWER_USER_PREFIX = "tv";
    private final HttpTvConfigurationManager httpTvConfigurationManager;

    TvConfigurationModel(final String tvAddress) {
        httpTvConfigurationManager = new HttpTvConfigurationManager(tvAddress);
    }

    /**
     * Fetches and parses connection info from the TV.
     *
     * @return Task that either contains a list of serial numbers supported by the TV or an exception
     * with a cause.
     */
    Task<List<String>> fetchCamerasFromTv(final CancellationToken cancellationToken) {
        return httpTvConfigurationManager.fetchCamerasFromTvAsync(cancellationToken);
    }

    /**
     * Sends the passed cameras as a JSON block to the TV.
     *
     * @return Task that returns the empty result or an exception with a cause.
     */
    Task<Void> sendConfiguration(final Set<CompanionDevice> cameras,
                                 final CancellationToken cancellationToken) {

        // Deduplicating by serial means a camera with several video sources gets the account added
        // only once.
        final Collection<VapixDevice> uniqueDevices = uniqueVapixDevicesFromCameras(cameras);
        final VapixUser generatedUser = generateViewerUser();
        return addUserToVapixDevicesAsync(uniqueDevices, generatedUser, cancellationToken)
            .continueWithTask(new Continuation<List<Void>, Task<Void>>() {
                @Override
                public Task<Void> then(final Task<List<Void>> task) throws Exception {
                    // Rethrowing makes the returned task fault with the same error as the failed
                    // account addition.
                    if (task.isFaulted()) {
                        throw task.getError();
                    }

                    final String jsonString = getJsonString(cameras, generatedUser);
                    return httpTvConfigurationManager.sendConfigurationToTvAsync(jsonString);
                }
            }, cancellationToken);
    }

    /* Keeps one device per serial number. If several cameras share a serial number
     * any of them may be returned.
     */
    private Collection<VapixDevice> uniqueVapixDevicesFromCameras(final Collection<CompanionDevice> cameras) {
        // A later put for the same serial replaces the earlier device.
        final Map<String, VapixDevice> serialNumberToDeviceMap = new HashMap<String, VapixDevice>();

        for (final CompanionDevice camera : cameras) {
            final CompanionVapixDevice device = camera.toVapixDevice();
            serialNumberToDeviceMap.put(camera.getSerialNumber(), device);
        }

        return serialNumberToDeviceMap.values();
    }

    private Task<List<Void>> addUserToVapixDevicesAsync(
        final Collection<VapixDevice> vapixDeviceList,
        final VapixUser vapixUser,
        final CancellationToken cancellationToken)
    {
        final PwdGrpClient pwdGrpClient = new PwdGrpClient();
        final List<Task<Void>> addUserTaskList = new ArrayList<Task<Void>>();

        for (final VapixDevice vapixDevice : vapixDeviceList) {
            final Task<Void> task = pwdGrpClient.addUserAsync(vapixDevice, cancellationToken, vapixUser);
            addUserTaskList.add(task);
        }
        // whenAllResult completes only after every add-user task finishes and faults if any of
        // them faulted; for an empty collection it completes at once.
        return Task.whenAllResult(addUserTaskList);
    }

    private VapixUser generateViewerUser() {
        // The set passed to the new account contains the single group "viewer".
        final Set<String> userGroupSet = Collections.singleton("viewer");
        return new VapixUser(generateUserName(), generatePassword(), "users", userGroupSet, "");
    }

    private String generateUserName() {
        final int randomHash = UUID.randomUUID().hashCode();
        // The int hash fits in at most 8 hex digits, and negative values print as their two's
        // complement, so zero-padding to 12 keeps the length fixed: a hash of 255 gives
        // "tv0000000000FF".
        return String.format(Locale.US, VIEWER_USER_PREFIX + "%012X", randomHash);
    }

    private String generatePassword() {
        // A UUID string has 36 characters including four hyphens, so the password is 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    private String getJsonString(final Set<CompanionDevice> cameras, final VapixUser userData) {
        // Unlike uniqueVapixDevicesFromCameras, this keeps every camera for a serial so that each
        // video source appears in the JSON.
        final Map<String, List<CompanionDevice>> devices = cameraListsForSerialNumbers(cameras);
        final List<TvConfigurationDevice> configDevices = new ArrayList<>(devices.size());
        for (final Map.Entry<String, List<CompanionDevice>> entry : devices.entrySet()) {
            final String serialNumber = entry.getKey();
            final List<CompanionDevice> deviceList = entry.getValue();
            // Address and port for the whole group come from its first camera, and the list is
            // never empty because it is created only when a camera is added to it.
            final CompanionDevice firstDevice = deviceList.get(0);

            final List<TvConfigurationDeviceVideoSource> videoSourceList = new ArrayList<>();
            for (final CompanionDevice device : deviceList) {
                // Builds the profile name from the serial and video source, e.g. serial "ABC123"
                // with source 1 gives "ACC_High_ABC123_1".
                final String streamProfile = getStreamProfileName(device, false);
                final TvConfigurationDeviceVideoSource videoSource = new TvConfigurationDeviceVideoSource(device.getVideoSource(),
                        device.getVideoSourceName(), streamProfile);
                videoSourceList.add(videoSource);
            }

            // The last two flags are the constant false and the negation of the first camera's
            // RTSP live-auth support.
            final TvConfigurationDevice deviceJson = new TvConfigurationDevice(serialNumber,
                    firstDevice.getAddress(), firstDevice.getPort(), videoSourceList, false,
                    !firstDevice.hasRtspStreamAuthLiveSupport());
            configDevices.add(deviceJson);
        }

        // Embeds the same generated credentials that were added to the cameras before this method
        // runs.
        final TvConfiguration configuration = new TvConfiguration(userData.getName(), userData.getPassword(), configDevices);
        return new Gson().toJson(configuration);
    }

    private Map<String, List<CompanionDevice>> cameraListsForSerialNumbers(final Set<CompanionDevice> cameras) {
        final Map<String, List<CompanionDevice>> serialNumberToCamerasMap = new HashMap<>();
        for (final CompanionDevice camera : cameras) {
            final String serialNumber = camera.getSerialNumber();
            List<CompanionDevice> cameraList = serialNumberToCamerasMap.get(serialNumber);
            if (cameraList == null) {
                cameraList = new ArrayList<>();
                serialNumberToCamerasMap.put(serialNumber, cameraList);
            }
            cameraList.add(camera);
        }
        return serialNumberToCamerasMap;
    }

    /**
     * The name depends only on the camera's serial number and video source.
     */
    private String getStreamProfileName(final CompanionDevice camera, boolean isTunnelDevice) {
        return "ACC_High_" + camera.getSerialNumber() + "_" + camera.getVideoSource();
    }

}
