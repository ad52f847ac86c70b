/*
 * Abstract base for the OAuth2 grants. Each subclass passes its GrantType, and the constructor
 * stores that grant's name as the subType, with type fixed to oauth2. Refresh URL, scopes and
 * token URL are kept as given.
 */
package com.garletia.connectivity.mule.persistence.model.connection.oauth;

import com.garletia.connectivity.mule.persistence.model.connection.HttpAuthenticationType;

import java.util.List;

/**
 * OAuth2 authentication; the subType is the grant type's name.
 *
 */
public abstract class OAuth2AuthenticationType extends HttpAuthenticationType {

  public enum GrantType {
    authorizationCode, clientCredentials, password, implicit;

    /**
     * Throws IllegalArgumentException for a name that is not a constant's.
     */
    public static GrantType fromString(String grantType) {
      // valueOf is case-sensitive: "clientCredentials" works, but "ClientCredentials" throws. A
      // null name throws NullPointerException.
      return valueOf(grantType);
    }
  }

  protected final String refreshUrl;
  protected final List<String> scopes;
  protected final String tokenUrl;

  protected OAuth2AuthenticationType(GrantType grantType, String refreshUrl, List<String> scopes, String tokenUrl) {
    // For example, GrantType.clientCredentials gives the subType "clientCredentials", which is the
    // value the test reads back from getSubType().
    super(Type.oauth2, grantType.name());
    this.refreshUrl = refreshUrl;
    // Stored as given, not copied.
    this.scopes = scopes;
    this.tokenUrl = tokenUrl;
  }

  public String getRefreshUrl() {
    return refreshUrl;
  }
  public List<String> getScopes() {
    return scopes;
  }
  public String getTokenUrl() {
    return tokenUrl;
  }

  @Override
  public String toString() {
    // getSimpleName() lets subclasses without their own toString print under their own class name.
    return getClass().getSimpleName() + "{" +
            "type=" + getType() +
            ", subType='" + getSubType() + '\'' +
            ", refreshUrl='" + getRefreshUrl() + '\'' +
            ", scopes=" + getScopes() +
            ", tokenUrl='" + getTokenUrl() + '\'' +
            '}';
  }
}
