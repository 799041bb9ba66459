// Stand-in for Flutter's MethodCall (the Flutter engine is not served here): a method name and its
// arguments, a map of values as the Dart side sends them.
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        if (!(arguments instanceof Map)) {
            throw new ClassCastException("arguments are not a map: " + arguments.getClass());
        }
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
