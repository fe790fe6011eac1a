package com.google.android.libraries.kids.creative.common.base;

/**
 * Joins the string forms of the parts with a separator, so ["a", "b"] on "," gives "a,b".
 */
public final class Joiner {

  private final String separator;

  private Joiner(String separator) {
    this.separator = Preconditions.checkNotNull(separator);
  }

  public static Joiner on(String separator) {
    return new Joiner(separator);
  }

  public String join(Iterable<?> parts) {
    StringBuilder builder = new StringBuilder();
    String next = "";
    for (Object part : parts) {
      builder.append(next).append(part);
      next = separator;
    }
    return builder.toString();
  }
}
