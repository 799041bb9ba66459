/*
 * Turns the MSE:Set AT inputs into a command APDU. The mechanism reference and secret, then the
 * parameter id and chat when present, are ASN.1-encoded back to back as the command data. The
 * returned command carries a handler that maps the card's status word to a SecretState.
 */
package de.zalvenex.eid.card.pace.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.ParameterId;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.card.pace.SecretState;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class MSESetATFactory {
  
  private MSESetATFactory() {}

  static CommandAPDU<SecretState> mSESetAT(CryptographicMechanismReference cryptographicMechanismReference, UserSecretType secret,
      Optional<ParameterId> paceParameterId, Optional<CertificateHolderAuthorizationTemplate> chat) throws IOException {
    // 32 is only the initial capacity; the stream grows if the encoded objects are larger.
    var bos = new ByteArrayOutputStream(32);
    var outputStream = ASN1OutputStream.create(bos);
    outputStream.writeObject(cryptographicMechanismReference);
    outputStream.writeObject(secret);
    if (paceParameterId.isPresent()) {
      outputStream.writeObject(paceParameterId.get());
    }
    if (chat.isPresent()) {
      outputStream.writeObject(chat.get());
    }
    
    return new CommandAPDUBuilder<SecretState>()
      .ins(Instruction.PACE_MSE_SET_AT)
      .cla(CLA.PLAIN)
      .data(ImmutableByteArray.of(bos.toByteArray()))
      .responseAPDUHandler(responseApdu -> {
        switch (responseApdu.getSW()) {
          // The cast makes this case -28672, the signed 16-bit form of 0x9000. 0x63C3, with three
          // tries left, is reported as OK just like plain success.
          case (short) 0x9000:
          case 0x63C3:
            return SecretState.OK;
          case 0x63C2:
            return SecretState.TWO_TRIES;
          case 0x63C1:
            return SecretState.ONE_TRY;
          case 0x63C0:
            return SecretState.BLOCKED;
          case 0x6283:
            return SecretState.DEACTIVATED;
          // Any other status word, including 0x63Cx values beyond those listed, ends in
          // StatusWordException instead of a state.
          default:
            throw new StatusWordException(responseApdu.getSW());
        }
      }).build();
  }
}
