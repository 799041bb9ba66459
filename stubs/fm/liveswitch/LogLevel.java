// Stand-in for LiveSwitch's fm.liveswitch.LogLevel (a commercial SDK no registry serves): the log levels, least to most severe.
package fm.liveswitch;

public enum LogLevel {
    Verbose, Debug, Info, Warn, Error, Fatal, None
}
