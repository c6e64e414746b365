/*
 * Downloads an audio file from a URL off the main thread, saves it to app-private storage, and
 * reports a numeric status to the controller. doInBackground turns the outcome into a status code,
 * and onPostExecute hands that code to the controller's audioAdRetrieved on the UI thread.
 */
package com.fenvirio;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdAudioTask extends AsyncTask<String, Integer, Integer> {

    /**
     * Status codes that doInBackground returns and onPostExecute forwards unchanged to the
     * controller.
     */
    private final int STATUS_SUCCESS = 0;
    private final int STATUS_BAD_URL = 2;
    private final int STATUS_IO_ERROR = 3;
    private final int STATUS_NOT_FOUND = 4;
    /**
     * A fixed name in private storage, so each successful download overwrites the previous file.
     */
    private final String AUDIO_FILE_NAME = "audioads.mp3";

    private Context context;
    private AdController controller;

    public AdAudioTask(AdController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Integer doInBackground(String... params) {

        HttpURLConnection urlConnection = null;
        try {
            // Only the first argument is read; an empty params array throws, and the catch-all
            // below turns that into STATUS_IO_ERROR.
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod(AdWakeLock.decode(""));
            // Only connecting is limited to five seconds; reading the body uses the default read
            // timeout.
            urlConnection.setConnectTimeout(5000);
            urlConnection.connect();
            switch (urlConnection.getResponseCode()) {
                case HttpURLConnection.HTTP_OK: {

                    InputStream is = urlConnection.getInputStream();
                    FileOutputStream os = context.openFileOutput(AUDIO_FILE_NAME, Context.MODE_PRIVATE);
                    byte buf[] = new byte[128];
                    int size = -1;
                    try {
                        // Copies in 128-byte chunks until read returns -1 at the end of the
                        // stream.
                        while ((size = is.read(buf)) > 0) {
                            os.write(buf, 0, size);
                        }
                    } finally {
                        // Input is closed first and its failure ignored, so the output is still
                        // flushed and closed; an error there reaches the outer catch as
                        // STATUS_IO_ERROR.
                        try {
                            is.close();
                        } catch (IOException ioe) {
                        } finally {
                            os.flush();
                            os.close();
                        }
                    }

                    break;
                }

                // A 404 gets its own code; any other non-200 status, such as 500, gives
                // STATUS_IO_ERROR.
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return STATUS_NOT_FOUND;
                default:
                    return STATUS_IO_ERROR;
            }

        } catch (MalformedURLException e) {
            return STATUS_BAD_URL;
        } catch (IOException e) {
            return STATUS_IO_ERROR;
        } catch (Exception e) {
            return STATUS_IO_ERROR;
        } finally {
            // Runs on every exit path, including the early returns inside the switch.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        // Reached only after a 200 response whose body was fully written to the file.
        return STATUS_SUCCESS;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {

    }

    @Override
    protected void onPostExecute(Integer result) {
        // Not called when the task is cancelled; onCancelled runs instead.
        controller.audioAdRetrieved(result);
    }

    @Override
    protected void onCancelled() {
        AdLog.d("LBAdController", AdRequest.decode(""));
        super.onCancelled();
    }
}
