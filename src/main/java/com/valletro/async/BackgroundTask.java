package com.valletro.async;

import android.os.AsyncTask;

/**
 * A task whose doInBackground runs on a worker thread and whose onPostExecute runs on the main
 * thread with its result. The array passed to execute reaches doInBackground as it is, so a
 * subclass may cast it back to its own type (String[], Integer[]).
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
}
