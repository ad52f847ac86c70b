package com.garletia.connectivity.mule.persistence.model.connection;

/**
 * API key authentication: the key is sent under the given name, in a header, query parameter or
 * cookie.
 *
 */
public class ApiKeyHttpAuthenticationType extends HttpAuthenticationType {

  public enum In {
    /**
     * valueOf is case-sensitive, so "Header" is rejected while "header" is accepted.
     */
    header, query, cookie;

    /**
     * Throws IllegalArgumentException for a name that is not a constant's.
     */
    public static In fromString(String in) {
      return valueOf(in);
    }
  }

  protected final In in;
  protected final String name;

  public ApiKeyHttpAuthenticationType(String subType, In in, String name) {
    // The type is always apiKey; subType is kept as given.
    super(Type.apiKey, subType);
    this.in = in;
    this.name = name;
  }

  public In getIn() {
    return in;
  }
  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "ApiKeyHttpAuthenticationType{" +
            "type=" + getType() +
            ", subType='" + getSubType() + '\'' +
            ", in=" + getIn() +
            ", name='" + getName() + '\'' +
            '}';
  }
}
