/*
 * Error model built through its own builder, which returns the concrete Builder from each setter,
 * so no self() is needed. build() copies the three error fields and the inherited modelReference
 * into the constructor. Values are kept as given, including null.
 */
package com.garletia.connectivity.mule.persistence.model;

import java.util.List;

import org.mule.metadata.api.model.MetadataType;

/**
 * Serializable model of an error that an operation or source may raise.
 *
 */
public class MuleErrorSerializableModel extends SerializableModel {

  protected final String kind;
  protected final List<String> categories;
  protected final MetadataType errorType;

  /**
   * Protected, so outside the package and subclasses the builder is the only way to make one.
   */
  protected MuleErrorSerializableModel(String kind, List<String> categories, MetadataType errorType, String modelReference) {
    super(modelReference);
    this.kind = kind;
    this.categories = categories;
    this.errorType = errorType;
  }

  public static MuleErrorSerializableModel.Builder builder() {
    return new MuleErrorSerializableModel.Builder();
  }

  /**
   * Bound to itself so that modelReference(...), inherited from the base builder, also chains into
   * kind, categories and errorType.
   */
  public static class Builder extends SerializableModel.Builder<Builder> {

    private String kind;
    private List<String> categories;
    private MetadataType errorType;

    private Builder() {}

    public MuleErrorSerializableModel.Builder kind(String kind) {
      this.kind = kind;
      return this;
    }

    public MuleErrorSerializableModel.Builder categories(List<String> categories) {
      this.categories = categories;
      return this;
    }

    public MuleErrorSerializableModel.Builder errorType(MetadataType errorType) {
      this.errorType = errorType;
      return this;
    }

    @Override
    public MuleErrorSerializableModel build() {
      // modelReference comes from the inherited builder field, and it is null when
      // modelReference(...) was never called.
      return new MuleErrorSerializableModel(kind, categories, errorType, modelReference);
    }
  }

  public String getKind() {
    return kind;
  }
  public List<String> getCategories() {
    return categories;
  }
  public MetadataType getErrorType() {
    return errorType;
  }

  @Override
  public String toString() {
    return "MuleErrorSerializableModel{" +
            "kind='" + getKind() + '\'' +
            ", categories=" + getCategories() +
            ", errorType='" + getErrorType() + '\'' +
            ", modelReference='" + modelReference + '\'' +
            '}';
  }
}
