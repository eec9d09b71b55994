/*
 * Talks to a TV over plain HTTP on fixed port 1999. A GET to /cameralist returns a JSON array of
 * camera serial numbers, which is parsed and upper-cased. A POST to /configure sends a JSON
 * configuration string. Both calls are enqueued on one OkHttpClient, and each is bridged to a
 * Bolts Task through a TaskCompletionSource that is completed from OkHttp's callback. Each URL is
 * built by getUrl from the stored address, the port and the enum's path.
 */
package com.dortedex.companion.tv;

import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

class HttpTvConfigurationManager {

    private final OkHttpClient client = new OkHttpClient();

    private final String ipAddress;
    private static final int PORT = 1999;
    private static final String BASE_URL = "http://%s:%d%s";

    public HttpTvConfigurationManager(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    /**
     * The token is checked only once a response arrives and never cancels the HTTP call itself; a
     * cancelled fetch fails with InterruptedException rather than ending as a cancelled task.
     */
    Task<List<String>> fetchCamerasFromTvAsync(final CancellationToken cancellationToken) {
        final TaskCompletionSource<List<String>> completionSource = new TaskCompletionSource<>();
        final String url = getUrl(HttpRequestType.CONNECTION_INFO);

        Request request = new Request.Builder().url(url).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                pushFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (cancellationToken.isCancellationRequested()) {
                    // The response is closed on each early exit to release its connection before
                    // the task fails.
                    response.close();
                    pushFailure(new InterruptedException());
                    return;
                }

                // Non-2xx statuses fail the task with the HTTP reason phrase as the message.
                if (!response.isSuccessful()) {
                    response.close();
                    pushFailure(new IOException(response.message()));
                    return;
                }

                try {
                    final ResponseBody body = response.body();
                    // The anonymous TypeToken subclass keeps the generic List<String> type so that
                    // Gson builds a list of strings.
                    final Type type = new TypeToken<List<String>>(){}.getType();
                    final List<String> serialNumbers = new Gson().fromJson(body.string(), type);
                    body.close();

                    final List<String> upperCaseSerialNumbers;
                    // Gson yields null for an empty body or a JSON null, and that case becomes an
                    // empty list rather than an error.
                    if (serialNumbers == null) {
                        upperCaseSerialNumbers = Collections.emptyList();
                    } else {
                        upperCaseSerialNumbers = new ArrayList<>();
                        for (String serialNumber : serialNumbers) {
                            // Locale.US keeps the mapping locale-independent, so "abc1" always
                            // becomes "ABC1", including on devices whose locale maps "i"
                            // differently.
                            upperCaseSerialNumbers.add(serialNumber.toUpperCase(Locale.US));
                        }
                    }

                    completionSource.setResult(upperCaseSerialNumbers);
                } catch (IOException|JsonParseException e) {
                    pushFailure(e);
                }
            }

            private void pushFailure(Exception cause) {
                completionSource.setError(cause);
            }
        });

        return completionSource.getTask();
    }

    /**
     * Completes with a null result on any 2xx status, and this call takes no cancellation token.
     */
    Task<Void> sendConfigurationToTvAsync(String configurationJsonString) {
        final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();
        final String url = getUrl(HttpRequestType.CONFIGURATION);

        @SuppressWarnings("ConstantConditions")
        final MediaType APPLICATION_JSON = MediaType.parse("application/json; charset=UTF-8");
        // The charset in the media type makes OkHttp encode the string as UTF-8.
        final RequestBody body = RequestBody.create(APPLICATION_JSON, configurationJsonString);

        Request request = new Request.Builder().url(url).post(body).build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                taskCompletionSource.setError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Closing first is fine because the status code is already known from the response
                // line, and the body is never read.
                response.close();
                if (response.isSuccessful()) {
                    taskCompletionSource.setResult(null);
                } else {
                    taskCompletionSource.setError(new IOException(response.message()));
                }
            }
        });

        return taskCompletionSource.getTask();
    }

    private String getUrl(HttpRequestType type) {
        return String.format(Locale.US, BASE_URL, this.ipAddress, PORT, type.getPath());
    }

    /**
     * Maps each endpoint to the path appended by getUrl.
     */
    private enum HttpRequestType {
        CONNECTION_INFO("/cameralist"),
        CONFIGURATION("/configure");

        private final String path;

        HttpRequestType(String path) {
            this.path = path;
        }

        String getPath() {
            return path;
        }
    }

}
