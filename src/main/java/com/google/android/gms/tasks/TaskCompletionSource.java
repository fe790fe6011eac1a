/*
 * Exposes the completing side of a task: each call forwards to one private TaskImpl, which stores
 * the outcome and notifies listeners.
 */
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
  private final TaskImpl<TResult> taskImpl = new TaskImpl<TResult>();

  public void setException(Exception exception) {
    taskImpl.setException(exception);
  }

  public void setResult(TResult result) {
    taskImpl.setResult(result);
  }

  public boolean trySetException(Exception exception) {
    return taskImpl.trySetException(exception);
  }
}
