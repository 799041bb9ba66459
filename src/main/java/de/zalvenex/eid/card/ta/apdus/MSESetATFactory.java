/*
 * Encodes the mechanism reference, the key reference, the optional auxiliary data and the
 * compressed ephemeral public key as consecutive ASN.1 objects into one buffer. Those bytes become
 * the data of a TA MSE:Set AT command with the plain class byte. The handler returns null on
 * status 0x9000 and throws StatusWordException otherwise. Encoding failures surface as IOException
 * to the caller of build.
 */
package de.zalvenex.eid.card.ta.apdus;

import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.CryptographicMechanismReference;
import de.zalvenex.eid.card.asn1.KeyReference;
import de.zalvenex.eid.card.asn1.ta.AuthenticatedAuxiliaryData;
import de.zalvenex.eid.card.asn1.ta.CompressedEphemeralPublicKey;
import de.zalvenex.eid.core.support.Optional;
import org.bouncycastle.asn1.ASN1OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class MSESetATFactory {

  private MSESetATFactory() {
    // only static
  }

  static CommandAPDU<Void> mseSetAT(CryptographicMechanismReference cryptographicMechanismReference,
      KeyReference publicKeyReference,
      CompressedEphemeralPublicKey compressedEphemeralPublicKey,
      Optional<AuthenticatedAuxiliaryData> authenticatedAuxiliaryData) throws IOException {
    // 32 is only the initial capacity; the buffer grows as the objects are written.
    final ByteArrayOutputStream out = new ByteArrayOutputStream(32);

    final ASN1OutputStream asn1OutputStream = ASN1OutputStream.create(out);
    asn1OutputStream.writeObject(cryptographicMechanismReference);
    asn1OutputStream.writeObject(publicKeyReference);

    // When no auxiliary data is present nothing is written for it, so the ephemeral key directly
    // follows the key reference.
    if (authenticatedAuxiliaryData.isPresent()) {
      asn1OutputStream.writeObject(authenticatedAuxiliaryData.get());
    }

    // The order of the writeObject calls fixes the order of the data objects in the command body,
    // and the key always comes last.
    asn1OutputStream.writeObject(compressedEphemeralPublicKey);

    return new CommandAPDUBuilder<Void>()
        .ins(Instruction.TA_MSE_SET_AT) 
        .cla(CLA.PLAIN)
        .data(ImmutableByteArray.of(out.toByteArray()))
        .responseAPDUHandler(responseAPDU -> {
          if (responseAPDU.getSW() != (short) 0x9000) {
            throw new StatusWordException(responseAPDU.getSW());
          }
          return null;
        })
        .build();
  }
}
