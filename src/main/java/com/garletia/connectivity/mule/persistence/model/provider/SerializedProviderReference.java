package com.garletia.connectivity.mule.persistence.model.provider;

import java.util.List;

/**
 * A reference to a value or metadata provider by name, with the arguments it is called with.
 *
 */
public class SerializedProviderReference {

  private final String name;
  private final List<SerializedProviderArgument> arguments;

  /**
   * The name is the key under which the connector lists the provider. The arguments list is kept
   * as given, not copied.
   */
  public SerializedProviderReference(String name, List<SerializedProviderArgument> arguments) {
    this.name = name;
    this.arguments = arguments;
  }

  public String getName() {
    return name;
  }
  public List<SerializedProviderArgument> getArguments() {
    return arguments;
  }

  @Override
  public String toString() {
    return "SerializedProviderReference{" +
            "name='" + getName() + '\'' +
            ", arguments=" + getArguments() +
            '}';
  }
}
