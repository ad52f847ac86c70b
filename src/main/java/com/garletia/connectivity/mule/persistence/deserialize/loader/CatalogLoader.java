package com.garletia.connectivity.mule.persistence.deserialize.loader;

import com.garletia.connectivity.mule.persistence.deserialize.MetadataTypeLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.mule.metadata.api.model.MetadataType;

/**
 * Loads the types of a catalog. An entry is loaded when it is first referenced, so entries may
 * reference each other in any order.
 */
public class CatalogLoader extends ExternalCatalogObjectTypeReferenceHandler {

  private final Map<?, ?> jsonCatalog;

  private CatalogLoader(Map<?, ?> jsonCatalog) {
    // The catalog starts empty and findType fills it as entries load.
    super(new HashMap<>());
    this.jsonCatalog = jsonCatalog;
  }

  public static Map<String, MetadataType> loadCatalog(Map<?, ?> jsonCatalog) {
    CatalogLoader loader = new CatalogLoader(jsonCatalog);
    // Every entry is loaded, even ones nothing references. A key that is not a String fails the
    // cast with ClassCastException.
    jsonCatalog.keySet().forEach(id -> loader.findType((String) id));
    return loader.catalog;
  }

  @Override
  protected Optional<MetadataType> findType(String id) {
    // An id that is already loaded is not loaded again. An id missing from the JSON falls through
    // to an empty result.
    if (!catalog.containsKey(id) && jsonCatalog.containsKey(id)) {
      // A load that yields nothing leaves the id out, so a later lookup of it resolves to empty.
      new MetadataTypeLoader(this).load((Map<?, ?>) jsonCatalog.get(id)).ifPresent(type -> catalog.put(id, type));
    }
    return super.findType(id);
  }
}
