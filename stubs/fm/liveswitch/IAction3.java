// Stand-in for LiveSwitch's fm.liveswitch.IAction3 (a commercial SDK no registry serves): callback with three arguments.
package fm.liveswitch;

public interface IAction3<T1, T2, T3> {
    void invoke(T1 p1, T2 p2, T3 p3);
}
