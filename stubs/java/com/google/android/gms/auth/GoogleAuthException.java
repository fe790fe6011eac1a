// Stand-in for the sign-in service's failure, from Play Services auth.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
  public GoogleAuthException(String message) {
    super(message);
  }
}
