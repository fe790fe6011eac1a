/*
 * Unchecked exception with no message, thrown by Verify.verify when a condition fails.
 */
package com.google.android.libraries.kids.creative.common.base;

public final class VerifyException extends RuntimeException {}
