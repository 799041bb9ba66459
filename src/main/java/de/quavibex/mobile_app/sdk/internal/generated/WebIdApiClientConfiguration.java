/*
 * Holds the four inputs an API client is built from. The final fields are set once in the
 * constructor, with no null checks, and are only read back through the getters.
 */
package de.quavibex.mobile_app.sdk.internal.generated;

import de.quavibex.mobile_app.sdk.internal.IAppIdentifierProvider;

import java.io.Serializable;

/**
 * Everything an API client is built from: the app identifier, the environment and the credentials.
 */
public class WebIdApiClientConfiguration implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * Serialized along with the instance, so the provider implementation must be serializable for
   * writing the object out to succeed.
   */
  private final IAppIdentifierProvider webIdAppIdentifierProvider;
  private final WebIdApiEnvironment environment;
  private final String username;
  private final String apiKey;

  public WebIdApiClientConfiguration(IAppIdentifierProvider webIdAppIdentifierProvider,
      WebIdApiEnvironment environment, String username, String apiKey) {
    this.webIdAppIdentifierProvider = webIdAppIdentifierProvider;
    this.environment = environment;
    this.username = username;
    this.apiKey = apiKey;
  }

  public IAppIdentifierProvider getWebIdAppIdentifierProvider() {
    return webIdAppIdentifierProvider;
  }

  public WebIdApiEnvironment getEnvironment() {
    return environment;
  }

  public String getUsername() {
    return username;
  }

  public String getApiKey() {
    return apiKey;
  }
}
