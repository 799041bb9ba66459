// Stand-in for LiveSwitch's fm.liveswitch.SctpStream (a commercial SDK no registry serves): an SCTP stream's receive state.
package fm.liveswitch;

public class SctpStream {
    private int nextSsn;

    public int getNextSsn() {
        return nextSsn;
    }

    public void setNextSsn(int value) {
        nextSsn = value;
    }
}
