/*
 * Connection provider model, built through its own builder. It bundles the input type, an optional
 * test connection model and an HttpAuthenticationType, which may be any of its subclasses. build()
 * passes the builder's values and the inherited modelReference straight to the constructor, with
 * no checks.
 */
package com.garletia.connectivity.mule.persistence.model.connection;

import com.garletia.connectivity.mule.persistence.model.SerializableModel;

import org.mule.metadata.api.model.MetadataType;

/**
 * Serializable model of a connection provider.
 *
 */
public class MuleConnectionProviderSerializableModel extends SerializableModel {

  protected final String name;
  protected final MetadataType inputType;
  /**
   * Points at the model used to test the connection; null when never set.
   */
  protected final MuleTestConnectionSerializableModel testConnection;
  /**
   * Declared as the base type, so callers cast to ApiKeyHttpAuthenticationType or an OAuth2
   * subclass to reach their extra fields. Basic and bearer use the base class as is.
   */
  protected final HttpAuthenticationType authenticationType;
  /**
   * A primitive field, so a builder that never calls hasExtensions(...) gives false.
   */
  protected final boolean hasExtensions;

  protected MuleConnectionProviderSerializableModel(String name, MetadataType inputType,
                                                    MuleTestConnectionSerializableModel testConnection,
                                                    HttpAuthenticationType authenticationType, boolean hasExtensions,
                                                    String modelReference) {
    super(modelReference);
    this.name = name;
    this.inputType = inputType;
    this.testConnection = testConnection;
    this.authenticationType = authenticationType;
    this.hasExtensions = hasExtensions;
  }

  public static MuleConnectionProviderSerializableModel.Builder builder() {
    return new MuleConnectionProviderSerializableModel.Builder();
  }

  public static class Builder extends SerializableModel.Builder<Builder> {

    private String name;
    private MetadataType inputType;
    private MuleTestConnectionSerializableModel testConnection;
    private HttpAuthenticationType authenticationType;
    private boolean hasExtensions;

    private Builder() {}

    public MuleConnectionProviderSerializableModel.Builder name(String name) {
      this.name = name;
      return this;
    }

    public MuleConnectionProviderSerializableModel.Builder inputType(MetadataType inputType) {
      this.inputType = inputType;
      return this;
    }

    public MuleConnectionProviderSerializableModel.Builder testConnection(MuleTestConnectionSerializableModel testConnection) {
      this.testConnection = testConnection;
      return this;
    }

    public MuleConnectionProviderSerializableModel.Builder authenticationType(HttpAuthenticationType authenticationType) {
      this.authenticationType = authenticationType;
      return this;
    }

    public MuleConnectionProviderSerializableModel.Builder hasExtensions(boolean hasExtensions) {
      this.hasExtensions = hasExtensions;
      return this;
    }

    @Override
    public MuleConnectionProviderSerializableModel build() {
      // The argument order must match the constructor. Only inputType is a MetadataType, but name
      // and modelReference are both Strings and would swap silently.
      return new MuleConnectionProviderSerializableModel(name, inputType, testConnection, authenticationType, hasExtensions,
                                                         modelReference);
    }
  }

  public String getName() {
    return name;
  }
  public MetadataType getInputType() {
    return inputType;
  }
  public MuleTestConnectionSerializableModel getTestConnection() {
    return testConnection;
  }
  public HttpAuthenticationType getAuthenticationType() {
    return authenticationType;
  }
  /**
   * Named without "is", unlike isPaginated on other models.
   */
  public boolean hasExtensions() {
    return hasExtensions;
  }

  @Override
  public String toString() {
    // Nests the toString of the test connection and the authentication type, each of which prints
    // "null" when absent.
    return "MuleConnectionProviderSerializableModel{" +
            "name='" + getName() + '\'' +
            ", inputType='" + getInputType() + '\'' +
            ", testConnection=" + getTestConnection() +
            ", authenticationType=" + getAuthenticationType() +
            ", hasExtensions=" + hasExtensions() +
            ", modelReference='" + modelReference + '\'' +
            '}';
  }
}
