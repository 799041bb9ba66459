// Stand-in for LiveSwitch's fm.liveswitch.LogEvent (a commercial SDK no registry serves): one log entry.
package fm.liveswitch;

public class LogEvent {
    private final LogLevel level;
    private final String message;
    private final Exception exception;
    private final long timestamp = System.currentTimeMillis();

    public LogEvent(LogLevel level, String message, Exception exception) {
        this.level = level;
        this.message = message;
        this.exception = exception;
    }

    public LogLevel getLogLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
