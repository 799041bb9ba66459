/*
 * Maps a transaction id to the server URLs it must use. A static table keyed by environment holds
 * one immutable config per environment, each with an id prefix and a regex that the whole id must
 * match. resolveUrl first tries the extra configs from the orchestrator's config, then tries the
 * built-in table in insertion order, and falls back to the LIVE entry when nothing matches. The
 * scheme argument then picks which of the three URLs is returned, and NetworkClient uses that
 * result as its Retrofit base URL.
 */
package de.valvidex.core.network;

import de.valvidex.core.IDnowOrchestrator;

import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public final class EnvironmentConfig {
    /**
     * transaction id prefix
     */
    public final String shortCode;
    /**
     * base url of the api
     */
    public final String apiBaseUrl;
    /**
     * websocket url to connect to
     */
    public final String websocketUrl;
    /**
     * url that can be used for ai calls
     */
    public final String aiBaseUrl;
    /**
     * pattern to compare agains transactionId to identify corresponding environment by regex
     */
    public final Pattern identIdPattern;

    /**
     * Builds one environment entry. All fields are final, so an entry never changes after it is
     * built.
     */
    public EnvironmentConfig(String shortCode, String apiBaseUrl, String websocketUrl, String aiBaseUrl, String identIdRegex) {
        this.shortCode = shortCode;
        this.apiBaseUrl = apiBaseUrl;
        this.websocketUrl = websocketUrl;
        this.aiBaseUrl = aiBaseUrl;
        // The regex is compiled once here so every lookup reuses it. A malformed regex throws
        // PatternSyntaxException, and for built-in entries that happens while the static block
        // initializes the class.
        this.identIdPattern = Pattern.compile(identIdRegex);
    }

    /**
     * Order matters: resolveUrl returns the first entry whose prefix and pattern both fit, so
     * entries that share a prefix are tried in the order they are put below.
     */
    public static final LinkedHashMap<ServerEnvironment, EnvironmentConfig> CONFIGS_BY_ENVIRONMENT;

    static {
        // A LinkedHashMap keeps iteration in put order, which the first-match lookup depends on.
        LinkedHashMap<ServerEnvironment, EnvironmentConfig> map = new LinkedHashMap<>();
        map.put(ServerEnvironment.DEV0, new EnvironmentConfig("DV0", "https://api.dev0.verifyhub.example/", "wss://ai.dev0.verifyhub.example/ws/v1", "https://ai.dev0.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV1, new EnvironmentConfig("DV1", "https://api.dev1.verifyhub.example/", "wss://ai.dev1.verifyhub.example/ws/v1", "https://ai.dev1.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV2, new EnvironmentConfig("DV2", "https://api.dev2.verifyhub.example/", "wss://ai.dev2.verifyhub.example/ws/v1", "https://ai.dev2.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV3, new EnvironmentConfig("DV3", "https://api.dev3.verifyhub.example/", "wss://ai.dev3.verifyhub.example/ws/v1", "https://ai.dev3.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV4, new EnvironmentConfig("DV4", "https://api.dev4.verifyhub.example/", "wss://ai.dev4.verifyhub.example/ws/v1", "https://ai.dev4.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV5, new EnvironmentConfig("DV5", "https://api.dev5.verifyhub.example/", "wss://ai.dev5.verifyhub.example/ws/v1", "https://ai.dev5.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV6, new EnvironmentConfig("DV6", "https://api.dev6.verifyhub.example/", "wss://ai.dev6.verifyhub.example/ws/v1", "https://ai.dev6.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV7, new EnvironmentConfig("DV7", "https://api.dev7.verifyhub.example/", "wss://ai.dev7.verifyhub.example/ws/v1", "https://ai.dev7.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV8, new EnvironmentConfig("DV8", "https://api.dev8.verifyhub.example/", "wss://ai.dev8.verifyhub.example/ws/v1", "https://ai.dev8.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV9, new EnvironmentConfig("DV9", "https://api.dev9.verifyhub.example/", "wss://ai.dev9.verifyhub.example/ws/v1", "https://ai.dev9.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV10, new EnvironmentConfig("D10", "https://api.dev10.verifyhub.example/", "wss://ai.dev10.verifyhub.example/ws/v1", "https://ai.dev10.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV11, new EnvironmentConfig("D11", "https://api.dev11.verifyhub.example/", "wss://ai.dev11.verifyhub.example/ws/v1", "https://ai.dev11.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV12, new EnvironmentConfig("D12", "https://api.dev12.verifyhub.example/", "wss://ai.dev12.verifyhub.example/ws/v1", "https://ai.dev12.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV13, new EnvironmentConfig("D13", "https://api.dev13.verifyhub.example/", "wss://ai.dev13.verifyhub.example/ws/v1", "https://ai.dev13.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV14, new EnvironmentConfig("D14", "https://api.dev14.verifyhub.example/", "wss://ai.dev14.verifyhub.example/ws/v1", "https://ai.dev14.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV15, new EnvironmentConfig("D15", "https://api.dev15.verifyhub.example/", "wss://ai.dev15.verifyhub.example/ws/v1", "https://ai.dev15.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV16, new EnvironmentConfig("D16", "https://api.dev16.verifyhub.example/", "wss://ai.dev16.verifyhub.example/ws/v1", "https://ai.dev16.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV17, new EnvironmentConfig("D17", "https://api.dev17.verifyhub.example/", "wss://ai.dev17.verifyhub.example/ws/v1", "https://ai.dev17.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV18, new EnvironmentConfig("D18", "https://api.dev18.verifyhub.example/", "wss://ai.dev18.verifyhub.example/ws/v1", "https://ai.dev18.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV19, new EnvironmentConfig("D19", "https://api.dev19.verifyhub.example/", "wss://ai.dev19.verifyhub.example/ws/v1", "https://ai.dev19.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.DEV20, new EnvironmentConfig("D20", "https://api.dev20.verifyhub.example/", "wss://ai.dev20.verifyhub.example/ws/v1", "https://ai.dev20.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.SG1, new EnvironmentConfig("SG1", "https://api.staging1.verifyhub.example/", "wss://ai.staging1.verifyhub.example/ws/v1", "https://ai.staging1.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.TEST, new EnvironmentConfig("TST", "https://api.test.verifyhub.example/", "wss://ai.test.verifyhub.example/ws/v1", "https://ai.test.verifyhub.example/", ".{3}-.{5}$"));
        // TEST and TEST2 differ only in their prefix, so both id families reach the same URLs.
        map.put(ServerEnvironment.TEST2, new EnvironmentConfig("TS2", "https://api.test.verifyhub.example/", "wss://ai.test.verifyhub.example/ws/v1", "https://ai.test.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.TEST3, new EnvironmentConfig("TS3", "https://api.test3.verifyhub.example/", "wss://ai.test3.verifyhub.example/ws/v1", "https://ai.test3.verifyhub.example/", ".{3}-.{5}$"));
        // LIVE has an empty prefix, and resolveUrl skips empty prefixes when it scans this table.
        // LIVE is therefore reached only through the fallback, never by a prefix match.
        map.put(ServerEnvironment.LIVE, new EnvironmentConfig("", "https://api.verifyhub.example/", "wss://ai.verifyhub.example/ws/v1", "https://ai.verifyhub.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.INTRUM, new EnvironmentConfig("INT", "https://api.partnercheck.example", "wss://ai.partnercheck.example/ws/v1", "https://ai.partnercheck.example/", ".{3}-.{6}-.{2}$"));
        // Shares the prefix TST with TEST but uses the three-part pattern. Example: TST-ABCDEF-GH
        // starts with TST, but it is 13 characters, so TEST's pattern (3 characters, dash, 5
        // characters, 9 in all) fails. The loop then moves on to this entry, whose pattern (3,
        // dash, 6, dash, 2) matches.
        map.put(ServerEnvironment.INTRUM_TEST, new EnvironmentConfig("TST", "https://api.test.partnercheck.example", "wss://ai.test.partnercheck.example/ws/v1", "https://ai.test.partnercheck.example/", ".{3}-.{6}-.{2}$"));
        map.put(ServerEnvironment.ME_TEST, new EnvironmentConfig("MT1", "https://api.test.verifyhub-me.example/", "wss://ai.test.verifyhub-me.example/ws/v1", "https://ai.test.verifyhub-me.example/", ".{3}-.{5}$"));
        map.put(ServerEnvironment.ME_LIVE, new EnvironmentConfig("ML1", "https://api.verifyhub-me.example/", "wss://ai.verifyhub-me.example/ws/v1", "https://ai.verifyhub-me.example/", ".{3}-.{5}$"));
        CONFIGS_BY_ENVIRONMENT = map;
    }

    /**
     * scheme chooses the URL: 1 gives apiBaseUrl, 2 gives websocketUrl, and any other value,
     * including 3, gives aiBaseUrl.
     */
    public static String resolveUrl(String transactionId, int scheme /* 1 == retrofit base url, 2 == websocket*/) {
        // to identify correct environment by transactionId prefix
        if (transactionId == null) {
            // A null id becomes empty so that startsWith and matcher do not throw. An empty id
            // fits none of the built-in patterns, which need at least nine characters, so unless a
            // custom pattern accepts it, it ends at LIVE.
            transactionId = "";
        }
        Map.Entry<ServerEnvironment, EnvironmentConfig> entry = null;
        // Custom entries are checked before the built-in table, so a custom entry wins over a
        // built-in one with the same prefix. Each item is cast to EnvironmentConfig, so any other
        // element type in extraEntries throws ClassCastException.
        if (!IDnowOrchestrator.config.extraEntries.isEmpty()) {
            for (Object item : IDnowOrchestrator.config.extraEntries) {
                EnvironmentConfig env = (EnvironmentConfig) item;
                // Unlike the built-in loop below, this check does not skip an empty shortCode.
                // startsWith with an empty prefix is always true, so such a custom entry is
                // matched on its pattern alone.
                if (transactionId.startsWith(env.shortCode) && env.identIdPattern.matcher(transactionId).matches()) {
                    // Custom matches are tagged CUSTOM, and only the config value is used
                    // afterwards.
                    entry = new AbstractMap.SimpleEntry<>(ServerEnvironment.CUSTOM, env);
                    break;
                }
            }
        }
        if (entry == null) {
            Map.Entry<ServerEnvironment, EnvironmentConfig> tempEntry = null;
            for (Map.Entry<ServerEnvironment, EnvironmentConfig> e : CONFIGS_BY_ENVIRONMENT.entrySet()) {
                EnvironmentConfig c = e.getValue();
                // matches() needs the whole id to fit the pattern, not just a leading part.
                // Example: DV3-ABCDE fails the DV0 to DV2 prefix checks, then matches DV3's prefix
                // and its 9-character pattern, so DEV3's URLs are used.
                if (!c.shortCode.isEmpty() && transactionId.startsWith(c.shortCode) && c.identIdPattern.matcher(transactionId).matches()) {
                    tempEntry = new AbstractMap.SimpleEntry<>(e.getKey(), c);
                    break;
                }
            }
            if (tempEntry == null) {
                // Fallback: an id such as ABC-12345 fits the common pattern but no prefix, so it
                // resolves to LIVE rather than failing.
                tempEntry = new AbstractMap.SimpleEntry<>(ServerEnvironment.LIVE, CONFIGS_BY_ENVIRONMENT.get(ServerEnvironment.LIVE));
            }
            entry = tempEntry;
        }
        final EnvironmentConfig config = entry.getValue();
        switch (scheme) {
            case 1:
                return config.apiBaseUrl;
            case 2:
                return config.websocketUrl;
            case 3:
            // Case 3 and the default share this branch, so an unknown scheme also yields the AI
            // URL.
            default:
                return config.aiBaseUrl;
        }
    }
}
