package com.garletia.connectivity.mule.persistence.model;

/**
 * Base of every serializable model: holds the reference to the model it was made from.
 *
 */
public abstract class SerializableModel {

  /**
   * Null when the builder never set it.
   */
  protected final String modelReference;

  protected SerializableModel(String modelReference) {
    this.modelReference = modelReference;
  }

  public String getModelReference() {
    return modelReference;
  }

  public abstract static class Builder<B extends Builder<B>> {

    protected String modelReference;

    public B modelReference(String modelReference) {
      this.modelReference = modelReference;
      return self();
    }

    /**
     * The subclass's builder, so that its own calls can follow a call made here.
     */
    @SuppressWarnings("unchecked")
    protected B self() {
      // The unchecked cast holds only while each subclass passes itself as B, as every builder
      // here does.
      return (B) this;
    }

    /**
     * Subclasses narrow the return type to their own model.
     */
    public abstract SerializableModel build();
  }
}
