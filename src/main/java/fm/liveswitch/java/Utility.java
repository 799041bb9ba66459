/*
 * Static helpers for two jobs: running callbacks on the AWT event dispatch thread, and loading a
 * native library bundled as a classpath resource. dispatchToMainThread runs the callback inline
 * when already on that thread; otherwise it queues it, optionally blocking until it finishes.
 * loadLibrary copies the platform's library from the resource folder chosen by getLibraryPath into
 * the temp directory, then loads it from there.
 */
package fm.liveswitch.java;

import fm.liveswitch.Architecture;
import fm.liveswitch.IAction0;
import fm.liveswitch.IPlatform;
import fm.liveswitch.Log;
import fm.liveswitch.OperatingSystem;
import fm.liveswitch.PathUtility;
import fm.liveswitch.Platform;

import io.sentry.instrumentation.file.SentryFileOutputStream;

import java.awt.EventQueue;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Provides methods to supplement those found in core platform. <strong>Both the core library and the platform library must be added to the project to take advantage of this class.</strong>
 */
public class Utility {
    /**
     * Queues without waiting, unless the caller is already on the event dispatch thread, in which
     * case the callback runs immediately.
     */
    public static void dispatchToMainThread(IAction0 callback) {
        dispatchToMainThread(callback, false);
    }

    /**
     * Dispatch delegate to main thread.
     *
     * @param callback The delegate to run on the main thread.
     * @param waitForCompletion Whether to wait for completion.
     */
    public static void dispatchToMainThread(IAction0 callback, boolean waitForCompletion) {
        // Running inline also matters for the waiting case, because invokeAndWait throws an Error
        // when called from the dispatch thread itself.
        if (EventQueue.isDispatchThread()) {
            callback.invoke();
        } else {
            if (waitForCompletion) {
                try {
                    EventQueue.invokeAndWait(new Runnable() {
                        @Override
                        public void run() {
                            callback.invoke();
                        }
                    });
                } catch (Exception e) {
                    // Interruption, and exceptions thrown by the callback (delivered wrapped in
                    // InvocationTargetException), surface as unchecked exceptions.
                    throw new RuntimeException(e);
                }
            } else {
                // Returns at once; exceptions from the callback are raised later on the dispatch
                // thread, not in the caller.
                EventQueue.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        callback.invoke();
                    }
                });
            }
        }
    }

    /**
     * Load library.
     *
     * @param name The name.
     */
    public static boolean loadLibrary(String name) {
        // Platform file name: for example, "foo" maps to "libfoo.so" on Linux and "foo.dll" on
        // Windows.
        String libName = System.mapLibraryName(name);
        String tmpDir = PathUtility.getTempPath();

        File dir = new File(tmpDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File libFile = new File(dir, libName);
        // Any earlier copy is removed so the bundled resource is written fresh. If the delete
        // fails, the old file stays, the copy below is skipped, and that file is loaded instead.
        if (libFile.exists()) {
            libFile.delete();
        }

        String relPath = getLibraryPath();

        if (!libFile.exists()) {
            try {
                // A resource path that starts with "/" resolves from the classpath root; one that
                // starts with "./" resolves relative to this class's package.
                InputStream in = Utility.class.getResourceAsStream(relPath + "/" + libName);
                // Returns false without loading anything when the platform's library is not
                // bundled.
                if (in == null) {
                    fm.liveswitch.Log.debug("Unable to load " + name);
                    return false;
                }
                BufferedOutputStream out = new BufferedOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(libFile), libFile));
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the copy.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
                in.close();
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }

        // The path is built by plain concatenation, so tmpDir must end with a separator to name
        // the file written above. Link failures propagate as unchecked errors rather than as a
        // false result.
        System.load(tmpDir + libName);
        return true;
    }

    /**
     * Maps the OS and architecture to a resource folder. macOS always gets the x64 folder whatever
     * the architecture, and any unlisted combination throws.
     */
    private static String getLibraryPath() {
        IPlatform platform = Platform.getInstance();
        OperatingSystem os = platform.getOperatingSystem();
        Architecture arch = platform.getArchitecture();

        if (os == OperatingSystem.MacOS) {
            return "/libs/mac_x64";
        } else if (os == OperatingSystem.Windows) {
            if (arch == Architecture.X86) {
                return "./libs/win_x86";
            } else if (arch == Architecture.X64) {
                return "./libs/win_x64";
            } else {
                throw new RuntimeException("Unsupported arch.");
            }
        } else if (os == OperatingSystem.Linux) {
            if (arch == Architecture.X86) {
                return "./libs/linux_x86";
            } else if (arch == Architecture.X64) {
                return "./libs/linux_x64";
            } else if (arch == Architecture.Armv7) {
                return "./libs/linux_armv7";
            } else if (arch == Architecture.Armv8) {
                return "./libs/linux_armv8";
            } else if (arch == Architecture.Arm64) {
                return "./libs/linux_arm64";
            } else {
                throw new RuntimeException("Unknown or unsupported arch.");
            }
        } else {
            throw new RuntimeException("Unknown or unsupported os.");
        }
    }
}
