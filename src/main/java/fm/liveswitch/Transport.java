/*
 * Abstract transport whose subclasses send buffers and deliver received buffers to registered
 * handlers. The round-trip time is -1 unless a subclass overrides it.
 */
package fm.liveswitch;

public abstract class Transport extends Dynamic {
  public abstract void addOnReceive(IAction1<DataBuffer> value);

  public abstract boolean getIsClosed();

  public abstract int getNextTransportSequenceNumber();

  public int getRoundTripTime() {
    return -1;
  }

  public abstract void removeOnReceive(IAction1<DataBuffer> value);

  public abstract void send(DataBuffer buffer);

  protected Transport() {
  }
}
