// Stand-in for LiveSwitch's fm.liveswitch.PathUtility (a commercial SDK no registry serves): paths.
package fm.liveswitch;

import java.io.File;

public class PathUtility {
    /** The temporary directory, ending in a separator. */
    public static String getTempPath() {
        String path = System.getProperty("java.io.tmpdir");
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
