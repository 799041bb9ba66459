/*
 * Prepares the first PAOS message: a StartPAOS builder filled with the session identifier, a fixed
 * user agent and one supported API version, handed back inside a StartPAOSContext.
 */
package de.zalvenex.eid.core.authentication.paos.steps;

import de.zalvenex.eid.paos.models.output.StartPAOSBuilder;
import de.zalvenex.eid.paos.models.output.UserAgent;
import de.zalvenex.eid.paos.models.output.Version;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartPAOSStep {

    private static final Logger LOGGER = LoggerFactory.getLogger(StartPAOSStep.class);
    private static final UserAgent USER_AGENT = new UserAgent("ZALVENEX eID-Core", new Version(2, 0, 0));
    private static final Version SUPPORTED_API_VERSION = new Version(1, 1, 5);

    public StartPAOSContext process(PAOSContext context) {
        LOGGER.info("Creating StartPaos");
        // Missing minor or subminor parts print as 0; for USER_AGENT the log reads v2.0.0.
        LOGGER.debug("UserAgent {}, v{}.{}.{}", USER_AGENT.getName(), USER_AGENT.getVersion().getMajor(),
                USER_AGENT.getVersion().getMinor().orElse(0), USER_AGENT.getVersion().getSubMinor().orElse(0));

        final StartPAOSContext startPAOSContext = new StartPAOSContext();
        startPAOSContext.setStartPAOSBuilder(
                new StartPAOSBuilder()
                        .sessionIdentifier(context.getSessionIdentifier())
                        .userAgent(USER_AGENT)
                        .addSupportedApiVersionObject(SUPPORTED_API_VERSION));

        return startPAOSContext;
    }

    /**
     * The private setter can be called only from within StartPAOSStep, so outside code can read
     * the builder but not replace it. The getter returns null until process sets it.
     */
    public static final class StartPAOSContext {
        private StartPAOSBuilder startPAOSBuilder;

        public StartPAOSBuilder getStartPAOSBuilder() {
            return startPAOSBuilder;
        }

        private void setStartPAOSBuilder(StartPAOSBuilder startPAOSBuilder) {
            this.startPAOSBuilder = startPAOSBuilder;
        }
    }
}
