// Stand-in for LiveSwitch's fm.liveswitch.Log (a commercial SDK no registry serves): the SDK's log; entries go to java.util.logging.
package fm.liveswitch;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private static final Logger logger = Logger.getLogger("fm.liveswitch");

    public static void debug(String message) {
        logger.log(Level.FINE, message);
    }

    public static void warn(String message) {
        logger.log(Level.WARNING, message);
    }

    public static void warn(String message, Exception exception) {
        logger.log(Level.WARNING, message, exception);
    }

    public static void error(String message) {
        logger.log(Level.SEVERE, message);
    }

    public static void error(String message, Exception exception) {
        logger.log(Level.SEVERE, message, exception);
    }
}
