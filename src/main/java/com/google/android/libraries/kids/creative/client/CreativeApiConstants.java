package com.google.android.libraries.kids.creative.client;

import com.google.android.libraries.kids.creative.common.collect.ImmutableSets;

import java.util.Set;

/** Creative API constants including auth scopes and backend service hosts. */
public class CreativeApiConstants {

  public static final Set<String> SCOPES =
      ImmutableSets.of("https://www.googleapis.com/auth/kid.hub");

  /**
   * Read when each gRPC client is built, so a change affects only clients created afterwards.
   */
  public static String host = "creative.googleapis.com";
}
