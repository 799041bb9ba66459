// Stand-in for LiveSwitch's fm.liveswitch.SinkOutput (a commercial SDK no registry serves): a device a sink can play to.
package fm.liveswitch;

public class SinkOutput {
    private final String id;
    private final String name;

    public SinkOutput(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
