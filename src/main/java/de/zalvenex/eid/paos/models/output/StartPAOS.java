/*
 * Flattens a session start into the inherited map: the handles, the session identifier, the user
 * agent's name and version, and the supported API versions. The builder passes the version list to
 * the factory as an unmodifiable copy, and the constructor turns each version into a plain map.
 */
package de.zalvenex.eid.paos.models.output;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StartPAOS extends PAOSOutType {
    private StartPAOS(String contextHandle,
                      String slotHandle,
                      String sessionIdentifier,
                      UserAgent userAgent,
                      Iterable<Version> supportedApiVersionObjects) {
        valueMap.put("sessionIdentifier", sessionIdentifier);
        valueMap.put("userAgentName", userAgent.getName());
        valueMap.put("contextHandle", contextHandle);
        valueMap.put("slotHandle", slotHandle);
        valueMap.put("userAgentMajor", userAgent.getVersion().getMajor());

        // The user agent's minor and sub-minor parts are added only when present, so these keys
        // may be missing.
        userAgent.getVersion().getMinor().ifPresent(minor -> valueMap.put("userAgentMinor", minor));
        userAgent.getVersion().getSubMinor().ifPresent(subMinor -> valueMap.put("userAgentSubminor", subMinor));

        Collection<Map<String, Integer>> apiVersions = new ArrayList<>();
        for (Version version : supportedApiVersionObjects) {
            Map<String, Integer> versionAsMap = new HashMap<>();
            versionAsMap.put("major", version.getMajor());
            // Unlike the user agent entries, every API version map holds all three keys, using
            // orElse(null) for missing parts. For example, a version with only major 2 gives major
            // 2, minor null and subMinor null.
            versionAsMap.put("minor", version.getMinor().orElse(null));
            versionAsMap.put("subMinor", version.getSubMinor().orElse(null));
            apiVersions.add(versionAsMap);
        }

        valueMap.put("supportedApiVersions", apiVersions);
    }

    static StartPAOS startPAOS(String contextHandle,
                               String slotHandle,
                               String sessionIdentifier,
                               UserAgent userAgent,
                               List<Version> supportedApiVersionObjects) {
        return new StartPAOS(contextHandle, slotHandle, sessionIdentifier, userAgent, supportedApiVersionObjects);
    }

}
