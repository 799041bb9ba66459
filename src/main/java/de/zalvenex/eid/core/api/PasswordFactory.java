package de.zalvenex.eid.core.api;

import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.passwords.MachineReadableZone;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import de.zalvenex.eid.core.api.passwords.PinUnblockingKey;
import de.zalvenex.eid.core.api.passwords.TransportPIN;
import de.zalvenex.eid.core.passwords.CANImpl;
import de.zalvenex.eid.core.passwords.MRZImpl;
import de.zalvenex.eid.core.passwords.PINImpl;
import de.zalvenex.eid.core.passwords.PUKImpl;
import de.zalvenex.eid.core.passwords.TransportPINImpl;

/**
 * Factory for providing the password implementations
 */
public class PasswordFactory {
  /**
   * Personal password
   *
   * @return password
   */
  public PersonalIdentificationNumber pin() {
    // Every call returns a fresh password object, so no two processes share one instance.
    return new PINImpl();
  }

  /**
   * Card access number
   *
   * @return password
   */
  public CardAccessNumber can() {
    // A new object on each call keeps one card access number from leaking into another process.
    return new CANImpl();
  }

  /**
   * Transport password
   *
   * @return password
   */
  public TransportPIN transportPIN() {
    // Returns a fresh instance each time, like the other password methods here.
    return new TransportPINImpl();
  }

  /**
   * Unblocking password
   *
   * @return password
   */
  public PinUnblockingKey puk() {
    // A new unblocking key object on each call, never a shared one.
    return new PUKImpl();
  }

  /**
   * Machine readable password
   *
   * @return password
   */
  public MachineReadableZone mrz() {
    // Returns a new machine readable zone object on every call.
    return new MRZImpl();
  }
}
