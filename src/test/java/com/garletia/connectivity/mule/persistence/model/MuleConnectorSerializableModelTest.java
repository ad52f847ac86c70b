/*
 * Builds one connector model with a nameless and a named provider of each kind, then checks that
 * its printed form lists every field with quoted values in a fixed order, and that lookup by name
 * returns the named provider or throws IllegalStateException when nothing matches.
 */
package com.garletia.connectivity.mule.persistence.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.mule.runtime.api.meta.Category;

class MuleConnectorSerializableModelTest {

  private final MuleValueProviderSerializableModel values = MuleValueProviderSerializableModel.builder().name("values").build();
  private final MuleMetadataProviderSerializableModel metadata =
      MuleMetadataProviderSerializableModel.builder().name("metadata").modelReference("describe").build();
  /**
   * The nameless provider comes first in each list, so a lookup by name has to pass over it before
   * reaching the named one.
   */
  private final MuleConnectorSerializableModel connector = MuleConnectorSerializableModel.builder()
      .name("a")
      .displayName("b")
      .category(Category.SELECT)
      .valueProviders(List.of(MuleValueProviderSerializableModel.builder().build(), values))
      .metadataProviders(List.of(MuleMetadataProviderSerializableModel.builder().build(), metadata))
      .build();

  @Test
  void printsEveryFieldSeparatedWithQuotesInPairs() {
    String printed = connector.toString();
    // Unset strings print as 'null' inside quotes and unset lists as '[]'; the nameless providers
    // are spliced in through their own toString, so this test does not fix their format.
    assertEquals("MuleConnectorSerializableModel{name='a', displayName='b', version='null', description='null', "
        + "vendor='null', modelReference='null', category=SELECT, connections='[]', testConnection='null', "
        + "operations='[]', sources='[]', valueProviders='[" + connector.getValueProviders().get(0) + ", " + values + "]', "
        + "metadataProviders='[" + connector.getMetadataProviders().get(0) + ", " + metadata + "]'}", printed);
    assertEquals("MuleMetadataProviderSerializableModel{name='metadata', inputType='null', errorOutputType='null', "
        + "modelReference='describe'}", metadata.toString());
  }

  @Test
  void findsANamedProviderAfterANamelessOne() {
    assertSame(values, connector.getValueProvider("values"));
    assertSame(metadata, connector.getMetadataProvider("metadata"));
    // A name that matches no provider raises IllegalStateException rather than returning null.
    assertThrows(IllegalStateException.class, () -> connector.getValueProvider("other"));
    assertThrows(IllegalStateException.class, () -> connector.getMetadataProvider("other"));
  }
}
