// Stand-in for LiveSwitch's fm.liveswitch.Guid (a commercial SDK no registry serves): a GUID over java.util.UUID.
package fm.liveswitch;

import java.util.UUID;

public class Guid {
    public static final Guid empty = new Guid(new UUID(0, 0));

    private final UUID uuid;

    public Guid(UUID uuid) {
        this.uuid = uuid;
    }

    public static Guid newGuid() {
        return new Guid(UUID.randomUUID());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Guid && ((Guid) other).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    public static String toString(Guid guid) {
        return guid.toString();
    }

    @Override
    public String toString() {
        return uuid.toString();
    }
}
