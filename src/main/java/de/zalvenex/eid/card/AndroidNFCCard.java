/*
 * Sends command APDUs over an Android IsoDep connection and turns each raw reply into the
 * command's typed result through the command's own response handler. I/O and security failures
 * mark the owning provider as lost, so its next accept waits for a freshly delivered tag. Any
 * other runtime failure is rethrown as CardLostException without changing provider state.
 */
package de.zalvenex.eid.card;

import android.nfc.tech.IsoDep;

import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardLostException;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ResponseAPDU;

import java.io.IOException;

public class AndroidNFCCard implements Card {

  private final AndroidNFCCardProvider androidNFCCardProvider;
  private final IsoDep isoDep;

  public AndroidNFCCard(AndroidNFCCardProvider androidNFCCardProvider, IsoDep isoDep) {
    this.androidNFCCardProvider = androidNFCCardProvider;
    this.isoDep = isoDep;
  }

  @Override
  public <R> R transceive(CommandAPDU<R> command) throws CardLostException, CardProcessingException {
    try {
      byte[] response = isoDep.transceive(command.getBytes().getBytes());
      ResponseAPDU responseAPDU = ResponseAPDUParser.fromBytes(response);
      return command.getResponseHandler().handle(responseAPDU);
    } catch (IOException | SecurityException e) {
      androidNFCCardProvider.lost();
      throw new CardLostException(e);
    } catch (RuntimeException e) {
      throw new CardLostException(e);
    }
  }
}
