// Stand-in for LiveSwitch's fm.liveswitch.Architecture (a commercial SDK no registry serves): the processor architectures a native library is built for.
package fm.liveswitch;

public enum Architecture {
    Unknown, X86, X64, Armv7, Armv8, Arm64
}
