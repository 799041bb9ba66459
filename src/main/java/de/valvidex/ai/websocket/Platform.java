package de.valvidex.ai.websocket;

import com.fasterxml.jackson.annotation.JsonEnumDefaultValue;

public enum Platform {
    /**
     * Unrecognised platform names deserialize to UNKNOWN instead of failing, when the mapper has
     * the matching feature enabled.
     */
    @JsonEnumDefaultValue
    UNKNOWN,
    WEB, // js client
    ANDROID_IDNOW, // android client
    ANDROID_SDK, // android SDK,
    IOS_IDNOW, //ios client,
    IOS_SDK, // ios SDK
    E2E_TEST // platform for e2e tests
}
