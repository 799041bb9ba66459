/*
 * Chains a crash toast in front of the process-wide uncaught exception handler that was installed
 * before. install replaces the global handler on each call, so IDnowOrchestrator runs it once,
 * behind its initialized flag.
 */
package de.valvidex.core;

import android.app.Application;
import android.widget.Toast;

import de.valvidex.render.R;

public final class CrashHandler {
    public Thread.UncaughtExceptionHandler defaultHandler;

    public final void install(Application application) {
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {

            // A failing toast is swallowed so it cannot hide the original throwable.
            try {
                Toast.makeText(
                        application,
                        application.getString(R.string.idnow_platform_crash_mesasge),
                        Toast.LENGTH_SHORT
                ).show();
            } catch (Exception ignored) {
                // ignore
            }

            // Passing the crash on keeps the previous crash handling; without a stored handler,
            // only the toast runs.
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
            }
        });
    }
}
