/*
 * Holds a task's single outcome, either a result or an exception, which is set once under a lock
 * and then announced by draining the listener queue. setResult and setException fail the state
 * check if an outcome already exists, while trySetException reports that case by returning false.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

final class TaskImpl<TResult> extends Task<TResult> {
  private final Object lock = new Object();
  private final ListenerQueue<TResult> listenerQueue = new ListenerQueue<TResult>();

  private boolean isComplete;
  private TResult result;
  private Exception exception;

  private void checkNotComplete() {
    Preconditions.checkState(!isComplete, "Task is already complete");
  }

  public void setException(Exception exception) {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (lock) {
      checkNotComplete();
      isComplete = true;
      this.exception = exception;
    }

    // The drain runs after the state lock is released, so listener callbacks never run while that
    // lock is held.
    listenerQueue.drain(this);
  }

  public void setResult(TResult result) {
    synchronized (lock) {
      checkNotComplete();
      isComplete = true;
      this.result = result;
    }

    listenerQueue.drain(this);
  }

  public boolean trySetException(Exception exception) {
    Preconditions.checkNotNull(exception, "Exception must not be null");
    synchronized (lock) {
      if (isComplete) {
        return false;
      }

      isComplete = true;
      this.exception = exception;
    }

    listenerQueue.drain(this);
    return true;
  }
}
