/*
 * Abstract base holding the fields that operations and sources share, filled through a self-typed
 * builder. A subclass builder extends Builder<B> with B bound to itself, so every shared setter
 * returns that concrete builder through self(), and its build() passes the builder to a subclass
 * constructor that calls the constructor here. Values are stored as given, with no null checks or
 * copies. Anything never set stays null, and isPaginated stays false.
 */
package com.garletia.connectivity.mule.persistence.model;

import com.garletia.connectivity.mule.persistence.model.provider.SerializedObjectFieldSelector;
import com.garletia.connectivity.mule.persistence.model.provider.SerializedProviderReferences;

import java.util.List;
import java.util.Map;

import org.mule.metadata.api.model.MetadataType;

/**
 * Fields shared by the serializable models of operations and sources.
 *
 */
public abstract class MuleComponentSerializableModel extends SerializableModel {

  protected final String name;
  protected final String displayName;
  protected final MetadataType inputType;
  protected final MetadataType outputType;
  protected final MetadataType errorOutputType;
  protected final List<MuleErrorSerializableModel> errorModelList;
  /**
   * Keys are looked up through SerializedObjectFieldSelector.equals and hashCode, which compare
   * both the relative flag and the path. A key built with relative false does not match one built
   * with relative null, even though both print the same.
   */
  protected final Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders;
  protected final Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders;
  protected final boolean isPaginated;

  /**
   * Reads the builder's private fields directly, which Java allows because Builder is nested in
   * this class.
   */
  protected MuleComponentSerializableModel(Builder<?> builder) {
    // modelReference is the protected field inherited from SerializableModel.Builder, set through
    // its own chaining setter.
    super(builder.modelReference);
    this.name = builder.name;
    this.displayName = builder.displayName;
    this.inputType = builder.inputType;
    this.outputType = builder.outputType;
    this.errorOutputType = builder.errorOutputType;
    this.errorModelList = builder.errorModelList;
    this.inputResolvedProviders = builder.inputResolvedProviders;
    this.outputResolvedProviders = builder.outputResolvedProviders;
    this.isPaginated = builder.isPaginated;
  }

  /**
   * The recursive bound keeps chains typed. For example,
   * MuleOperationSerializableModel.builder().name("x").isPaginated(true).build() still ends on the
   * operation builder, so build() returns a MuleOperationSerializableModel.
   */
  public abstract static class Builder<B extends Builder<B>> extends SerializableModel.Builder<B> {

    /**
     * Private, so the only way to set these is through the setters below.
     */
    private String name;
    private String displayName;
    private MetadataType inputType;
    private MetadataType outputType;
    private MetadataType errorOutputType;
    private List<MuleErrorSerializableModel> errorModelList;
    private Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders;
    private Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders;
    private boolean isPaginated;

    /**
     * Returns self() rather than this, so the subclass builder type survives the call.
     */
    public B name(String name) {
      this.name = name;
      return self();
    }

    public B displayName(String displayName) {
      this.displayName = displayName;
      return self();
    }

    public B inputType(MetadataType inputType) {
      this.inputType = inputType;
      return self();
    }

    public B outputType(MetadataType outputType) {
      this.outputType = outputType;
      return self();
    }

    public B errorOutputType(MetadataType errorOutputType) {
      this.errorOutputType = errorOutputType;
      return self();
    }

    public B errorModelList(List<MuleErrorSerializableModel> errorModelList) {
      this.errorModelList = errorModelList;
      return self();
    }

    public B inputResolvedProviders(Map<SerializedObjectFieldSelector, SerializedProviderReferences> inputResolvedProviders) {
      this.inputResolvedProviders = inputResolvedProviders;
      return self();
    }

    public B outputResolvedProviders(Map<SerializedObjectFieldSelector, SerializedProviderReferences> outputResolvedProviders) {
      this.outputResolvedProviders = outputResolvedProviders;
      return self();
    }

    public B isPaginated(boolean isPaginated) {
      this.isPaginated = isPaginated;
      return self();
    }
  }

  public String getName() {
    return name;
  }
  public String getDisplayName() {
    return displayName;
  }
  public MetadataType getInputType() {
    return inputType;
  }
  public MetadataType getOutputType() {
    return outputType;
  }
  public MetadataType getErrorOutputType() {
    return errorOutputType;
  }
  /**
   * Returns the stored list itself, so changes a caller makes to it show through this model.
   */
  public List<MuleErrorSerializableModel> getErrorModelList() {
    return errorModelList;
  }
  public Map<SerializedObjectFieldSelector, SerializedProviderReferences> getInputResolvedProviders() {
    return inputResolvedProviders;
  }
  public Map<SerializedObjectFieldSelector, SerializedProviderReferences> getOutputResolvedProviders() {
    return outputResolvedProviders;
  }
  public boolean isPaginated() {
    return isPaginated;
  }

  /**
   * Uses getClass().getSimpleName(), so an operation prints as
   * "MuleOperationSerializableModel{name='...'". Null types print as 'null' inside the quotes.
   */
  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" +
            "name='" + getName() + '\'' +
            ", displayName='" + getDisplayName() + '\'' +
            ", inputType='" + getInputType() + '\'' +
            ", outputType='" + getOutputType() + '\'' +
            ", errorOutputType='" + getErrorOutputType() + '\'' +
            ", errorModelList=" + getErrorModelList() +
            ", inputResolvedProviders=" + getInputResolvedProviders() +
            ", outputResolvedProviders=" + getOutputResolvedProviders() +
            ", isPaginated=" + isPaginated() +
            ", modelReference='" + modelReference + '\'' +
            '}';
  }
}
