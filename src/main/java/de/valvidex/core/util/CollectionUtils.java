package de.valvidex.core.util;

import java.util.Collection;
import java.util.Map;

import retrofit2.Response;

/**
 * Null and emptiness checks used across the SDK.
 */
public abstract class CollectionUtils {

    public static boolean isNull(Object object) {
        return object == null;
    }

    /**
     * Dispatches on the runtime type. Any other non-null object counts as not empty, so
     * isEmpty(new int[0]) is false.
     */
    public static boolean isEmpty(Object object) {
        if (object instanceof String) {
            // The cast selects the String overload. Without it the call would resolve back to this
            // method and recurse.
            return isEmpty((String) object);
        }
        if (object instanceof Collection) {
            return isEmpty((Collection<?>) object);
        }
        if (object instanceof Map) {
            return isEmpty((Map<?, ?>) object);
        }
        return object == null;
    }

    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Unlike isEmpty(String), whitespace counts as empty: "  " gives true here but false there.
     */
    public static boolean isNullOrEmpty(String string) {
        return string == null || string.trim().isEmpty();
    }

    /**
     * A response that reports success but carries no body; HTTP error statuses are not counted
     * here, the caller reports them with their code.
     */
    public static boolean isErrorResponse(Response<?> response) {
        // A null response counts as no error.
        return response != null && response.isSuccessful() && response.body() == null;
    }
}
