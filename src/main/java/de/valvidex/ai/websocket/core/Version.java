/*
 * Reads the protocol version string from the classpath resource websocket_version.properties under
 * the key version. It caches the value in a static field and returns the cached value on later
 * calls. The message constructors above call it each time a message is built.
 */
package de.valvidex.ai.websocket.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Version {

    private static final String VERSION_PROPERTY_FILE = "websocket_version.properties";
    private static final String VERSION_PROPERTY_KEY = "version";
    private static final String VERSION_NOT_FOUND_MSG = "Could not determine version";

    private static String current;

    public static String getCurrent() {
        if (current == null) {
            try {
                InputStream inputStream = Version.class.getClassLoader().getResourceAsStream(VERSION_PROPERTY_FILE);
                Properties props = new Properties();
                props.load(inputStream);
                current = props.getProperty(VERSION_PROPERTY_KEY);
                // A missing key leaves the cache null, so every later call reloads the file and
                // throws again rather than returning null.
                if (current == null) {
                    throw new RuntimeException(VERSION_NOT_FOUND_MSG);
                }
            } catch (IOException e) {
                throw new RuntimeException(VERSION_NOT_FOUND_MSG, e);
            }
        }
        return current;
    }

}
