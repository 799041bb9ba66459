/*
 * Names three network connection states, each carrying a fixed integer code from 1 to 3.
 * getByAssignedValue turns a code back into its constant through a map filled once when the enum
 * loads.
 */
package fm.liveswitch;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum NetworkConnectionState {
    New(1),
    Connected(2),
    Disconnected(3);

    private final int value;

    NetworkConnectionState(int value)
    {
        this.value = value;
    }

    public int getAssignedValue()
    {
        return this.value;
    }

    private static final Map<Integer, NetworkConnectionState> lookup = new HashMap<Integer, NetworkConnectionState>();

    static
    {
        for (NetworkConnectionState networkConnectionState : EnumSet.allOf(NetworkConnectionState.class))
        {
            lookup.put(networkConnectionState.getAssignedValue(), networkConnectionState);
        }
    }

    public static NetworkConnectionState getByAssignedValue(int assignedValue)
    {
        // Codes outside 1 to 3, such as 0 or 4, find no entry and give null.
        return lookup.get(assignedValue);
    }
}
