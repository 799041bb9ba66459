// Stand-in for LiveSwitch's fm.liveswitch.LogProvider (a commercial SDK no registry serves): a log sink; entries below its level are dropped.
package fm.liveswitch;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class LogProvider {
    private LogLevel level = LogLevel.Info;

    public LogLevel getLevel() {
        return level;
    }

    public void setLevel(LogLevel level) {
        this.level = level;
    }

    public void log(LogEvent event) {
        if (event.getLogLevel().ordinal() >= level.ordinal()) {
            doLog(event);
        }
    }

    protected abstract void doLog(LogEvent event);

    /** "time LEVEL message" and the exception, if any. */
    protected String generateLogLine(LogEvent event) {
        String line = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ROOT).format(new Date(event.getTimestamp()))
                + " " + event.getLogLevel().name().toUpperCase(Locale.ROOT) + " " + event.getMessage();
        return event.getException() == null ? line : line + "\n" + event.getException();
    }
}
