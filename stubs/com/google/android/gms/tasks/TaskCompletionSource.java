// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, outside code that no registry
// here serves): a plain task that completes once; listeners run on the main thread. Only the members
// the tree calls.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {
    private final StandInTask task = new StandInTask();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.complete(result, null);
    }

    /**
     * A null exception is not checked here and completes the task as a success; the library
     * rejects null.
     */
    public void setException(Exception e) {
        task.complete(null, e);
    }

    private final class StandInTask extends Task<TResult> {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<Runnable> pending = new ArrayList<>();
        private boolean complete;
        private TResult result;
        private Exception exception;

        synchronized void complete(TResult value, Exception e) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            for (Runnable r : pending) {
                main.post(r);
            }
            pending.clear();
        }

        private synchronized void whenComplete(Runnable r) {
            if (complete) {
                main.post(r);
            } else {
                pending.add(r);
            }
        }

        @Override
        public synchronized boolean isComplete() {
            return complete;
        }

        @Override
        public synchronized boolean isSuccessful() {
            return complete && exception == null;
        }

        @Override
        public synchronized TResult getResult() {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            // A failed task throws a plain RuntimeException wrapping its exception here; the
            // library throws RuntimeExecutionException.
            if (exception != null) {
                throw new RuntimeException(exception);
            }
            return result;
        }

        @Override
        public synchronized Exception getException() {
            return exception;
        }

        @Override
        public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
            whenComplete(() -> {
                if (exception == null) {
                    listener.onSuccess(result);
                }
            });
            return this;
        }

        @Override
        public Task<TResult> addOnFailureListener(OnFailureListener listener) {
            whenComplete(() -> {
                if (exception != null) {
                    listener.onFailure(exception);
                }
            });
            return this;
        }

        @Override
        public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
            whenComplete(() -> listener.onComplete(this));
            return this;
        }
    }
}
