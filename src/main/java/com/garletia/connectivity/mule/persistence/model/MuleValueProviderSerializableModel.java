/*
 * Value provider model, built through its own builder. Each setter stores one value and returns
 * the concrete Builder, and build() passes all of them, plus the inherited modelReference, to the
 * constructor in a fixed order. Values are kept as given, with no null checks.
 */
package com.garletia.connectivity.mule.persistence.model;

import org.mule.metadata.api.model.MetadataType;

/**
 * Serializable model of a value provider.
 *
 */
public class MuleValueProviderSerializableModel extends SerializableModel {

  protected final String name;
  protected final MetadataType inputType;
  /**
   * Type of the errors the provider may give; null when never set on the builder.
   */
  protected final MetadataType errorOutputType;
  /**
   * Type of each value the provider returns.
   */
  protected final MetadataType providedValueType;
  protected final MetadataType displayPropertiesType;
  /**
   * False unless isPaginated(true) was called on the builder. The test looks this flag up by the
   * name held in a provider reference.
   */
  protected final boolean isPaginated;

  /**
   * The parameter order has to match the call in Builder.build(). Three of the parameters are
   * MetadataType, so a swap there still compiles.
   */
  protected MuleValueProviderSerializableModel(String name, MetadataType inputType, MetadataType errorOutputType,
                                               MetadataType providedValueType, MetadataType displayPropertiesType,
                                               boolean isPaginated, String modelReference) {
    super(modelReference);
    this.name = name;
    this.inputType = inputType;
    this.errorOutputType = errorOutputType;
    this.providedValueType = providedValueType;
    this.displayPropertiesType = displayPropertiesType;
    this.isPaginated = isPaginated;
  }

  public static MuleValueProviderSerializableModel.Builder builder() {
    return new MuleValueProviderSerializableModel.Builder();
  }

  /**
   * Every setter returns this, typed as the concrete Builder, so the inherited modelReference(...)
   * can sit anywhere in the chain.
   */
  public static class Builder extends SerializableModel.Builder<Builder> {

    private String name;
    private MetadataType inputType;
    private MetadataType errorOutputType;
    private MetadataType providedValueType;
    private MetadataType displayPropertiesType;
    /**
     * A primitive field, so a builder that never sets it builds a provider that is not paginated.
     */
    private boolean isPaginated;

    private Builder() {}

    public MuleValueProviderSerializableModel.Builder name(String name) {
      this.name = name;
      return this;
    }

    public MuleValueProviderSerializableModel.Builder inputType(MetadataType inputType) {
      this.inputType = inputType;
      return this;
    }

    public MuleValueProviderSerializableModel.Builder errorOutputType(MetadataType errorOutputType) {
      this.errorOutputType = errorOutputType;
      return this;
    }

    public MuleValueProviderSerializableModel.Builder providedValueType(MetadataType providedValueType) {
      this.providedValueType = providedValueType;
      return this;
    }

    public MuleValueProviderSerializableModel.Builder displayPropertiesType(MetadataType displayPropertiesType) {
      this.displayPropertiesType = displayPropertiesType;
      return this;
    }

    public MuleValueProviderSerializableModel.Builder isPaginated(boolean isPaginated) {
      this.isPaginated = isPaginated;
      return this;
    }

    @Override
    public MuleValueProviderSerializableModel build() {
      // modelReference goes last, which mirrors the constructor's parameter order.
      return new MuleValueProviderSerializableModel(name, inputType, errorOutputType, providedValueType,
                                                    displayPropertiesType, isPaginated, modelReference);
    }
  }

  public String getName() {
    return name;
  }
  public MetadataType getInputType() {
    return inputType;
  }
  public MetadataType getErrorOutputType() {
    return errorOutputType;
  }
  public MetadataType getProvidedValueType() {
    return providedValueType;
  }
  public MetadataType getDisplayPropertiesType() {
    return displayPropertiesType;
  }
  public boolean isPaginated() {
    return isPaginated;
  }

  /**
   * The class name is fixed here, so a subclass would print under this name unless it overrides
   * toString.
   */
  @Override
  public String toString() {
    return "MuleValueProviderSerializableModel{" +
            "name='" + getName() + '\'' +
            ", inputType='" + getInputType() + '\'' +
            ", errorOutputType='" + getErrorOutputType() + '\'' +
            ", providedValueType='" + getProvidedValueType() + '\'' +
            ", displayPropertiesType='" + getDisplayPropertiesType() + '\'' +
            ", isPaginated=" + isPaginated() +
            ", modelReference='" + modelReference + '\'' +
            '}';
  }
}
