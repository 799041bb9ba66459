// Stand-in for LiveSwitch's fm.liveswitch.LayoutConfig (a commercial SDK no registry serves): base of the layout configs; no property of its own is read in this tree, so it adds none to the JSON.
package fm.liveswitch;

import java.util.HashMap;

public class LayoutConfig {
    protected void deserializeProperties(String key, String value) {
    }

    protected void serializeProperties(HashMap<String, String> properties) {
    }
}
