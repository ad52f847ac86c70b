/*
 * Holds a serializable description of one connector: scalar metadata, one test-connection model,
 * and lists of connection providers, operations, sources, value providers and metadata providers.
 * The nested builder collects this state in mutable ArrayLists, and build passes them to the
 * protected constructor. The constructor freezes each list with List.copyOf, so the built model no
 * longer shares storage with the builder. The getters return those unmodifiable lists. Two lookup
 * methods scan the value-provider and metadata-provider lists by name and throw
 * IllegalStateException when nothing matches.
 */
package com.garletia.connectivity.mule.persistence.model;

import com.garletia.connectivity.mule.persistence.model.connection.MuleConnectionProviderSerializableModel;
import com.garletia.connectivity.mule.persistence.model.connection.MuleTestConnectionSerializableModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.mule.runtime.api.meta.Category;

/**
 * Serializable model of a connector.
 *
 */
public class MuleConnectorSerializableModel extends SerializableModel implements Serializable {

  /**
   * Fixed stream version for Java serialization; changing it makes previously serialized instances
   * fail to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = 1L;

  private final String name;
  private final String displayName;
  private final String version;
  private final String description;
  private final String vendor;
  private final Category category;
  /**
   * Holds the unmodifiable copy made in the constructor, as do the other list fields, so a caller
   * that tries to change a list returned by a getter gets UnsupportedOperationException.
   */
  private final List<MuleConnectionProviderSerializableModel> connectionProviderModelList;
  private final MuleTestConnectionSerializableModel testConnectionModel;
  private final List<MuleOperationSerializableModel> operationModelList;
  private final List<MuleSourceSerializableModel> sourceModelList;
  private final List<MuleValueProviderSerializableModel> valueProviderModelList;
  private final List<MuleMetadataProviderSerializableModel> metadataProviderModelList;

  /**
   * List.copyOf throws NullPointerException when a list or any of its elements is null, while the
   * scalar fields and testConnectionModel are stored as given and may be null.
   */
  protected MuleConnectorSerializableModel(String name, String displayName, String version, String description, String vendor,
                                           Category category, List<MuleConnectionProviderSerializableModel> connectionProviderModelList,
                                           MuleTestConnectionSerializableModel testConnectionModel,
                                           List<MuleOperationSerializableModel> operationModelList,
                                           List<MuleSourceSerializableModel> sourceModelList,
                                           List<MuleValueProviderSerializableModel> valueProviderModelList,
                                           List<MuleMetadataProviderSerializableModel> metadataProviderModelList, String modelReference) {
    super(modelReference);
    this.name = name;
    this.displayName = displayName;
    this.version = version;
    this.description = description;
    this.vendor = vendor;
    this.category = category;
    this.connectionProviderModelList = List.copyOf(connectionProviderModelList);
    this.testConnectionModel = testConnectionModel;
    this.operationModelList = List.copyOf(operationModelList);
    this.sourceModelList = List.copyOf(sourceModelList);
    this.valueProviderModelList = List.copyOf(valueProviderModelList);
    this.metadataProviderModelList = List.copyOf(metadataProviderModelList);
  }

  public static MuleConnectorSerializableModel.Builder builder() {
    return new Builder();
  }

  /**
   * modelReference is inherited builder state passed into build alongside the fields below;
   * because the constructor copies the lists, the builder can be reused and later additions do not
   * reach models already built.
   */
  public static class Builder extends SerializableModel.Builder<Builder> {

    private String name;
    private String displayName;
    private String version;
    private String description;
    private String vendor;
    private Category category;
    /**
     * Each list starts empty, so a connector built without the list setters gets empty lists
     * instead of nulls that List.copyOf would reject.
     */
    private List<MuleConnectionProviderSerializableModel> connectionProviderModelList = new ArrayList<>();
    private MuleTestConnectionSerializableModel testConnectionModel;
    private List<MuleOperationSerializableModel> operationModelList = new ArrayList<>();
    private List<MuleSourceSerializableModel> sourceModelList = new ArrayList<>();
    private List<MuleValueProviderSerializableModel> valueProvidersModelList = new ArrayList<>();
    private List<MuleMetadataProviderSerializableModel> metadataProvidersModelList = new ArrayList<>();

    private Builder() {}

    public MuleConnectorSerializableModel.Builder name(String name) {
      this.name = name;
      return this;
    }

    public MuleConnectorSerializableModel.Builder displayName(String displayName) {
      this.displayName = displayName;
      return this;
    }

    public MuleConnectorSerializableModel.Builder version(String version) {
      this.version = version;
      return this;
    }

    public MuleConnectorSerializableModel.Builder description(String description) {
      this.description = description;
      return this;
    }

    public MuleConnectorSerializableModel.Builder vendor(String vendor) {
      this.vendor = vendor;
      return this;
    }

    public MuleConnectorSerializableModel.Builder category(Category category) {
      this.category = category;
      return this;
    }

    /**
     * Replaces the accumulated list with a fresh copy, discarding earlier addConnectionProvider
     * calls: addConnectionProvider(a) then connectionProviders([b]) yields [b], the reverse order
     * yields [b, a]; a null argument throws NullPointerException here.
     */
    public MuleConnectorSerializableModel.Builder connectionProviders(List<MuleConnectionProviderSerializableModel> connectionProviderModelList) {
      this.connectionProviderModelList = new ArrayList<>(connectionProviderModelList);
      return this;
    }

    /**
     * Appends to the current list; a null provider is accepted here but makes build throw
     * NullPointerException in List.copyOf.
     */
    public MuleConnectorSerializableModel.Builder addConnectionProvider(MuleConnectionProviderSerializableModel connectionProvider) {
      this.connectionProviderModelList.add(connectionProvider);
      return this;
    }

    /**
     * Like connectionProviders, this and the other list setters replace rather than append, and
     * the caller's list is copied so later changes to it do not leak in.
     */
    public MuleConnectorSerializableModel.Builder operations(List<MuleOperationSerializableModel> operationModelList) {
      this.operationModelList = new ArrayList<>(operationModelList);
      return this;
    }

    public MuleConnectorSerializableModel.Builder sources(List<MuleSourceSerializableModel> sourceModelList) {
      this.sourceModelList = new ArrayList<>(sourceModelList);
      return this;
    }

    public MuleConnectorSerializableModel.Builder valueProviders(List<MuleValueProviderSerializableModel> valueProvidersModelList) {
      this.valueProvidersModelList = new ArrayList<>(valueProvidersModelList);
      return this;
    }

    public MuleConnectorSerializableModel.Builder metadataProviders(List<MuleMetadataProviderSerializableModel> metadataProvidersModelList) {
      this.metadataProvidersModelList = new ArrayList<>(metadataProvidersModelList);
      return this;
    }

    public MuleConnectorSerializableModel.Builder testConnection(MuleTestConnectionSerializableModel testConnectionModel) {
      this.testConnectionModel = testConnectionModel;
      return this;
    }

    /**
     * Each call returns a new, independent model because the constructor copies the lists.
     */
    @Override
    public MuleConnectorSerializableModel build() {
      return new MuleConnectorSerializableModel(name, displayName, version, description, vendor, category,
                                                connectionProviderModelList, testConnectionModel, operationModelList,
                                                sourceModelList, valueProvidersModelList, metadataProvidersModelList, modelReference);
    }
  }

  public String getVersion() {
    return version;
  }
  public Category getCategory() {
    return category;
  }

  public String getDescription() {
    return description;
  }
  public String getVendor() {
    return vendor;
  }
  public List<MuleConnectionProviderSerializableModel> getConnections() {
    return connectionProviderModelList;
  }
  public MuleTestConnectionSerializableModel getTestConnection() {
    return testConnectionModel;
  }
  public List<MuleOperationSerializableModel> getOperations() {
    return operationModelList;
  }
  public List<MuleSourceSerializableModel> getSources() {
    return sourceModelList;
  }
  public List<MuleValueProviderSerializableModel> getValueProviders() {
    return valueProviderModelList;
  }
  public List<MuleMetadataProviderSerializableModel> getMetadataProviders() {
    return metadataProviderModelList;
  }

  /**
   * Matches by exact, case-sensitive name and returns the first match when names repeat; a
   * provider with a null name matches only a null reference.
   */
  public MuleValueProviderSerializableModel getValueProvider(String valueProviderReference) {
    // Scans the list in order; absence is reported only by exception, never by null, so callers
    // that treat a missing name as normal must catch IllegalStateException.
    return this.getValueProviders().stream()
        .filter(provider -> Objects.equals(provider.getName(), valueProviderReference))
        .findFirst()
        .orElseThrow(() -> new IllegalStateException("Value provider not found: " + valueProviderReference));
  }

  /**
   * Same matching as getValueProvider: with providers named "a" and "A", a lookup for "A" returns
   * the second and a lookup for "b" throws IllegalStateException.
   */
  public MuleMetadataProviderSerializableModel getMetadataProvider(String metadataProviderReference) {
    return this.getMetadataProviders().stream()
        .filter(provider -> Objects.equals(provider.getName(), metadataProviderReference))
        .findFirst()
        .orElseThrow(() -> new IllegalStateException("Metadata provider not found: " + metadataProviderReference));
  }

  public String getName() {
    return name;
  }
  public String getDisplayName() {
    return displayName;
  }
  @Override
  public String toString() {
    // Lists are printed through their elements' own toString inside quotes, and category is
    // unquoted, so output grows with the number of operations and providers.
    return "MuleConnectorSerializableModel{" +
            "name='" + getName() + '\'' +
            ", displayName='" + getDisplayName() + '\'' +
            ", version='" + version + '\'' +
            ", description='" + description + '\'' +
            ", vendor='" + vendor + '\'' +
            ", modelReference='" + modelReference + '\'' +
            ", category=" + category +
            ", connections='" + connectionProviderModelList + '\'' +
            ", testConnection='" + testConnectionModel + '\'' +
            ", operations='" + operationModelList + '\'' +
            ", sources='" + sourceModelList + '\'' +
            ", valueProviders='" + valueProviderModelList + '\'' +
            ", metadataProviders='" + metadataProviderModelList + '\'' +
            '}';
  }
}
