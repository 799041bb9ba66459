// Stand-in for LiveSwitch's fm.liveswitch.IViewSink (a commercial SDK no registry serves): a sink that shows video in a view of type T.
package fm.liveswitch;

public interface IViewSink<T> {
    T getView();

    LayoutScale getViewScale();

    void setViewScale(LayoutScale value);
}
