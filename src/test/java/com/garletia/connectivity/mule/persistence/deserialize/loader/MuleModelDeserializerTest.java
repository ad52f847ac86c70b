/*
 * JUnit tests that read examples/connector.json into nested maps, change part of it, run
 * MuleModelDeserializer on it and check the models it gives. They cover catalog references
 * resolved in any order, failures on missing references and keys, provider maps keyed by field
 * selectors, and each authentication subclass. JUnit Jupiter makes a new instance for each test,
 * so the map changes one test makes never reach another.
 */
package com.garletia.connectivity.mule.persistence.deserialize.loader;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garletia.connectivity.mule.persistence.model.MuleConnectorSerializableModel;
import com.garletia.connectivity.mule.persistence.model.MuleOperationSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.ApiKeyHttpAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.connection.HttpAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.connection.MuleConnectionProviderSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.oauth.OAuth2AuthCodeAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.connection.oauth.OAuth2ClientCredentialsAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedContextReferenceVariable;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedObjectFieldSelector;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderArgument;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderReferences;
import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.NotImplementedException;
import org.junit.jupiter.api.Test;
import org.mule.metadata.api.model.MetadataType;
import org.mule.metadata.api.model.ObjectType;
import org.mule.metadata.api.model.StringType;
import org.mule.metadata.persistence.MetadataSerializingException;

class MuleModelDeserializerTest {

  /**
   * Read in the field initializer, so each test instance starts from a fresh copy of the file.
   */
  private final Map<String, Object> connector = load(Files.readString(Path.of("examples/connector.json")));

  /**
   * Declared because the field initializer calls Files.readString, which throws the checked
   * IOException; Java requires every constructor to declare it.
   */
  MuleModelDeserializerTest() throws IOException {}

  @Test
  void referencedCatalogTypesComeOutWhole() {
    // Task is listed first and references User, which references Login, listed last.
    catalog().put("User", load("{'format':'json','type':'Object','fields':[{'key':{'name':'login'},'model':{'type':'@ref:Login'}}]}"));
    // When loadCatalog reaches User, its '@ref:Login' field makes CatalogLoader.findType load
    // Login before Login's own turn in the key walk.
    catalog().put("Login", load("{'format':'json','type':'String'}"));
    MetadataType input = deserialize().getOperations().get(0).getInputType();

    // The cast only succeeds if the reference was replaced by the whole catalog ObjectType, which
    // readReference supplies through its builder.
    ObjectType owner = (ObjectType) field(input, "owner");
    assertInstanceOf(StringType.class, field(owner, "login"));
    assertInstanceOf(StringType.class, field(input, "id"));
  }

  @Test
  void referenceToMissingCatalogEntryFails() {
    // put returns the previous value, which is kept so it can be restored before the second check.
    Object outputType = operation().put("outputType", load("{'format':'json','type':'@ref:Nope'}"));
    assertThrows(MetadataSerializingException.class, this::deserialize);
    // Restored so that the second failure can only come from the removed User entry.
    operation().put("outputType", outputType);
    // With User gone, CatalogLoader.findType finds it in neither map, so readReference gives empty
    // and the load is expected to fail.
    catalog().remove("User");
    assertThrows(MetadataSerializingException.class, this::deserialize);
  }

  @Test
  void operationsSourcesAndProvidersComeOutAsGiven() {
    MuleConnectorSerializableModel model = deserialize();
    MuleOperationSerializableModel operation = model.getOperations().get(0);
    assertEquals("Get task", operation.getDisplayName());
    assertFalse(operation.isPaginated());
    assertEquals(List.of("CLIENT"), operation.getErrorModelList().get(0).getCategories());

    // relative is false, not null, and equals compares the flag, so this key only matches a
    // deserialized key whose flag is also false.
    SerializedObjectFieldSelector key = new SerializedObjectFieldSelector(false, "owner", "login");
    SerializedProviderReferences references = operation.getInputResolvedProviders().get(key);
    // The key is not relative, so toString puts a leading "/" before the joined path.
    assertEquals("/owner/login", operation.getInputResolvedProviders().keySet().iterator().next().toString());
    SerializedProviderArgument argument = references.getValueProviderReference().getArguments().get(0);
    // Parameter selectors are relative here, so their string form is "project" with no leading
    // slash.
    assertEquals(new SerializedObjectFieldSelector(true, "project"), argument.getParameterSelector());
    assertEquals("projectId", ((SerializedContextReferenceVariable) argument.getInputSelector()).getName());
    // The reference holds only a name, which is then looked up among the model's value providers.
    assertTrue(model.getValueProvider(references.getValueProviderReference().getName()).isPaginated());
    assertEquals("describeTask",
                 model.getMetadataProvider(references.getMetadataProviderReference().getName()).getModelReference());

    Map<SerializedObjectFieldSelector, SerializedProviderReferences> sourceProviders =
        model.getSources().get(0).getInputResolvedProviders();
    // create("project") gives relative true with path [project], because there is no leading
    // separator.
    SerializedProviderReferences sourceReferences = sourceProviders.get(SerializedObjectFieldSelector.create("project"));
    // Here the input selector is a field selector rather than a context variable, and it compares
    // equal through its equals override.
    assertEquals(new SerializedObjectFieldSelector(false, "owner", "login"),
                 sourceReferences.getValueProviderReference().getArguments().get(0).getInputSelector());
    // A field may have a value provider without a metadata provider.
    assertEquals(null, sourceReferences.getMetadataProviderReference());
  }

  @Test
  void operationWithoutIsPaginatedFails() {
    // Removes the key from the file's first operation. isPaginated is a primitive on the builder,
    // so there is no null to fall back on.
    operation().remove("isPaginated");
    // The message is expected to name the key in quotes, which points a reader of the failure at
    // the absent field.
    assertTrue(assertThrows(NullPointerException.class, this::deserialize).getMessage().contains("'isPaginated'"));
  }

  @Test
  void connectionsComeOutWithTheirAuthentication() {
    // Appended behind the file's two connections, so these two are read at indexes 2 and 3.
    connections().add(connection("{'type':'oauth2','subType':'clientCredentials','scopes':[],'tokenUrl':'t','refreshUrl':'r'}"));
    connections().add(connection("{'type':'basic','subType':'plain'}"));
    List<MuleConnectionProviderSerializableModel> connections = deserialize().getConnections();

    // The file's first connection is expected to use the authorization-code grant.
    OAuth2AuthCodeAuthenticationType authCode = (OAuth2AuthCodeAuthenticationType) connections.get(0).getAuthenticationType();
    // The example's auth-code connection is expected to carry the same URL for token and refresh.
    assertEquals(authCode.getTokenUrl(), authCode.getRefreshUrl());
    assertEquals("https://auth.example.com/authorize", authCode.getAuthorizationUrl());
    assertTrue(connections.get(0).hasExtensions());
    assertEquals("getCurrentUser", connections.get(0).getTestConnection().getModelReference());

    // The file's second connection is expected to be an API key sent in a header.
    ApiKeyHttpAuthenticationType apiKey = (ApiKeyHttpAuthenticationType) connections.get(1).getAuthenticationType();
    assertEquals(ApiKeyHttpAuthenticationType.In.header, apiKey.getIn());
    assertEquals("X-Api-Key", apiKey.getName());
    assertEquals("ping", connections.get(1).getTestConnection().getModelReference());
    // The hasExtensions value read from the file's second connection is expected to be false.
    assertFalse(connections.get(1).hasExtensions());

    OAuth2ClientCredentialsAuthenticationType clientCredentials =
        (OAuth2ClientCredentialsAuthenticationType) connections.get(2).getAuthenticationType();
    assertEquals("r", clientCredentials.getRefreshUrl());
    assertEquals("clientCredentials", clientCredentials.getSubType());
    HttpAuthenticationType basic = connections.get(3).getAuthenticationType();
    // assertSame on the class checks that basic gets the base class itself, not a subclass.
    assertSame(HttpAuthenticationType.class, basic.getClass());
    assertEquals(HttpAuthenticationType.Type.basic, basic.getType());
    assertEquals("plain", basic.getSubType());
  }

  @Test
  void unsupportedOrIncompleteAuthenticationFails() {
    // Each later step changes this same map, so each check also carries the changes made before
    // it.
    Map<String, Object> authentication = (Map<String, Object>) connections().get(0).get("authenticationType");
    authentication.remove("authorizationUrl");
    // The auth-code grant needs authorizationUrl, and the failure is expected to name it.
    assertTrue(assertThrows(NullPointerException.class, this::deserialize).getMessage().contains("'authorizationUrl'"));

    authentication.put("subType", "password");
    // authorizationUrl is still absent, yet the expected failure is now NotImplementedException,
    // even though password is a GrantType constant.
    String message = assertThrows(NotImplementedException.class, this::deserialize).getMessage();
    assertTrue(message.contains("oauth2") && message.contains("password"), message);

    authentication.put("type", "digest");
    // "digest" names no HttpAuthenticationType.Type constant. IllegalArgumentException is what
    // Type.fromString throws for such a name.
    assertThrows(IllegalArgumentException.class, this::deserialize);
  }

  private MuleConnectorSerializableModel deserialize() {
    // A new deserializer on each call, run on the shared map as the test has changed it so far.
    return new MuleModelDeserializer().deserialize(connector);
  }

  private Map<String, Object> catalog() {
    // The unchecked casts assume the JSON shapes that Gson gives: objects as maps and arrays as
    // lists, both of which can be changed.
    return (Map<String, Object>) connector.get("catalog");
  }

  private Map<String, Object> operation() {
    return ((List<Map<String, Object>>) connector.get("operations")).get(0);
  }

  private List<Map<String, Object>> connections() {
    return (List<Map<String, Object>>) connector.get("connections");
  }

  private static Map<String, Object> connection(String authenticationType) {
    // Builds a connection with a String input type and only the given authentication. It sets no
    // test connection and no hasExtensions key.
    return load("{'inputType':{'format':'json','type':'String'},'authenticationType':" + authenticationType + "}");
  }

  private static MetadataType field(MetadataType type, String name) {
    // orElseThrow fails the test with NoSuchElementException when the field is absent, and the
    // cast fails if the type is not an object.
    return ((ObjectType) type).getFieldByName(name).orElseThrow().getValue();
  }

  private static Map<String, Object> load(String json) {
    // Gson reads the single-quoted JSON used in these tests into nested maps and lists that can be
    // changed, which the helpers above rely on.
    return new Gson().fromJson(json, Map.class);
  }
}
