// Stand-in for LiveSwitch's fm.liveswitch.IPlatform (a commercial SDK no registry serves): the machine the SDK runs on.
package fm.liveswitch;

public interface IPlatform {
    OperatingSystem getOperatingSystem();

    Architecture getArchitecture();
}
