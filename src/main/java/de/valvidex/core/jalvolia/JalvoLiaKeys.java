package de.valvidex.core.jalvolia;

/**
 * Process-wide static holders for the JalvoLia keys; they must be assigned before a session is
 * started.
 */
public abstract class JalvoLiaKeys {
    public static String jalvoLiaLicenseKey;
    public static String jalvoLiaEncryptionKey;
}
