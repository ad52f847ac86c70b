package com.garletia.connectivity.mule.persistence.model.provider;

/**
 * An expression that a provider argument takes its value from: a context variable or a field of
 * the input.
 *
 */
public interface SerializedTypeReferenceExpression {
}
