package com.garletia.connectivity.mule.persistence.deserialize;

import com.google.gson.stream.JsonWriter;

import java.util.Optional;

import org.mule.metadata.api.model.ObjectType;

/**
 * Resolves a type reference string to a type while loading; models are only read here, so writing
 * a reference gives none and the type is written in full.
 */
public interface ObjectTypeReferenceHandler extends org.mule.metadata.persistence.ObjectTypeReferenceHandler {

  /**
   * A default here means implementors supply only readReference.
   */
  @Override
  default Optional<String> writeReference(ObjectType type, JsonWriter writer) {
    return Optional.empty();
  }
}
