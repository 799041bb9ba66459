// Stand-in for LiveSwitch's fm.liveswitch.Platform (a commercial SDK no registry serves): this JVM's operating system and architecture, from os.name and os.arch.
package fm.liveswitch;

import java.util.Locale;

public class Platform implements IPlatform {
    private static final Platform instance = new Platform();

    public static IPlatform getInstance() {
        return instance;
    }

    @Override
    public OperatingSystem getOperatingSystem() {
        String name = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        if (name.startsWith("windows")) {
            return OperatingSystem.Windows;
        }
        if (name.startsWith("mac")) {
            return OperatingSystem.MacOS;
        }
        if (name.startsWith("linux")) {
            return OperatingSystem.Linux;
        }
        return OperatingSystem.Unknown;
    }

    @Override
    public Architecture getArchitecture() {
        switch (System.getProperty("os.arch", "").toLowerCase(Locale.ROOT)) {
            case "x86":
            case "i386":
            case "i686":
                return Architecture.X86;
            case "amd64":
            case "x86_64":
                return Architecture.X64;
            case "arm":
            case "armv7l":
                return Architecture.Armv7;
            case "armv8l":
                return Architecture.Armv8;
            case "aarch64":
            case "arm64":
                return Architecture.Arm64;
            default:
                return Architecture.Unknown;
        }
    }
}
