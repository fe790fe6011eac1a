package com.google.android.libraries.kids.creative.common.base;

public final class MoreObjects {

  /**
   * Starts a string of the form ClassName{name=value, name=value}.
   */
  public static ToStringHelper toStringHelper(Object self) {
    return new ToStringHelper(self.getClass().getSimpleName());
  }

  /** Collects name and value pairs for toString. */
  public static final class ToStringHelper {
    private final String className;
    private final StringBuilder values = new StringBuilder();

    private ToStringHelper(String className) {
      this.className = className;
    }

    public ToStringHelper add(String name, Object value) {
      if (values.length() > 0) {
        values.append(", ");
      }
      values.append(name).append('=').append(value);
      return this;
    }

    @Override
    public String toString() {
      return className + "{" + values + "}";
    }
  }
}
