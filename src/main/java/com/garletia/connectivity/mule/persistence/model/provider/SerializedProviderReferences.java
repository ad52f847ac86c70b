/*
 * Holds the value and metadata provider references that resolve one field, keyed elsewhere by a
 * field selector. Either one may be null, and there is no equals override.
 */
package com.garletia.connectivity.mule.persistence.model.provider;

/**
 * The value provider and the metadata provider that resolve one field; either may be null.
 *
 */
public class SerializedProviderReferences {

  /**
   * Null when the field has no value provider; the test reads arguments and a name from it.
   */
  private final SerializedProviderReference valueProviderReference;
  /**
   * The test expects null here for a source field that has only a value provider.
   */
  private final SerializedProviderReference metadataProviderReference;

  public SerializedProviderReferences(SerializedProviderReference valueProviderReference,
                                      SerializedProviderReference metadataProviderReference) {
    this.valueProviderReference = valueProviderReference;
    this.metadataProviderReference = metadataProviderReference;
  }

  public SerializedProviderReference getValueProviderReference() {
    return valueProviderReference;
  }
  public SerializedProviderReference getMetadataProviderReference() {
    return metadataProviderReference;
  }

  @Override
  public String toString() {
    // Prints "null" for an absent reference.
    return "SerializedProviderReferences{" +
            "valueProviderReference=" + getValueProviderReference() +
            ", metadataProviderReference=" + getMetadataProviderReference() +
            '}';
  }
}
