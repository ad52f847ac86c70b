/*
 * Authorization-code grant, adding the authorization URL to the token, refresh and scope fields of
 * its parent.
 */
package com.garletia.connectivity.mule.persistence.model.connection.oauth;

import java.util.List;

/**
 * OAuth2 authentication with the authorization code grant.
 *
 */
public class OAuth2AuthCodeAuthenticationType extends OAuth2AuthenticationType {

  protected final String authorizationUrl;

  public OAuth2AuthCodeAuthenticationType(String refreshUrl, List<String> scopes, String authorizationUrl, String tokenUrl) {
    // Fixes the subType to "authorizationCode". Note that the constructor takes authorizationUrl
    // before tokenUrl, while the parent's order is refresh, scopes, token.
    super(GrantType.authorizationCode, refreshUrl, scopes, tokenUrl);
    this.authorizationUrl = authorizationUrl;
  }

  public String getAuthorizationUrl() {
    return authorizationUrl;
  }

  @Override
  public String toString() {
    // Overrides the parent's toString so that authorizationUrl is printed as well.
    return "OAuth2AuthCodeAuthenticationType{" +
            "type=" + getType() +
            ", subType='" + getSubType() + '\'' +
            ", refreshUrl='" + getRefreshUrl() + '\'' +
            ", scopes=" + getScopes() +
            ", authorizationUrl='" + getAuthorizationUrl() + '\'' +
            ", tokenUrl='" + getTokenUrl() + '\'' +
            '}';
  }
}
