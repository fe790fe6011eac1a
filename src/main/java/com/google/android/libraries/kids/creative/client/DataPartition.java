/*
 * Names a Creative API data partition and exposes it as request metadata: a single entry mapping
 * "X-Goog-Creative-Partition-Name" to the partition name. The gRPC and HTTP clients receive this
 * object when they are constructed.
 */
package com.google.android.libraries.kids.creative.client;

import com.google.android.libraries.kids.creative.common.base.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Creative API partition information sent as request metadata. */
public final class DataPartition {
  /** Partition with an empty name. */
  public static final DataPartition DEFAULT = forName("");

  private Map<String, String> requestMetadata;

  public static DataPartition forName(String name) {
    return new DataPartition(name);
  }

  private DataPartition(String name) {
    Map<String, String> requestMetadata = new HashMap<>(1);
    requestMetadata.put(
        "X-Goog-Creative-Partition-Name", Preconditions.checkNotNull(name));
    // Wrapped as unmodifiable so callers of getRequestMetadata cannot change the entry that is
    // sent.
    this.requestMetadata = Collections.unmodifiableMap(requestMetadata);
  }

  public Map<String, String> getRequestMetadata() {
    return requestMetadata;
  }
}
