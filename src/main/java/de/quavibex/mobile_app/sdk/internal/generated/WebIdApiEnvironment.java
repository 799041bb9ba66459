package de.quavibex.mobile_app.sdk.internal.generated;

import java.io.Serializable;
import java.net.URI;

/**
 * Root URL of the WebID REST API and the certificate pins ("sha256/..." or "sha1/...") expected in
 * its certificate chain.
 */
public class WebIdApiEnvironment implements Serializable {
  private static final long serialVersionUID = 1L;

  private final URI url;
  private final String[] pinningShaKeys;

  public WebIdApiEnvironment(URI url, String... pinningShaKeys) {
    this.url = url;
    // Copied on the way in and out, so changing a passed or returned array never alters the pins.
    this.pinningShaKeys = pinningShaKeys.clone();
  }

  public URI getUrl() {
    return url;
  }

  public String[] getPinningShaKeys() {
    return pinningShaKeys.clone();
  }
}
