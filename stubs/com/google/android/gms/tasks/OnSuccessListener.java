// Stand-in for Google Play services Tasks (com.google.android.gms.tasks, outside code that no registry
// here serves): a plain task that completes once; listeners run on the main thread. Only the members
// the tree calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
