/*
 * Checks the one-shot completion rules of TaskCompletionSource: once a result or exception is set,
 * the set methods throw IllegalStateException and the try method returns false, and a null
 * exception is refused with NullPointerException. It also checks that ListenerQueue notifies a
 * listener once, even when drained twice.
 */
package com.google.android.gms.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TaskCompletionSourceTest {

  @Test
  public void resultCompletesOnce() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    source.setResult("done");

    // After a result is set, both setters throw, while trySetException reports the refusal by
    // returning false.
    assertThrows(IllegalStateException.class, () -> source.setResult("again"));
    assertThrows(IllegalStateException.class, () -> source.setException(new Exception()));
    assertFalse(source.trySetException(new Exception()));
  }

  @Test
  public void exceptionCompletesOnceAndNullIsRefused() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    // A null exception is refused before anything else is checked, so the source is still open for
    // the trySetException call below.
    assertThrows(NullPointerException.class, () -> source.setException(null));
    assertThrows(NullPointerException.class, () -> source.trySetException(null));

    assertTrue(source.trySetException(new Exception("first")));
    assertFalse(source.trySetException(new Exception("second")));
    assertThrows(IllegalStateException.class, () -> source.setResult("late"));
  }

  @Test
  public void queuedListenerIsNotifiedOnceByDrain() {
    ListenerQueue<String> queue = new ListenerQueue<>();
    List<Task<String>> notified = new ArrayList<>();
    queue.add(notified::add);
    TaskImpl<String> task = new TaskImpl<>();

    queue.drain(task);
    // The second drain finds no queued listener, so notified still holds exactly one entry.
    queue.drain(task);
    assertEquals(List.of(task), notified);
  }
}
