package com.garletia.connectivity.mule.persistence.model.provider;

import java.util.List;
import java.util.Objects;

/**
 * Selects a field by its path, from the root when not relative. Its string form joins the path with
 * '/' and starts with '/' when the selector is not relative.
 *
 */
public class SerializedObjectFieldSelector implements SerializedTypeReferenceExpression {

  private static final String SEPARATOR = "/";

  /**
   * Kept as given, so it may be null; a null selector prints as not relative.
   */
  private final Boolean relative;
  private final List<String> path;

  public SerializedObjectFieldSelector(Boolean relative, String... path) {
    this.relative = relative;
    // List.of makes an unmodifiable copy and throws NullPointerException on a null array or a null
    // element.
    this.path = List.of(path);
  }

  /**
   * Reads the string form: "/body/id" is absolute with path [body, id], "id" is relative with path
   * [id].
   */
  public static SerializedObjectFieldSelector create(String selector) {
    // An empty string counts as relative, with path [""].
    boolean relative = !selector.startsWith(SEPARATOR);
    String path = relative ? selector : selector.substring(SEPARATOR.length());
    // The limit of -1 keeps trailing empty parts. "/a/" gives [a, ""], and toString returns "/a/"
    // again.
    return new SerializedObjectFieldSelector(relative, path.split(SEPARATOR, -1));
  }

  public Boolean getRelative() {
    return relative;
  }
  public List<String> getPath() {
    return path;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof SerializedObjectFieldSelector)) {
      return false;
    }
    SerializedObjectFieldSelector that = (SerializedObjectFieldSelector) other;
    // A null relative equals only null, so a null selector does not equal a false one even though
    // both print the same.
    return Objects.equals(relative, that.relative) && path.equals(that.path);
  }

  @Override
  public int hashCode() {
    return Objects.hash(relative, path);
  }

  @Override
  public String toString() {
    // Anything other than TRUE, null included, prints with the leading separator.
    return (Boolean.TRUE.equals(relative) ? "" : SEPARATOR) + String.join(SEPARATOR, path);
  }
}
