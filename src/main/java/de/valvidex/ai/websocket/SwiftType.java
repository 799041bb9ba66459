/*
 * Annotates a field with a Swift type name. Runtime retention keeps the annotation readable
 * through reflection.
 */
package de.valvidex.ai.websocket;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SwiftType {
    String type();
}
