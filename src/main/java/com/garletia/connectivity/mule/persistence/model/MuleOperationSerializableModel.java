/*
 * Operation model with no fields of its own. Its builder binds B to itself, so the shared setters
 * chain into build(), which hands the builder to the base constructor.
 */
package com.garletia.connectivity.mule.persistence.model;

/**
 * Serializable model of an operation.
 *
 */
public class MuleOperationSerializableModel extends MuleComponentSerializableModel {

  /**
   * Protected, so callers outside the package and subclasses go through builder().
   */
  protected MuleOperationSerializableModel(Builder builder) {
    super(builder);
  }

  public static MuleOperationSerializableModel.Builder builder() {
    return new MuleOperationSerializableModel.Builder();
  }

  public static class Builder extends MuleComponentSerializableModel.Builder<Builder> {

    private Builder() {}

    @Override
    public MuleOperationSerializableModel build() {
      return new MuleOperationSerializableModel(this);
    }
  }
}
