// Stand-in for LiveSwitch's fm.liveswitch.Future (a commercial SDK no registry serves): a result that arrives later; callbacks added after it settled run at once.
package fm.liveswitch;

import java.util.ArrayList;
import java.util.List;

public class Future<T> {
    private boolean settled;
    private T result;
    private Exception exception;
    private final List<IAction1<T>> onResolve = new ArrayList<>();
    private final List<IAction1<Exception>> onReject = new ArrayList<>();

    public Future<T> then(IAction1<T> resolveAction, IAction1<Exception> rejectAction) {
        boolean now;
        synchronized (this) {
            now = settled;
            if (!now) {
                onResolve.add(resolveAction);
                onReject.add(rejectAction);
            }
        }
        if (now) {
            if (exception == null) {
                resolveAction.invoke(result);
            } else if (rejectAction != null) {
                rejectAction.invoke(exception);
            }
        }
        return this;
    }

    protected void settle(T result, Exception exception) {
        List<IAction1<T>> resolveActions;
        List<IAction1<Exception>> rejectActions;
        synchronized (this) {
            if (settled) {
                throw new IllegalStateException("The future is already settled.");
            }
            settled = true;
            this.result = result;
            this.exception = exception;
            resolveActions = new ArrayList<>(onResolve);
            rejectActions = new ArrayList<>(onReject);
        }
        for (int i = 0; i < resolveActions.size(); i++) {
            if (exception == null) {
                resolveActions.get(i).invoke(result);
            } else if (rejectActions.get(i) != null) {
                rejectActions.get(i).invoke(exception);
            }
        }
    }

    public synchronized boolean isSettled() {
        return settled;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }
}
