/*
 * Rebuilds a connector model from a parsed tree of nested Maps and Lists, such as decoded JSON.
 * deserialize first turns the "catalog" section into a name-to-MetadataType map and stores a
 * reference handler over it in refHandler. Every later type load reads that handler, so the
 * catalog must be loaded before any other section. It then reads the global test connection, the
 * top-level text properties, and the connection, operation, source, value-provider and
 * metadata-provider lists, building each entry through its model's builder. Required values go
 * through requireProperty, which rejects absent or wrongly typed values, while optional ones go
 * through getProperty, which returns null when the key is absent.
 */
package com.garletia.connectivity.mule.persistence.deserialize.loader;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;
import com.garletia.connectivity.mule.persistence.deserialize.ObjectTypeReferenceHandler;
import com.garletia.connectivity.mule.persistence.model.MuleConnectorSerializableModel;
import com.garletia.connectivity.mule.persistence.model.MuleErrorSerializableModel;
import com.garletia.connectivity.mule.persistence.model.MuleMetadataProviderSerializableModel;
import com.garletia.connectivity.mule.persistence.model.MuleOperationSerializableModel;
import com.garletia.connectivity.mule.persistence.model.MuleSourceSerializableModel;
import com.garletia.connectivity.mule.persistence.model.MuleValueProviderSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.ApiKeyHttpAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.connection.HttpAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.connection.MuleConnectionProviderSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.MuleTestConnectionSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.oauth.OAuth2AuthCodeAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.connection.oauth.OAuth2AuthenticationType;
import com.garletia.connectivity.mule.persistence.model.connection.oauth.OAuth2ClientCredentialsAuthenticationType;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedContextReferenceVariable;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedObjectFieldSelector;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderArgument;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderReference;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderReferences;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedTypeReferenceExpression;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.lang3.NotImplementedException;
import org.mule.metadata.api.model.MetadataType;
import org.mule.runtime.api.meta.Category;

/**
 * Holds per-call state in refHandler, so one instance can be reused but each deserialize call
 * overwrites what the previous call set up.
 */
public class MuleModelDeserializer {

  /**
   * Resolves type references against the catalog of the current deserialize call. It is null until
   * the first call, so the private helpers work only when reached from deserialize.
   */
  private ObjectTypeReferenceHandler refHandler;

  /**
   * Synchronized because refHandler is instance state replaced on every call; two overlapping
   * calls would otherwise load types against each other's catalog. The required top-level keys are
   * catalog, testConnection, name, displayName, version, description, vendor and category, and
   * every other section may be absent.
   */
  public synchronized MuleConnectorSerializableModel deserialize(Map<?, ?> serialized) {

    Map<?, ?> jsonCatalog = requireProperty(serialized, "catalog", Map.class);
    Map<String, MetadataType> catalog = CatalogLoader.loadCatalog(jsonCatalog);
    // Must come before deserializeTestConnection and every deserializeMetadataType call, because
    // those loads resolve catalog references through this handler.
    refHandler = new ExternalCatalogObjectTypeReferenceHandler(catalog);

    // Deserialized ahead of the builder chain because each connection provider falls back to this
    // global value when it has no test connection of its own.
    MuleTestConnectionSerializableModel testConnection =
        deserializeTestConnection(requireProperty(serialized, "testConnection", Map.class));

    // Any failure in a nested section propagates out, so no partial model is ever returned.
    return MuleConnectorSerializableModel.builder()
        .name(requireProperty(serialized, "name", String.class))
        .displayName(requireProperty(serialized, "displayName", String.class))
        .version(requireProperty(serialized, "version", String.class))
        .description(requireProperty(serialized, "description", String.class))
        .vendor(requireProperty(serialized, "vendor", String.class))
        .category(getCategoryFromString(requireProperty(serialized, "category", String.class)))
        .connectionProviders(
            deserializeConnections(
                testConnection, getProperty(serialized, "connections")))
        .testConnection(testConnection)
        .operations(
            deserializeOperations(getProperty(serialized, "operations")))
        .sources(deserializeSources(getProperty(serialized, "sources")))
        .valueProviders(
            deserializeValueProviders(
                getProperty(serialized, "valueProviders")))
        .metadataProviders(
            deserializeMetadataProviders(
                getProperty(serialized, "metadataProviders")))
        .modelReference(getProperty(serialized, "modelReference"))
        .build();
  }

  /**
   * An absent list yields an empty list rather than null. name and displayName are read with
   * toString, so a missing value throws NullPointerException and a non-text value is kept as its
   * string form. isPaginated must be a real Boolean, and the text "true" is rejected.
   */
  private List<MuleOperationSerializableModel> deserializeOperations(List<Map<String, Object>> serializedOperations) {
    List<MuleOperationSerializableModel> result = new LinkedList<>();

    if (serializedOperations != null) {
      for (Map<String, Object> serializedOperation : serializedOperations) {
        MuleOperationSerializableModel muleOperationSerializableModel =
            MuleOperationSerializableModel.builder()
                .name(serializedOperation.get("name").toString())
                .displayName(serializedOperation.get("displayName").toString())
                .inputType(deserializeMetadataType(getProperty(serializedOperation, "inputType")))
                .outputType(deserializeMetadataType(getProperty(serializedOperation, "outputType")))
                .errorOutputType(
                    deserializeMetadataType(getProperty(serializedOperation, "errorOutputType")))
                .errorModelList(
                    deserializeErrorModels(
                        getProperty(serializedOperation, "errorModelList")))
                .inputResolvedProviders(
                    deserializeSerializedProviders(
                        getProperty(serializedOperation, "inputResolvedProviders")))
                .outputResolvedProviders(
                    deserializeSerializedProviders(
                        getProperty(serializedOperation, "outputResolvedProviders")))
                .modelReference(getProperty(serializedOperation, "modelReference"))
                .isPaginated(requireProperty(serializedOperation, "isPaginated", Boolean.class))
                .build();

        result.add(muleOperationSerializableModel);
      }
    }

    return result;
  }

  /**
   * Reads exactly the same keys with the same rules as deserializeOperations, so a change to one
   * shape usually needs the same change in the other.
   */
  private List<MuleSourceSerializableModel> deserializeSources(List<Map<String, Object>> serializedSources) {
    List<MuleSourceSerializableModel> result = new LinkedList<>();

    if (serializedSources != null) {
      for (Map<String, Object> serializedSource : serializedSources) {
        MuleSourceSerializableModel muleSourceSerializableModel =
            MuleSourceSerializableModel.builder()
                .name(serializedSource.get("name").toString())
                .displayName(serializedSource.get("displayName").toString())
                .inputType(deserializeMetadataType(getProperty(serializedSource, "inputType")))
                .outputType(deserializeMetadataType(getProperty(serializedSource, "outputType")))
                .errorOutputType(
                    deserializeMetadataType(getProperty(serializedSource, "errorOutputType")))
                .errorModelList(
                    deserializeErrorModels(
                        getProperty(serializedSource, "errorModelList")))
                .inputResolvedProviders(
                    deserializeSerializedProviders(
                        getProperty(serializedSource, "inputResolvedProviders")))
                .outputResolvedProviders(
                    deserializeSerializedProviders(
                        getProperty(serializedSource, "outputResolvedProviders")))
                .modelReference(getProperty(serializedSource, "modelReference"))
                .isPaginated(requireProperty(serializedSource, "isPaginated", Boolean.class))
                .build();

        result.add(muleSourceSerializableModel);
      }
    }

    return result;
  }

  /**
   * Keys are selector strings parsed by SerializedObjectFieldSelector.create, and values are maps
   * holding a value-provider and a metadata-provider reference. If two key strings yield equal
   * selectors, Collectors.toMap throws IllegalStateException. An absent section gives an empty
   * immutable map.
   */
  private Map<SerializedObjectFieldSelector, SerializedProviderReferences> deserializeSerializedProviders(
      Map<?, ?> providers) {
    if (providers == null) {
      return Map.of();
    }
    return providers.entrySet().stream()
        .collect(Collectors.toMap(
            entry -> deserializeSerializedObjectFieldSelectorFromString((String) entry.getKey()),
            entry -> deserializeSerializedProviderReferences((Map<?, ?>) entry.getValue())));
  }

  /**
   * Either reference may be absent, and an absent one is kept as null in the result rather than
   * replaced by an empty reference.
   */
  private SerializedProviderReferences deserializeSerializedProviderReferences(Map<?, ?> providerRefs) {
    Object valueProviderRef = getProperty(providerRefs, "valueProviderReference");
    SerializedProviderReference valueProvider = valueProviderRef != null
        ? deserializeSerializedProviderReference((Map<?, ?>) valueProviderRef)
        : null;
    Object metadataProviderRef = getProperty(providerRefs, "metadataProviderReference");
    SerializedProviderReference metadataProvider = metadataProviderRef != null
        ? deserializeSerializedProviderReference((Map<?, ?>) metadataProviderRef)
        : null;
    return new SerializedProviderReferences(valueProvider, metadataProvider);
  }

  /**
   * The name is passed through unchecked, and a missing arguments list becomes an empty list.
   */
  private SerializedProviderReference deserializeSerializedProviderReference(Map<?, ?> value) {
    return new SerializedProviderReference(
        getProperty(value, "name"),
        deserializeSerializedProviderArguments(getProperty(value, "arguments")));
  }

  /**
   * Each element must be a Map, or the cast throws ClassCastException. The result of toList is
   * unmodifiable.
   */
  private List<SerializedProviderArgument> deserializeSerializedProviderArguments(List<?> arguments) {
    if (arguments == null) {
      return List.of();
    }
    return arguments.stream()
        .map(arg -> (Map<?, ?>) arg)
        .map(this::deserializeSerializedProviderArgument)
        .toList();
  }

  /**
   * The parameter side is always a field selector, while the input side may be either a context
   * variable or a field selector, as decided in deserializeSerializedTypeReferenceExpression.
   */
  private SerializedProviderArgument deserializeSerializedProviderArgument(Map<?, ?> arg) {
    return new SerializedProviderArgument(
        deserializeSerializedObjectFieldSelector(getProperty(arg, "parameterSelector")),
        deserializeSerializedTypeReferenceExpression(getProperty(arg, "inputSelector")));
  }

  /**
   * A missing path throws NullPointerException when it is converted to an array.
   */
  private SerializedObjectFieldSelector deserializeSerializedObjectFieldSelector(Map<?, ?> selector) {
    return new SerializedObjectFieldSelector(
        getProperty(selector, "relative"),
        ((List<String>) getProperty(selector, "path")).toArray(String[]::new));
  }

  /**
   * Used for map keys, which are flat strings, unlike the object form handled by
   * deserializeSerializedObjectFieldSelector.
   */
  private SerializedObjectFieldSelector deserializeSerializedObjectFieldSelectorFromString(String key) {
    return SerializedObjectFieldSelector.create(key);
  }

  /**
   * A name takes precedence over any path. {"name":"payload"} becomes a context variable named
   * payload, while {"relative":true,"path":["a","b"]} becomes a relative selector over a then b.
   */
  private SerializedTypeReferenceExpression deserializeSerializedTypeReferenceExpression(Map<?, ?> typeRef) {
    String name = getProperty(typeRef, "name");
    if (name != null) {
      return new SerializedContextReferenceVariable(name);
    } else {
      // A missing relative flag throws NullPointerException on unboxing, and a non-Boolean throws
      // ClassCastException.
      boolean relative = (Boolean) getProperty(typeRef, "relative");
      String[] path = ((List<String>) getProperty(typeRef, "path")).toArray(String[]::new);
      return new SerializedObjectFieldSelector(relative, path);
    }
  }

  /**
   * Has the same null and toString rules as operations, plus two more type slots: the provided
   * value type and the display-properties type. isPaginated is required.
   */
  private List<MuleValueProviderSerializableModel> deserializeValueProviders(
      List<Map<String, Object>> serializedValueProviders) {
    List<MuleValueProviderSerializableModel> result = new LinkedList<>();

    if (serializedValueProviders != null) {
      for (Map<String, Object> serializedValueProvider : serializedValueProviders) {
        MuleValueProviderSerializableModel muleValueProviderSerializableModel =
            MuleValueProviderSerializableModel.builder()
                .name(serializedValueProvider.get("name").toString())
                .inputType(deserializeMetadataType(getProperty(serializedValueProvider, "inputType")))
                .errorOutputType(
                    deserializeMetadataType(getProperty(serializedValueProvider, "errorOutputType")))
                .modelReference(getProperty(serializedValueProvider, "modelReference"))
                .providedValueType(
                    deserializeMetadataType(getProperty(serializedValueProvider, "providedValueType")))
                .displayPropertiesType(
                    deserializeMetadataType(getProperty(serializedValueProvider, "displayPropertiesType")))
                .isPaginated(requireProperty(serializedValueProvider, "isPaginated", Boolean.class))
                .build();

        result.add(muleValueProviderSerializableModel);
      }
    }

    return result;
  }

  /**
   * Entries carry only a name, an input type, an error output type and a model reference, and only
   * name is checked for presence.
   */
  private List<MuleMetadataProviderSerializableModel> deserializeMetadataProviders(
      List<Map<String, Object>> serializedMetadataProviders) {

    List<MuleMetadataProviderSerializableModel> result = new LinkedList<>();

    if (serializedMetadataProviders != null) {
      for (Map<String, Object> serializedMetadataProvider : serializedMetadataProviders) {
        MuleMetadataProviderSerializableModel muleMetadataProviderSerializableModel =
            MuleMetadataProviderSerializableModel.builder()
                .name(serializedMetadataProvider.get("name").toString())
                .inputType(
                    deserializeMetadataType(getProperty(serializedMetadataProvider, "inputType")))
                .errorOutputType(
                    deserializeMetadataType(getProperty(serializedMetadataProvider, "errorOutputType")))
                .modelReference(getProperty(serializedMetadataProvider, "modelReference"))
                .build();

        result.add(muleMetadataProviderSerializableModel);
      }
    }

    return result;
  }

  /**
   * kind and categories are passed through with unchecked casts, so their shape is validated only
   * by the builder's parameter types.
   */
  private List<MuleErrorSerializableModel> deserializeErrorModels(List<Map<?, ?>> serializedErrorModels) {
    List<MuleErrorSerializableModel> result = new LinkedList<>();

    if (serializedErrorModels != null) {
      for (Map<?, ?> serializedErrorModel : serializedErrorModels) {
        MuleErrorSerializableModel muleErrorSerializableModel =
            MuleErrorSerializableModel.builder()
                .kind(getProperty(serializedErrorModel, "kind"))
                .categories(getProperty(serializedErrorModel, "categories"))
                .errorType(deserializeMetadataType(getProperty(serializedErrorModel, "errorType")))
                .modelReference(getProperty(serializedErrorModel, "modelReference"))
                .build();

        result.add(muleErrorSerializableModel);
      }
    }

    return result;
  }

  /**
   * Returns null for an absent section so that deserializeConnections can tell "no override" from
   * an override.
   */
  private MuleTestConnectionSerializableModel deserializeTestConnection(Map<?, ?> serialized) {
    if (serialized != null) {
      return MuleTestConnectionSerializableModel.builder()
          .modelReference(getProperty(serialized, "modelReference"))
          .build();
    }
    return null;
  }

  /**
   * For each connection, its own test connection wins and the global one is the fallback. For
   * example, a connection without a testConnection key gets the connector-level model passed in as
   * globalTestConnection.
   */
  private List<MuleConnectionProviderSerializableModel> deserializeConnections(
      MuleTestConnectionSerializableModel globalTestConnection,
      List<Map<String, Object>> serializedConnections) {
    List<MuleConnectionProviderSerializableModel> result = new LinkedList<>();

    if (serializedConnections != null) {
      for (Map<String, Object> serializedConnection : serializedConnections) {
        MuleTestConnectionSerializableModel testConnectionOverride =
            deserializeTestConnection(getProperty(serializedConnection, "testConnection"));
        MuleTestConnectionSerializableModel effectiveTestConnection =
            testConnectionOverride != null ? testConnectionOverride : globalTestConnection;
        MuleConnectionProviderSerializableModel muleConnectionProviderSerializableModel =
            MuleConnectionProviderSerializableModel.builder()
                .inputType(
                    deserializeMetadataType(getProperty(serializedConnection, "inputType")))
                .testConnection(effectiveTestConnection)
                .authenticationType(deserializeAuthenticationType(requireProperty(serializedConnection,
                                                                                  "authenticationType",
                                                                                  Map.class)))
                .hasExtensions(Boolean.TRUE.equals(getProperty(serializedConnection, "hasExtensions")))
                .modelReference(getProperty(serializedConnection, "modelReference"))
                .name(getProperty(serializedConnection, "name"))
                .build();

        result.add(muleConnectionProviderSerializableModel);
      }
    }

    return result;
  }

  /**
   * Dispatches on the required "type" string and, for oauth2, on "subType" as the grant type. For
   * example, {"type":"oauth2","subType":"clientCredentials","scopes":[],"tokenUrl":"T"} yields
   * client credentials with token and refresh URL both T. For apiKey, the subType is stored as
   * given.
   */
  private HttpAuthenticationType deserializeAuthenticationType(Map<?, ?> authenticationType) {
    String type = requireProperty(authenticationType, "type", String.class);
    String subType = getProperty(authenticationType, "subType");
    HttpAuthenticationType.Type httpAuthType = HttpAuthenticationType.Type.fromString(type);
    switch (httpAuthType) {
      case oauth2:
        OAuth2AuthenticationType.GrantType oAuthType =
            OAuth2AuthenticationType.GrantType.fromString(subType);

        // Only the container is checked to be a List; its elements are not checked to be strings.
        List<String> scopes = requireProperty(authenticationType, "scopes", List.class);
        String tokenUrl = requireProperty(authenticationType, "tokenUrl", String.class);
        // A missing refresh URL falls back to the token URL, so both fields in the example above
        // end up as T.
        String refreshUrl =
            Objects.requireNonNullElse(getProperty(authenticationType, "refreshUrl"), tokenUrl);

        switch (oAuthType) {
          case authorizationCode:
            // Only the authorization-code grant needs an authorization URL, so it is required only
            // in this branch.
            String authorizationUrl = requireProperty(authenticationType, "authorizationUrl", String.class);
            return new OAuth2AuthCodeAuthenticationType(refreshUrl, scopes, authorizationUrl, tokenUrl);
          case clientCredentials:
            return new OAuth2ClientCredentialsAuthenticationType(refreshUrl, scopes, tokenUrl);
          default:
            // Any other grant type is rejected, and the message includes both the type and subType
            // values.
            throw new NotImplementedException(
                "AuthType: " + type + " and subType: " + subType + " is not yet supported");
        }
      case apiKey:
        // "in" is parsed by ApiKeyHttpAuthenticationType.In.fromString, and the key name is
        // required.
        String in = requireProperty(authenticationType, "in", String.class);
        String name = requireProperty(authenticationType, "name", String.class);
        return new ApiKeyHttpAuthenticationType(subType, ApiKeyHttpAuthenticationType.In.fromString(in), name);
      // Basic and bearer carry no settings beyond type and subType.
      case basic:
      case bearer:
        return new HttpAuthenticationType(httpAuthType, subType);
      // Any other recognised type fails here with NotImplementedException naming the type.
      default:
        throw new NotImplementedException("AuthType: " + type + " is not yet supported");
    }
  }

  /**
   * Creates a fresh loader on every call, sharing the current refHandler, so type references
   * resolve against the catalog of the running deserialize call. A load that comes back empty
   * throws IllegalStateException, and the message includes the serialized input.
   */
  private MetadataType deserializeMetadataType(Map<?, ?> serializedMetadataType) {
    MetadataTypeLoader metadataTypeLoader = new MetadataTypeLoader(refHandler);
    Optional<MetadataType> optionalMetadataType = metadataTypeLoader.load(serializedMetadataType);
    if (optionalMetadataType.isEmpty()) {
      throw new IllegalStateException("Unable to load type from " + serializedMetadataType);
    }
    return optionalMetadataType.get();
  }

  private Category getCategoryFromString(String categoryStr) {
    return Category.valueOf(categoryStr.toUpperCase());
  }

  /**
   * The cast is unchecked and erased, so this never fails itself. It returns null for absent keys,
   * and a type mismatch surfaces at the caller's use of the value.
   */
  private <T> T getProperty(Map<?, ?> map, String property) {
    return (T) map.get(property);
  }

  /**
   * An absent or null value throws NullPointerException naming the property and the whole map. A
   * value of another class throws IllegalArgumentException naming both simple class names, so
   * "isPaginated":"true" reports Boolean expected but String found. Passing a raw class such as
   * List.class checks only the container type.
   */
  private <T> T requireProperty(Map<?, ?> map, String property, Class<T> expectedClass) {
    Object object = map.get(property);
    if (object == null) {
      throw new NullPointerException("Missing property '" + property + "' while deserializing." + map);
    }
    if (!expectedClass.isInstance(object)) {
      throw new IllegalArgumentException("Expecting property '" + property + "' while deserializing to be "
          + expectedClass.getSimpleName() + ", but was " + object.getClass().getSimpleName());
    }
    return expectedClass.cast(object);
  }
}
