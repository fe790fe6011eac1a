/*
 * Builds an unmodifiable set from varargs, passing each element through Preconditions.checkNotNull
 * into a new HashSet. Duplicate elements collapse into one, and empty input returns the shared
 * empty set.
 */
package com.google.android.libraries.kids.creative.common.collect;

import com.google.android.libraries.kids.creative.common.base.Preconditions;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ImmutableSets {

  public static <T> Set<T> of(T... t) {
    if (t.length == 0) {
      return Collections.emptySet();
    } else {
      Set<T> s = new HashSet<>(t.length);
      for (T tt : t) {
        s.add(Preconditions.checkNotNull(tt));
      }
      return Collections.unmodifiableSet(s);
    }
  }
}
