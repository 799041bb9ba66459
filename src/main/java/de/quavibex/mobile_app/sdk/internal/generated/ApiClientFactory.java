package de.quavibex.mobile_app.sdk.internal.generated;

import de.quavibex.mobile_app.sdk.internal.AppIdentifier;

import java.io.Serializable;
import java.net.URI;
import java.util.Objects;

/**
 * Serializable holder of the client configuration; the API client itself is not serialized and is
 * built again on first use.
 */
public class ApiClientFactory implements Serializable {
  private static final long serialVersionUID = 1L;

  private final WebIdApiClientConfiguration apiConfig;

  /**
   * ApiClient does not implement Serializable, so it is left out and rebuilt by getApiClient()
   * after deserialization.
   */
  private transient ApiClient apiClient;

  public ApiClientFactory(WebIdApiClientConfiguration apiConfig) {
    this.apiConfig = apiConfig;
  }

  public WebIdApiClientConfiguration getApiConfig() {
    return apiConfig;
  }

  /**
   * Synchronized so that concurrent first calls build only one client.
   */
  public synchronized ApiClient getApiClient() {
    if (apiClient == null) {
      apiClient = new ApiClient(apiConfig);
    }
    return apiClient;
  }

  /**
   * The app identifier fields, comma separated (the provider has replaced commas in the values).
   */
  public String getWebIdIdentifierHeader() {
    AppIdentifier id = apiConfig.getWebIdAppIdentifierProvider().getAppIdentifier();
    // Nullable fields become empty strings, so every field keeps its position. For example, a
    // missing device name and app name give "...,de,,".
    return String.join(",", id.getSdkVersion(), Objects.toString(id.getPlatformName(), ""),
        Objects.toString(id.getPlatformVersion(), ""), id.getApplicationId(), id.getApplicationVersion(),
        id.getDeviceLanguage(), Objects.toString(id.getDeviceName(), ""), Objects.toString(id.getAppName(), ""));
  }

  /**
   * Same language value as the one inside the identifier header.
   */
  public String getAcceptedLanguageHeader() {
    return apiConfig.getWebIdAppIdentifierProvider().getAppIdentifier().getDeviceLanguage();
  }

  public URI getBaseUrlURI() {
    return apiConfig.getEnvironment().getUrl();
  }
}
