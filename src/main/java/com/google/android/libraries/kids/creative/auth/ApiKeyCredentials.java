/*
 * Supplies fixed request headers that authenticate with an API key, the app's package name and the
 * SHA-1 hash of its first signing certificate. The package name and hash are read once in the
 * constructor. getRequestMetadata builds the header map on its first call and returns the same map
 * afterward, and refresh is a no-op.
 */
package com.google.android.libraries.kids.creative.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.libraries.kids.creative.common.base.Preconditions;
import com.google.android.libraries.kids.creative.common.collect.ImmutableLists;
import com.google.auth.Credentials;

import java.io.IOException;
import java.net.URI;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Produces headers for authentication via API Keys. */
public final class ApiKeyCredentials extends Credentials {
  private static final String TAG = ApiKeyCredentials.class.getSimpleName();

  private final String apiKey;
  private final String packageName;
  private final String cert;

  private Map<String, List<String>> requestMetadata;

  public ApiKeyCredentials(Context context, String apiKey) {
    // A null API key fails here, at construction.
    this.apiKey = Preconditions.checkNotNull(apiKey);
    this.packageName = context.getApplicationContext().getPackageName();
    // Null when the package or the SHA1 algorithm cannot be found, or when the package reports no
    // signatures.
    this.cert = getCertHex(context);
  }

  @Override
  public String getAuthenticationType() {
    return "APIKey";
  }

  @Override
  public boolean hasRequestMetadata() {
    return true;
  }

  @Override
  public boolean hasRequestMetadataOnly() {
    return true;
  }

  @Override
  public Map<String, List<String>> getRequestMetadata(URI uri) throws IOException {
    // Built once on first use. The uri is ignored, so every request gets the same three headers.
    if (requestMetadata == null) {
      requestMetadata = new HashMap<>(3);
      requestMetadata.put("X-Goog-Api-Key", ImmutableLists.of(apiKey));
      requestMetadata.put("X-Android-Package", ImmutableLists.of(packageName));
      requestMetadata.put("X-Android-Cert", ImmutableLists.of(cert));
    }

    return requestMetadata;
  }

  @Override
  public void refresh() throws IOException {}

  private String getCertHex(Context context) {
    String certHex = null;

    try {
      String packageName = context.getPackageName();
      PackageManager packageManager = context.getPackageManager();
      PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

      // Only the first signature is hashed.
      if (info.signatures != null && info.signatures.length > 0) {
        byte[] cert = info.signatures[0].toByteArray();
        MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
        byte[] sha1 = messageDigest.digest(cert);
        certHex = bytesToHex(sha1);
      }
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
      Log.e(TAG, "Could not get cert: " + e);
    }

    return certHex;
  }

  private static String bytesToHex(byte[] sha1) {
    // Two hex characters per byte, so a 20-byte SHA-1 digest gives a 40-character string.
    StringBuilder builder = new StringBuilder(2 * sha1.length);
    for (byte b : sha1) {
      // %02x prints a byte's unsigned value zero-padded, e.g. 10 → "0a" and -1 → "ff".
      builder.append(String.format("%02x", b));
    }

    // Uppercased, so "0a" becomes "0A".
    return builder.toString().toUpperCase(Locale.getDefault());
  }
}
