/*
 * Pairs the provider's parameter, always a field selector, with the source of its value, which may
 * be a field selector or a context variable. There is no equals override, so arguments compare by
 * identity.
 */
package com.garletia.connectivity.mule.persistence.model.provider;

/**
 * An argument of a provider reference: the provider's parameter and where its value comes from.
 *
 */
public class SerializedProviderArgument {

  private final SerializedObjectFieldSelector parameterSelector;
  /**
   * Callers check the runtime class before casting. The test casts it to
   * SerializedContextReferenceVariable in one case and compares it with a
   * SerializedObjectFieldSelector in another.
   */
  private final SerializedTypeReferenceExpression inputSelector;

  public SerializedProviderArgument(SerializedObjectFieldSelector parameterSelector,
                                    SerializedTypeReferenceExpression inputSelector) {
    this.parameterSelector = parameterSelector;
    this.inputSelector = inputSelector;
  }

  public SerializedObjectFieldSelector getParameterSelector() {
    return parameterSelector;
  }
  public SerializedTypeReferenceExpression getInputSelector() {
    return inputSelector;
  }

  @Override
  public String toString() {
    // Quotes the selectors' own toString. A field selector prints as its path, so for example
    // parameterSelector='project'.
    return "SerializedProviderArgument{" +
            "parameterSelector='" + getParameterSelector() + '\'' +
            ", inputSelector='" + getInputSelector() + '\'' +
            '}';
  }
}
