/*
 * Defines string keys for connector model properties as public constants. Many values match getter
 * names and toString labels of MuleConnectorSerializableModel and
 * MuleMetadataProviderSerializableModel, such as "valueProviders" and "errorOutputType".
 */
package com.garletia.connectivity.mule.persistence.utils;

public class ConnectorPropertyNames {

  public static final String NAME_PROPERTY = "name";
  public static final String DISPLAY_NAME_PROPERTY = "displayName";
  public static final String DESCRIPTION_PROPERTY = "description";
  public static final String VENDOR_PROPERTY = "vendor";
  public static final String VERSION_PROPERTY = "version";
  public static final String CATEGORY_PROPERTY = "category";
  public static final String MODEL_REFERENCE_PROPERTY = "modelReference";
  /**
   * The value is "connections" although the connector field is connectionProviderModelList; it
   * matches getConnections and the toString label, so renaming the field does not call for
   * changing this key.
   */
  public static final String CONNECTIONS_PROPERTY = "connections";
  public static final String TEST_CONNECTION_PROPERTY = "testConnection";
  public static final String OPERATIONS_PROPERTY = "operations";
  /**
   * "triggers" and "sources" are separate keys with distinct values; neither aliases the other.
   */
  public static final String TRIGGERS_PROPERTY = "triggers";
  public static final String SOURCES_PROPERTY = "sources";
  public static final String VALUE_PROVIDERS_PROPERTY = "valueProviders";
  public static final String METADATA_PROVIDERS_PROPERTY = "metadataProviders";
  public static final String INPUT_TYPE_PROPERTY = "inputType";
  public static final String OUTPUT_TYPE_PROPERTY = "outputType";
  public static final String ERROR_OUTPUT_TYPE_PROPERTY = "errorOutputType";
  public static final String ERROR_MODEL_LIST_PROPERTY = "errorModelList";
  public static final String INPUT_RESOLVED_PROVIDERS_PROPERTY = "inputResolvedProviders";
  public static final String OUTPUT_RESOLVED_PROVIDERS_PROPERTY = "outputResolvedProviders";
  public static final String AUTHENTICATION_TYPE_PROPERTY = "authenticationType";
  public static final String CATALOG_PROPERTY = "catalog";
  public static final String TYPE_PROPERTY = "type";
  public static final String SUB_TYPE_PROPERTY = "subType";
  public static final String IN_PROPERTY = "in";
  /**
   * These constants lack the _PROPERTY suffix but hold plain key strings like the rest, so match
   * on the value, not the constant name.
   */
  public static final String HAS_EXTENSIONS = "hasExtensions";
  public static final String IS_PAGINATED_PROPERTY = "isPaginated";
  public static final String REFRESH_URL = "refreshUrl";
  public static final String SCOPES = "scopes";
  public static final String AUTHORIZATION_URL = "authorizationUrl";
  public static final String TOKEN_URL = "tokenUrl";
  public static final String KIND_PROPERTY = "kind";
  public static final String CATEGORIES_PROPERTY = "categories";
  public static final String ERROR_TYPE_PROPERTY = "errorType";
  public static final String PROVIDED_VALUE_TYPE_PROPERTY = "providedValueType";
  public static final String DISPLAY_PROPERTIES_TYPE_PROPERTY = "displayPropertiesType";
  public static final String VALUE_PROVIDER_REFERENCE_PROPERTY = "valueProviderReference";
  public static final String METADATA_PROVIDER_REFERENCE_PROPERTY = "metadataProviderReference";
  /**
   * The PROVIDER_REFERENCE_ prefix exists only in the Java names; the values carry no prefix, and
   * ARGUMENT maps to the plural "arguments".
   */
  public static final String PROVIDER_REFERENCE_ARGUMENT_PROPERTY = "arguments";
  public static final String PROVIDER_REFERENCE_PARAMETER_SELECTOR_PROPERTY = "parameterSelector";
  public static final String PROVIDER_REFERENCE_INPUT_SELECTOR_PROPERTY = "inputSelector";
  public static final String PROVIDER_REFERENCE_RELATIVE_PROPERTY = "relative";
  public static final String PROVIDER_REFERENCE_PATH_PROPERTY = "path";

  /**
   * The private constructor keeps the class from being instantiated, leaving only the static
   * constants for use.
   */
  private ConnectorPropertyNames() {}
}
