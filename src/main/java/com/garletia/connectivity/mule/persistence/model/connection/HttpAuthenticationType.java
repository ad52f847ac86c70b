package com.garletia.connectivity.mule.persistence.model.connection;

/**
 * How a connection authenticates over HTTP; basic and bearer need nothing beyond the type and
 * subType.
 *
 */
public class HttpAuthenticationType {

  public enum Type {
    /**
     * The constant names are the serialized strings. An unknown name such as "digest" throws
     * IllegalArgumentException.
     */
    oauth2, apiKey, basic, bearer;

    /**
     * Throws IllegalArgumentException for a name that is not a constant's.
     */
    public static Type fromString(String type) {
      return valueOf(type);
    }
  }

  protected final Type type;
  protected final String subType;

  public HttpAuthenticationType(Type type, String subType) {
    this.type = type;
    this.subType = subType;
  }

  public Type getType() {
    return type;
  }
  public String getSubType() {
    return subType;
  }

  @Override
  public String toString() {
    // Uses the runtime class name, so a subclass without its own toString still prints its own
    // name.
    return getClass().getSimpleName() + "{" +
            "type=" + getType() +
            ", subType='" + getSubType() + '\'' +
            '}';
  }
}
