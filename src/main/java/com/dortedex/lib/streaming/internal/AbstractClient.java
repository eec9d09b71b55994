package com.dortedex.lib.streaming.internal;

import com.dortedex.lib.log.AxisLog;
import com.dortedex.lib.streaming.StreamRequest;
import com.dortedex.lib.streaming.data.FrameStepInfo;
import com.dortedex.lib.util.TimeoutTask;

/**
 * Runs the client lifecycle on its own thread: setup under a timeout, then a loop that reacts to
 * VideoController states.
 */
public abstract class AbstractClient extends Thread {
    private static final String TAG = "AbstractClient";
    private static final int OPEN_STREAM_TIMEOUT_MILLIS = 30000;
    /**
     * This is cleared only in the STOPPING branch, so the loop runs until the controller stops.
     */
    private boolean running = true;
    protected final Object synchronizeFrameLock = new Object();
    protected boolean isStreamPaused = false;

    protected final VideoController videoController;
    protected VideoController.ThreadClient threadClient;

    public AbstractClient(VideoController vc, VideoController.ThreadClient client) {
        videoController = vc;
        threadClient = client;
        // The client is registered before the thread starts, so the controller can track its
        // acknowledgements.
        videoController.register(client);
    }

    /**
     * If clientSetup() has not returned within 30 s, the stream fails with OPENING_STREAM_TIMEOUT.
     */
    private TimeoutTask setupTimeoutTask = new TimeoutTask("SetupTimeoutTask", new Runnable() {
        @Override
        public void run() {
            videoController.error(VideoController.Error.OPENING_STREAM_TIMEOUT);
            AxisLog.e(TAG, "Setup timer timed out.");
        }
    }, OPEN_STREAM_TIMEOUT_MILLIS);

    @Override
    public void run() {
        AxisLog.d(TAG, threadClient  + " started.");
        setName(threadClient.toString());

        try {
            // Setup the client
            setupTimeoutTask.setName("SetupTimeoutTask - " + threadClient);
            setupTimeoutTask.start();
            try {
                clientSetup();
            } finally {
                setupTimeoutTask.stop();
            }

            // States other than STARTING and STOPPING are ignored, and the state is read again.
            while (running) {
                VideoState state = videoController.getState();
                switch (state) {
                    case STARTING:
                        AxisLog.d(TAG, "PLAYING in " + threadClient.toString());
                        // This is acknowledged before clientPlay() blocks, so the controller can
                        // move to PLAYING.
                        videoController.acknowledgeNewState(threadClient);
                        // State is now PLAYING
                        clientPlay();
                        AxisLog.d(TAG, "Playing Completed for " + threadClient.toString());
                        // PlayBack has finished either by tear down from the main thread of finished playing we wait for STOP
                        clientDone();
                        break;
                    case STOPPING:
                        AxisLog.d(TAG, "STOPPING in " + threadClient.toString());
                        // running is cleared first so the loop exits after this pass. The
                        // acknowledgement comes after clientStop(), so the controller only sees
                        // the stop once resources are released.
                        running = false;
                        clientStop();
                        // We can now STOP the ThreadClient
                        videoController.acknowledgeNewState(threadClient);
                        AxisLog.d(TAG, "STOPPED in " + threadClient.toString());
                        break;
                    default:
                        break;
                }
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            AxisLog.e("Unable to run thread for " + threadClient.toString(), e);
            videoController.error(VideoController.Error.READING_STREAM);
        }
        AxisLog.v(TAG, "Thread finished.");
    }

    public boolean isRunning() {
        return running;
    }

    // Workhorse to setup the client
    protected abstract void clientSetup();

    // Pause the stream
    public abstract void pauseStream();

    // Resume stream execution
    public abstract void resumeStream();

    // Called when playing should start
    protected abstract void clientPlay();

    /**
     * Calculate the new target time based on the difference between the event start time in the
     * StreamRequest and the current time.
     *
     * @param streamRequest: Request that specifies all parameters
     * @param currentTimeMillis: The current time in milliseconds
     * @return The new target time for the event stream to play, or the current target time if
     * there was no event start time or current time.
     */
    protected long calculateTargetTime(StreamRequest streamRequest, long currentTimeMillis) {
        // The result is in microseconds. With an event start of 10000 ms and a current time of
        // 7000 ms, it is 3000000. It is negative when the event started in the past.
        if (streamRequest.getEventStartTimeInMillis() > 0 && currentTimeMillis > 0) {
            long timeToEventStartMicros = (streamRequest.getEventStartTimeInMillis() - currentTimeMillis) * 1000L;
            AxisLog.d("Calculated new target time: " + timeToEventStartMicros);
            return timeToEventStartMicros;
        }
        return streamRequest.getTargetTimeInMillis() * 1000L;
    }

    // Reset the client
    public void clientReset() {
        throw new UnsupportedOperationException("This method is not overridden.");
    }

    /**
     * Stop the client and release all resources
     */
    protected abstract void clientStop();

    /**
     * Called after playing has completed; waits until the VideoController is stopping.
     */
    protected void clientDone() {
        AxisLog.d(TAG, "clientDone() for " + threadClient.toString());
        // This polls every 20 ms. An interrupt is logged, and waiting continues.
        while (!videoController.isStopping()) {
            // Wait for state change
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                AxisLog.exception(e);
            }
        }
    }

    /**
     * Returns false when stopping or stopped. When paused, it blocks until continueExecution()
     * notifies, then returns true only if the stream is no longer paused.
     */
    protected boolean sleepIfPaused() {
        synchronized (synchronizeFrameLock){
            if (videoController.isStopping() || videoController.isStopped()) {
                return false;
            }
            if (isStreamPaused) {
                try {
                    synchronizeFrameLock.wait();
                } catch (InterruptedException e) {
                    // OK
                }
                return !isStreamPaused;
            }
            return true;
        }
    }

    protected void continueExecution(boolean continueExecution) {
        synchronized (synchronizeFrameLock) {
            isStreamPaused = !continueExecution;
            // notify() wakes at most one thread waiting in sleepIfPaused().
            synchronizeFrameLock.notify();
        }
    }

    public abstract void frameStepWithInfo(FrameStepInfo frameStepInfo);
}
