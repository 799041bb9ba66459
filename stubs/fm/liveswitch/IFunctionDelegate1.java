// Stand-in for LiveSwitch's fm.liveswitch.IFunctionDelegate1 (a commercial SDK no registry serves): function with one argument and an id naming it.
package fm.liveswitch;

public interface IFunctionDelegate1<T, R> {
    R invoke(T p);

    String getId();
}
