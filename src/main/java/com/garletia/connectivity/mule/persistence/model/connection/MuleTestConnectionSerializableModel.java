/*
 * Model with no field beyond the inherited modelReference, which names the operation that tests a
 * connection. The builder only sets that reference and builds.
 */
package com.garletia.connectivity.mule.persistence.model.connection;

import com.garletia.connectivity.mule.persistence.model.SerializableModel;

/**
 * Serializable model of the test that checks a connection.
 *
 */
public class MuleTestConnectionSerializableModel extends SerializableModel {

  protected MuleTestConnectionSerializableModel(String modelReference) {
    super(modelReference);
  }

  public static MuleTestConnectionSerializableModel.Builder builder() {
    return new MuleTestConnectionSerializableModel.Builder();
  }

  public static class Builder extends SerializableModel.Builder<Builder> {

    private Builder() {}

    @Override
    public MuleTestConnectionSerializableModel build() {
      // Null when modelReference(...) was never called.
      return new MuleTestConnectionSerializableModel(modelReference);
    }
  }

  @Override
  public String toString() {
    return "MuleTestConnectionSerializableModel{" +
            "modelReference='" + modelReference + '\'' +
            '}';
  }
}
