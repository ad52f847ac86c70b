/*
 * Names a context variable that a provider argument takes its value from. There is no equals
 * override, so two instances with the same name are not equal.
 */
package com.garletia.connectivity.mule.persistence.model.provider;

/**
 * A reference to a context variable by name.
 *
 */
public class SerializedContextReferenceVariable implements SerializedTypeReferenceExpression {

  private final String name;

  public SerializedContextReferenceVariable(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return "SerializedContextReferenceVariable{" +
            "name='" + getName() + '\'' +
            '}';
  }
}
