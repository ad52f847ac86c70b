package com.garletia.connectivity.mule.persistence.deserialize;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.model.MetadataType;
import org.mule.metadata.persistence.JsonMetadataTypeLoader;

/**
 * Loads a type from its JSON form given as a map, resolving references through the given handler.
 */
public class MetadataTypeLoader {

  /**
   * One Gson instance is shared; it holds no state between calls, so every load can use it.
   */
  private static final Gson GSON = new Gson();

  private final ObjectTypeReferenceHandler referenceHandler;

  public MetadataTypeLoader(ObjectTypeReferenceHandler referenceHandler) {
    this.referenceHandler = referenceHandler;
  }

  public Optional<MetadataType> load(Map<?, ?> serializedMetadataType) {
    // A missing type yields empty rather than an error, so callers can pass an absent field
    // straight through.
    if (serializedMetadataType == null) {
      return Optional.empty();
    }
    // Gson turns the map back into a JSON tree, which is the form the library's loader reads.
    return new JsonMetadataTypeLoader(referenceHandler).load(GSON.toJsonTree(serializedMetadataType));
  }
}
