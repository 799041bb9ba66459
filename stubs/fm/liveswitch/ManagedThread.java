// Stand-in for LiveSwitch's fm.liveswitch.ManagedThread (a commercial SDK no registry serves): a background thread running an action; dispatch runs actions one after another on a shared worker.
package fm.liveswitch;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ManagedThread {
    private static final ExecutorService dispatcher = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "fm.liveswitch.dispatch");
        thread.setDaemon(true);
        return thread;
    });

    private final Thread thread;

    public ManagedThread(IAction1<ManagedThread> loop) {
        thread = new Thread(() -> loop.invoke(this), "fm.liveswitch.ManagedThread");
        thread.setDaemon(true);
    }

    public void start() {
        thread.start();
    }

    public static void dispatch(IAction0 action) {
        dispatcher.execute(action::invoke);
    }

    public static void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
