/*
 * Source model with no fields of its own. Its builder binds B to itself, so shared setters chain
 * into build(), which passes the builder to the base constructor.
 */
package com.garletia.connectivity.mule.persistence.model;

/**
 * Serializable model of a source.
 *
 */
public class MuleSourceSerializableModel extends MuleComponentSerializableModel {

  /**
   * Only reached through Builder.build(), or from a subclass.
   */
  protected MuleSourceSerializableModel(Builder builder) {
    super(builder);
  }

  public static MuleSourceSerializableModel.Builder builder() {
    return new MuleSourceSerializableModel.Builder();
  }

  public static class Builder extends MuleComponentSerializableModel.Builder<Builder> {

    private Builder() {}

    @Override
    public MuleSourceSerializableModel build() {
      return new MuleSourceSerializableModel(this);
    }
  }
}
