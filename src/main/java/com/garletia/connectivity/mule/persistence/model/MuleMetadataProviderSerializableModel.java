/*
 * Describes one metadata provider by a name plus an error output type and an input type, built
 * through a nested builder that inherits modelReference handling from SerializableModel.Builder.
 * The name is the key MuleConnectorSerializableModel.getMetadataProvider matches on, exactly and
 * case-sensitively.
 */
package com.garletia.connectivity.mule.persistence.model;

import org.mule.metadata.api.model.MetadataType;

/**
 * Serializable model of a metadata provider.
 *
 */
public class MuleMetadataProviderSerializableModel extends SerializableModel {

  /**
   * Protected so subclasses can read them; nothing is validated, so any may be null.
   */
  protected final String name;
  protected final MetadataType errorOutputType;
  protected final MetadataType inputType;

  protected MuleMetadataProviderSerializableModel(String name, MetadataType errorOutputType, MetadataType inputType, String modelReference) {
    super(modelReference);
    this.name = name;
    this.errorOutputType = errorOutputType;
    this.inputType = inputType;
  }

  public static MuleMetadataProviderSerializableModel.Builder builder() {
    return new MuleMetadataProviderSerializableModel.Builder();
  }

  public static class Builder extends SerializableModel.Builder<Builder> {

    private String name;
    private MetadataType errorOutputType;
    private MetadataType inputType;

    private Builder() {}

    public MuleMetadataProviderSerializableModel.Builder name(String name) {
      this.name = name;
      return this;
    }

    public MuleMetadataProviderSerializableModel.Builder errorOutputType(MetadataType errorOutputType) {
      this.errorOutputType = errorOutputType;
      return this;
    }

    public MuleMetadataProviderSerializableModel.Builder inputType(MetadataType inputType) {
      this.inputType = inputType;
      return this;
    }

    @Override
    public MuleMetadataProviderSerializableModel build() {
      // Fields never set stay null; repeated calls return new instances sharing the same
      // MetadataType references, since nothing is copied.
      return new MuleMetadataProviderSerializableModel(name, errorOutputType, inputType, modelReference);
    }
  }

  public String getName() {
    return name;
  }
  public MetadataType getErrorOutputType() {
    return errorOutputType;
  }
  public MetadataType getInputType() {
    return inputType;
  }

  @Override
  public String toString() {
    // Prints inputType before errorOutputType, the reverse of the constructor's parameter order.
    return "MuleMetadataProviderSerializableModel{" +
            "name='" + getName() + '\'' +
            ", inputType='" + getInputType() + '\'' +
            ", errorOutputType='" + getErrorOutputType() + '\'' +
            ", modelReference='" + modelReference + '\'' +
            '}';
  }
}
