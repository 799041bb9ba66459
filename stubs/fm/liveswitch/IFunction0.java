// Stand-in for LiveSwitch's fm.liveswitch.IFunction0 (a commercial SDK no registry serves): function with no argument.
package fm.liveswitch;

public interface IFunction0<R> {
    R invoke();
}
