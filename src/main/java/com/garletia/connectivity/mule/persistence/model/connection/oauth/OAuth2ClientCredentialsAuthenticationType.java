/*
 * Client-credentials grant with no fields of its own. It prints through the parent's toString
 * under its own class name, with subType "clientCredentials".
 */
package com.garletia.connectivity.mule.persistence.model.connection.oauth;

import java.util.List;

/**
 * OAuth2 authentication with the client credentials grant.
 *
 */
public class OAuth2ClientCredentialsAuthenticationType extends OAuth2AuthenticationType {

  public OAuth2ClientCredentialsAuthenticationType(String refreshUrl, List<String> scopes, String tokenUrl) {
    super(GrantType.clientCredentials, refreshUrl, scopes, tokenUrl);
  }
}
