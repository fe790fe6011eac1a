package com.google.android.gms.tasks;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TaskCompletionSourceTest {

  @Test
  public void resultCompletesOnce() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    source.setResult("done");

    assertThrows(IllegalStateException.class, () -> source.setResult("again"));
    assertThrows(IllegalStateException.class, () -> source.setException(new Exception()));
    assertFalse(source.trySetException(new Exception()));
  }

  @Test
  public void exceptionCompletesOnceAndNullIsRefused() {
    TaskCompletionSource<String> source = new TaskCompletionSource<>();
    assertThrows(NullPointerException.class, () -> source.setException(null));
    assertThrows(NullPointerException.class, () -> source.trySetException(null));

    assertTrue(source.trySetException(new Exception("first")));
    assertFalse(source.trySetException(new Exception("second")));
    assertThrows(IllegalStateException.class, () -> source.setResult("late"));
  }
}
