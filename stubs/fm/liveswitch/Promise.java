// Stand-in for LiveSwitch's fm.liveswitch.Promise (a commercial SDK no registry serves): the side of a Future that settles it.
package fm.liveswitch;

public class Promise<T> extends Future<T> {
    public void resolve(T result) {
        settle(result, null);
    }

    public void reject(Exception exception) {
        settle(null, exception);
    }
}
