/*
 * Hands out Card objects for tags seen by Android's NFC reader mode. The reader-mode callback
 * stores the latest Tag and releases a latch. accept blocks on that latch, checks that the tag
 * offers IsoDep with extended-length support, connects it and wraps it in an AndroidNFCCard. The
 * tag, latch, lost and close flags and the current IsoDep are shared by the NFC callback thread,
 * the waiting caller and cards that report loss. lost(), close() and a failed connect replace the
 * latch so that a later accept waits again.
 */
package de.zalvenex.eid.card;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.card.api.CardProviderException;
import de.zalvenex.eid.card.api.ELNotSupportedException;
import de.zalvenex.eid.card.api.NoEidCardException;
import de.zalvenex.eid.core.support.ConcurrencyUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Android implementation for {@link CardProvider}.
 * <p>
 * Usage:
 * </p>
 * <pre>
 * public class MainActivity extends AppCompatActivity {
 *
 *   private AndroidNFCCardProvider cardProvider;
 *
 *   protected void onCreate(Bundle savedInstanceState) {
 *     super.onCreate(savedInstanceState);
 *
 *     if (getWindow() != null) {
 *       cardProvider = AndroidNFCCardProvider.createDefault(this);
 *       doAsync(() -> {
 *         Card card = cardProvider.accept();
 *         doSomething(card);
 *       });
 *     }
 *   }
 *
 *   protected void onResume() {
 *     super.onResume();
 *     cardProvider.startNFC();
 *   }
 *
 *   protected void onPause() {
 *     super.onPause();
 *     cardProvider.stopNFC();
 *   }
 * }
 * </pre>
 *
 */
public class AndroidNFCCardProvider implements CardProvider {

  private static final Logger LOGGER = LoggerFactory.getLogger(AndroidNFCCardProvider.class);

  private static final String TECH_ISODEP = "android.nfc.tech.IsoDep";
  /**
   * Default search timeout for accept is 600000 ms, so a caller waits up to ten minutes for a tag.
   */
  public static final long TIMEOUT_MS = 600000;
  public static final int DELAY_MS = 2000;
  public static final int ISODEP_TIMEOUT_MS = 1100;
  public static final long REMOVAL_CHECK_INTERVAL_MS = 100L;

  private final NfcAdapter adapter;
  private final Activity activity;
  private final long searchTimeoutMs;
  private final int isoDepTimeoutMs;
  private final long removalCheckIntervalMs;
  private boolean nfcRunning;
  private final Bundle nfcConfig;

  /**
   * Released once per received tag and left released until close(), lost() or a failed connect
   * replaces it, so later accepts pass waitForTag at once in the meantime.
   */
  private CountDownLatch countDownLatch = new CountDownLatch(1);
  private Tag tag;
  private boolean close;
  /**
   * Starts true so the first accept always waits for a tag.
   */
  private boolean lost = true;
  private IsoDep currentIsoDep;

  protected AndroidNFCCardProvider(final Activity activity, long searchTimeoutMs, int presenceCheckDelayMs,
                                   int isoDepTimeoutMs, long removalCheckIntervalMs) throws IOException {
    this.activity = activity;
    this.searchTimeoutMs = searchTimeoutMs;
    this.isoDepTimeoutMs = isoDepTimeoutMs;
    this.removalCheckIntervalMs = removalCheckIntervalMs;
    nfcConfig = new Bundle();
    // delay between the presence checks android performs on the connected card
    nfcConfig.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, presenceCheckDelayMs);
    adapter = NfcAdapter.getDefaultAdapter(activity);
    // Construction fails with IOException when the device has no NFC adapter or NFC is switched
    // off, so no provider exists without a usable adapter.
    if (adapter == null || !adapter.isEnabled()) {
      throw new IOException("NFC is disabled");
    }
  }

  public void startNFC() {
    // Runs on a thread owned by Android's NFC stack; it closes the connection to the previous tag
    // and clears currentIsoDep so the next accept connects to the new tag rather than reusing the
    // old one.
    adapter.enableReaderMode(activity, tag -> {
      LOGGER.info("received tag");
      this.tag = tag;
      countDownLatch.countDown();
      closeCurrentIsoDepIfConnected();
      currentIsoDep = null;
    }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B, nfcConfig);
    nfcRunning = true;
  }

  public void stopNFC() {
    if (nfcRunning) {
      adapter.disableReaderMode(activity);
      nfcRunning = false;
    }
  }

  public static AndroidNFCCardProvider createDefault(Activity activity) throws IOException {
    return new AndroidNFCCardProvider(activity, TIMEOUT_MS, DELAY_MS, ISODEP_TIMEOUT_MS, REMOVAL_CHECK_INTERVAL_MS);
  }

  static AndroidNFCCardProvider customAndroidNFCCardProvider(Activity activity, long searchTimeoutMs,
                                                             int presenceCheckDelayMs, int isoDepTimeoutMs,
                                                             int removalCheckIntervalMs) throws IOException {
    return new AndroidNFCCardProvider(activity, searchTimeoutMs, presenceCheckDelayMs, isoDepTimeoutMs,
        removalCheckIntervalMs);
  }

  @Override
  public Card accept() throws CardLostException {
    // Clears a close left over from an earlier session so the wait below is not cut short by stale
    // state.
    close = false;
    if (!nfcRunning) {
      startNFC();
    }
    closeCurrentIsoDepIfConnected();
    // A new tag is needed after a reported loss, or when a tag has arrived but no connection
    // exists yet; otherwise the existing IsoDep is wrapped again, e.g. lost=false, tag set and
    // currentIsoDep non-null skips the wait.
    if (lost || tag != null && currentIsoDep == null) {
      if (lost) {
        currentIsoDep = null;
      }
      waitForTag();
      // The latch was released by close() rather than by a tag, so there is no card to return.
      if (close) {
        throw new CardProviderException("closed");
      }
      currentIsoDep = getIsoDep();
      lost = false;
    }
    return new AndroidNFCCard(this, currentIsoDep);
  }

  protected void closeCurrentIsoDepIfConnected() {
    try {
      if (currentIsoDep != null && currentIsoDep.isConnected()) {
        currentIsoDep.close();
      }
    } catch (IOException e) {
      // ignore
    } catch (SecurityException e) {
      // ignore
    }
  }

  protected void waitForTag() throws CardProviderException {
    // Waits at most searchTimeoutMs and ignores interrupts; false means neither a tag nor a close
    // arrived in time.
    if (!ConcurrencyUtils.awaitUninterruptible(countDownLatch, searchTimeoutMs)) {
      throw new CardProviderException("Waiting for Card timed out");
    }
  }

  protected IsoDep getIsoDep() throws CardLostException {
    if (tag == null) {
      throw new CardProviderException("Missing tag after callback");
    }
    // Tags whose tech list lacks IsoDep are rejected as non-eID cards before any connection
    // attempt.
    if (!Arrays.asList(tag.getTechList()).contains(TECH_ISODEP)) {
      LOGGER.error("Not an IsoDep tag");
      throw new NoEidCardException("Invalid tech");
    }
    IsoDep isoDep = IsoDep.get(tag);
    // Applies the configured per-command timeout; then adapters whose maximum transceive length is
    // at or below ANDROID_EL_BUG_LENGTH, or that lack extended-length APDUs, are rejected with
    // ELNotSupportedException.
    isoDep.setTimeout(isoDepTimeoutMs);
    // check maxTransceiveLength
    if (isoDep.getMaxTransceiveLength() <= AndroidNFCCardProvider.ANDROID_EL_BUG_LENGTH
        || !isoDep.isExtendedLengthApduSupported()) {
      throw new ELNotSupportedException();
    }
    if (!isoDep.isConnected()) {
      try {
        isoDep.connect();
      } catch (IOException e) {
        LOGGER.error("Could not connect isodep", e);
        // A fresh latch makes the next accept wait for a newly delivered tag instead of retrying
        // the one that just failed to connect.
        countDownLatch = new CountDownLatch(1);
        throw new CardLostException("Could not connect isodep", e);
      }
    }
    return isoDep;
  }

  /*
   * workaround for an android extended length bug
   */
  private static final int ANDROID_EL_BUG_LENGTH = 261;

  @Override
  public void waitForRemoval() {
    // Polls every removalCheckIntervalMs until the connection drops, close() is called or no
    // connection exists; an interval of zero or less skips polling and closes at once.
    while (currentIsoDep != null && currentIsoDep.isConnected() && !close && removalCheckIntervalMs > 0) {
      LOGGER.trace("Card still connected");
      try {
        Thread.sleep(removalCheckIntervalMs);
      } catch (InterruptedException e) {
        // ignore
      }
    }
    LOGGER.trace("Card connection lost");
    // Closing here releases any accept still blocked in waitForTag.
    close();
  }

  @Override
  public void close() {
    this.close = true;
    LOGGER.debug("Closing nfc adapter");
    // Counting down a pending latch wakes a blocked accept, which then sees close set and throws;
    // the latch is then replaced so a later accept waits for a real tag.
    if (countDownLatch.getCount() > 0) {
      countDownLatch.countDown();
      countDownLatch = new CountDownLatch(1);
    }
    currentIsoDep = null;
  }

  /**
   * Called by AndroidNFCCard on I/O or security failures; forces the next accept to wait for a
   * newly delivered tag.
   */
  protected void lost() {
    lost = true;
    countDownLatch = new CountDownLatch(1);
  }

  /**
   * Changes only the live connection's timeout; isoDepTimeoutMs is untouched, so connections
   * opened by later accepts return to the configured value.
   */
  public void setTimeout(int timeout) {
    if (currentIsoDep != null) {
      try {
        currentIsoDep.setTimeout(timeout);
      } catch (SecurityException e) {
        // ignore
      }
    }
  }
}
