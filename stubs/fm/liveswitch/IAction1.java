// Stand-in for LiveSwitch's fm.liveswitch.IAction1 (a commercial SDK no registry serves): callback with one argument.
package fm.liveswitch;

public interface IAction1<T> {
    void invoke(T p);
}
