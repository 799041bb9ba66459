/*
 * Extends the shared process context with an authentication callback and a TC token URL, and fixes
 * the result callback type to AuthenticationResultCallback.
 */
package de.zalvenex.eid.core.api.process;

import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback;

import java.net.URL;

public interface AuthContext extends BaseContext<AuthenticationResultCallback> {

    AuthenticationCallback getAuthenticationCallback();

    URL getTCTokenURL();
}
