/*
 * Runs a Runnable through AsyncTask on one of two lazily created shared executors, then optionally
 * runs a follow-up action from onPostExecute on the main thread. runOnCachedPool lets tasks run in
 * parallel, while runOnSingleThread queues them to run one at a time in submission order.
 */
package com.jalvolia.sdk;

import android.os.AsyncTask;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

final class RunnableAsyncTask extends AsyncTask<Void, Void, Void> {
    private static Executor cachedExecutor;
    private static Executor singleExecutor;
    private final Runnable backgroundWork;
    private Runnable postExecuteAction = null;

    private RunnableAsyncTask(Runnable backgroundWork) {
        this.backgroundWork = backgroundWork;
    }

    public static RunnableAsyncTask runOnCachedPool(Runnable task) {
        RunnableAsyncTask ret = new RunnableAsyncTask(task);
        ret.executeOnExecutor(getCachedExecutor());
        return ret;
    }

    /**
     * Synchronized so concurrent first calls create only one pool; the single-thread getter works
     * the same way.
     */
    private static synchronized Executor getCachedExecutor() {
        if (cachedExecutor == null) {
            cachedExecutor = Executors.newCachedThreadPool();
        }
        return cachedExecutor;
    }

    public static RunnableAsyncTask runOnSingleThread(Runnable task) {
        RunnableAsyncTask ret = new RunnableAsyncTask(task);
        ret.executeOnExecutor(getSingleExecutor());
        return ret;
    }

    private static synchronized Executor getSingleExecutor() {
        if (singleExecutor == null) {
            singleExecutor = Executors.newSingleThreadExecutor();
        }

        return singleExecutor;
    }

    /**
     * The factories have already started the task, so this is set afterwards. onPostExecute is
     * delivered on the main thread, so a main-thread caller chaining this call sets the action
     * before it is read.
     */
    public final RunnableAsyncTask setPostExecuteAction(Runnable action) {
        this.postExecuteAction = action;
        return this;
    }

    public final Void doInBackground(Void... v) {
        this.backgroundWork.run();
        return null;
    }

    public final void onPostExecute(Void v) {
        super.onPostExecute(v);
        if (this.postExecuteAction != null) {
            this.postExecuteAction.run();
        }
    }
}
