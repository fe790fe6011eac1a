package com.google.android.gms.tasks;

/**
 * A listener that ListenerQueue notifies once the task is complete.
 */
interface CompletionListener<TResult> {
  void onComplete(Task<TResult> task);
}
