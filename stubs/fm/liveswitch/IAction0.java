// Stand-in for LiveSwitch's fm.liveswitch.IAction0 (a commercial SDK no registry serves): callback with no argument.
package fm.liveswitch;

public interface IAction0 {
    void invoke();
}
