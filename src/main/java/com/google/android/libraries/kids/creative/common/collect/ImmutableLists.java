/*
 * Builds unmodifiable lists from varargs or from a collection, passing each element through
 * Preconditions.checkNotNull. Empty input returns the shared empty list. Otherwise the elements
 * are added in order to a new ArrayList, so later changes to the source collection or array do not
 * show in the result.
 */
package com.google.android.libraries.kids.creative.common.collect;

import com.google.android.libraries.kids.creative.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class ImmutableLists {

  public static <T> List<T> of(T... t) {
    if (t.length == 0) {
      return Collections.emptyList();
    } else {
      List<T> l = new ArrayList<>(t.length);
      for (T tt : t) {
        l.add(Preconditions.checkNotNull(tt));
      }
      return Collections.unmodifiableList(l);
    }
  }

  public static <T> List<T> copyOf(Collection<? extends T> c) {
    Preconditions.checkNotNull(c);
    if (c.size() == 0) {
      return Collections.emptyList();
    } else {
      List<T> l = new ArrayList<>(c.size());
      for (T t : c) {
        l.add(Preconditions.checkNotNull(t));
      }
      return Collections.unmodifiableList(l);
    }
  }
}
