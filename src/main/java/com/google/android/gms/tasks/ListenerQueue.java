package com.google.android.gms.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

class ListenerQueue<TResult> {
  private Queue<CompletionListener<TResult>> listeners;
  private final Object lock = new Object();
  private boolean isExecuting;

  /**
   * Queues a listener for the next drain; the queue is created on the first add.
   */
  public void add(CompletionListener<TResult> listener) {
    synchronized (lock) {
      if (listeners == null) {
        listeners = new ArrayDeque<CompletionListener<TResult>>();
      }
      listeners.add(listener);
    }
  }

  /**
   * Notifies the queued listeners of the task; only one caller drains the queue at a time.
   */
  public void drain(Task<TResult> task) {
    // Only one caller drains at a time. A concurrent caller returns at once, because the running
    // loop keeps polling until the queue is empty.
    synchronized (lock) {
      if (listeners == null) {
        return;
      }

      if (isExecuting) {
        return;
      }

      isExecuting = true;
    }

    while (true) {
      CompletionListener<TResult> item;
      synchronized (lock) {
        item = listeners.poll();
        if (item == null) {
          isExecuting = false;
          return;
        }
      }

      // Runs outside the lock, so a listener may queue more items.
      item.onComplete(task);
    }
  }
}
