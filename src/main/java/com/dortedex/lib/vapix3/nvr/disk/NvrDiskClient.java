package com.dortedex.lib.vapix3.nvr.disk;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

import com.dortedex.lib.vapix3.InvalidServerResponseVapixException;
import com.dortedex.lib.vapix3.VapixDevice;
import com.dortedex.lib.vapix3.internal.cgi.CgiClient;

import java.util.Collection;

/**
 * Client for NVR disk requests
 */
public class NvrDiskClient {

    private final CgiClient cgiClient;

    /**
     * Create a new client.
     */
    public NvrDiskClient() {
        this(new CgiClient());
    }

    /**
     * Create a new client.
     * @param cgiClient CgiClient used for communication.
     */
    public NvrDiskClient(CgiClient cgiClient) {
        this.cgiClient = cgiClient;
    }

    /**
     * Lists the disks.
     * @param device the device to communicate with
     * @return a Task with a collection of disk responses
     */
    public Task<Collection<NvrListedDiskResponse>> listDisksAsync(
            VapixDevice device, CancellationToken cancellationToken) {
        // onSuccess runs the parser only when the request succeeded. Failures and cancellation
        // pass through, and a parse exception faults the returned task.
        return cgiClient
                .getDataAsync(device, "axis-cgi/nvr/disk/list.cgi", RequestBuilder.makeListDisksRequest(), cancellationToken)
                .onSuccess(new Continuation<byte[], Collection<NvrListedDiskResponse>>() {
                    @Override
                    public Collection<NvrListedDiskResponse> then(Task<byte[]> result)
                            throws InvalidServerResponseVapixException {
                        // The bytes are decoded with the platform default charset.
                        return ResponseParser.parseListResponse(new String(result.getResult()));
                    }
                });
    }

    /**
     * Gets disk information for the specified disk.
     * @param diskId disk id for the disk which you want to get relevant information for
     * @return a Task with a disk response with relevant information for specified disk
     */
    public Task<NvrDiskInformationResponse> getDiskInformationAsync(
            final int diskId, final VapixDevice device, CancellationToken cancellationToken) {
        // The disk id is sent as its decimal string in the id parameter.
        return cgiClient
                .getDataAsync(device, "axis-cgi/nvr/disk/getdiskinformation.cgi", RequestBuilder.getDiskInformationRequest(String.valueOf(diskId)), cancellationToken)
                .onSuccess(new Continuation<byte[], NvrDiskInformationResponse>() {
                    @Override
                    public NvrDiskInformationResponse then(Task<byte[]> result)
                            throws InvalidServerResponseVapixException {
                        // The decoding here also uses the platform default charset.
                        return ResponseParser.parseDiskInfoResponse(new String(result.getResult()));
                    }
                });
    }

}
