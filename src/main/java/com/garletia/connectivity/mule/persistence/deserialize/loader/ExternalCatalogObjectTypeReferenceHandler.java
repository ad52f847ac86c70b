package com.garletia.connectivity.mule.persistence.deserialize.loader;

import static org.mule.metadata.persistence.MetadataTypeConstants.REF_FLAG;

import com.garletia.connectivity.mule.persistence.deserialize.ObjectTypeReferenceHandler;

import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.builder.TypeBuilder;
import org.mule.metadata.api.model.MetadataType;

/**
 * Resolves "@ref:&lt;id&gt;" to the catalog's type with that id; any other reference, or an id the
 * catalog lacks, resolves to nothing, so that the load fails.
 */
public class ExternalCatalogObjectTypeReferenceHandler implements ObjectTypeReferenceHandler {

  protected final Map<String, MetadataType> catalog;

  public ExternalCatalogObjectTypeReferenceHandler(Map<String, MetadataType> catalog) {
    this.catalog = catalog;
  }

  @Override
  public Optional<TypeBuilder> readReference(String reference) {
    // Empty here means the reference cannot be resolved.
    if (!reference.startsWith(REF_FLAG)) {
      return Optional.empty();
    }
    // "@ref:User" looks up id "User". The builder hands back the stored type itself, so all
    // references to one id share one instance.
    return findType(reference.substring(REF_FLAG.length())).map(type -> () -> type);
  }

  /**
   * Finds only types already in the map; CatalogLoader overrides this to load entries on demand.
   */
  protected Optional<MetadataType> findType(String id) {
    return Optional.ofNullable(catalog.get(id));
  }
}
