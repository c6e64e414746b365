package com.belnerix.updatestatus;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo on the AsyncTask worker thread, then its onComplete on the UI
 * thread once all the work is done.
 */
public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Void, IAsyncCallback[]> {

	@Override
	protected IAsyncCallback[] doInBackground(IAsyncCallback... callbacks) {
		// Each workToDo runs in turn on one thread, so a slow one holds back the rest and every
		// onComplete.
		for (IAsyncCallback callback : callbacks) {
			callback.workToDo();
		}
		// The same array goes back unchanged, so onPostExecute calls onComplete on the same
		// callbacks in the same order.
		return callbacks;
	}

	@Override
	protected void onPostExecute(IAsyncCallback[] callbacks) {
		for (IAsyncCallback callback : callbacks) {
			callback.onComplete();
		}
	}
}
