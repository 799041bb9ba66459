// Stand-in for LiveSwitch's fm.liveswitch.OperatingSystem (a commercial SDK no registry serves): the operating systems a native library is built for.
package fm.liveswitch;

public enum OperatingSystem {
    Unknown, Windows, MacOS, Linux, Android, iOS
}
