package fm.liveswitch;

/**
 No media servers available event arguments.
 */
public class NoMediaServersAvailableEventArgs {
    /**
     Gets the backoff time to be used when attempting to reconnect.
     */
    public int getBackoff() {
        return _backoff;
    }
    /**
     * Set only by the constructor; this value cannot be changed after the instance is created.
     */
    private int _backoff;

    private void setBackoff(int value) {
        _backoff = value;
    }

    /**
     Initializes a new instance.
     */
    public NoMediaServersAvailableEventArgs(int backoff) {
        setBackoff(backoff);
    }
}
