package com.google.android.gms.tasks;

/**
 * The outcome of an asynchronous operation; TaskCompletionSource completes it.
 */
public abstract class Task<TResult> {
}
