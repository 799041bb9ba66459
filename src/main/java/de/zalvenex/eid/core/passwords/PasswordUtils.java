/*
 * Gives code outside this package access to the package-private parts of a password by casting to
 * PasswordImpl. Each method therefore throws ClassCastException for a Password of any other
 * implementation, except that clear ignores null.
 */
package de.zalvenex.eid.core.passwords;

import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.core.api.passwords.Password;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Utils for the {@link PasswordImpl}.
 */
public final class PasswordUtils {

  private static final Logger LOGGER = LoggerFactory.getLogger(PasswordUtils.class);

  private PasswordUtils() {
  }

  /**
   * Builds a new instance of the same concrete class through its public no-argument constructor,
   * copies getSize bytes into it, then zeroes the source, so only the returned object still holds
   * the secret. A class without such a constructor causes IllegalArgumentException.
   */
  @SuppressWarnings("unchecked")
  public static <T extends Password> T copyAndClear(final T source) {
    try {
      final var sourcePassword = (PasswordImpl) source;
      final var designatedPassword = (PasswordImpl) source.getClass().getConstructor().newInstance();
      System.arraycopy(sourcePassword.getSecretBytes(), 0, designatedPassword.getSecretBytes(), 0, sourcePassword.getSize());
      sourcePassword.clear();
      return (T) designatedPassword;
    } catch (InstantiationException | IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
      throw new IllegalArgumentException("Invalid password implementation", e);
    }
  }

  public static <T extends Password> void clear(final T password) {
    if (password != null) {
      LOGGER.debug("Clear password");
      ((PasswordImpl) password).clear();
    }
  }

  public static UserSecretType getSecretType(final Password password) {
    return ((PasswordImpl)password).getType();
  }

  public static Secret getSecret(final Password password) {
    return ((PasswordImpl) password).getSecret();
  }

}
