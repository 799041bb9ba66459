// Stand-in for LiveSwitch's fm.liveswitch.Channel (a commercial SDK no registry serves): a joined channel, as far as the join bookkeeping names it.
package fm.liveswitch;

public class Channel {
    private final String id;

    public Channel(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
