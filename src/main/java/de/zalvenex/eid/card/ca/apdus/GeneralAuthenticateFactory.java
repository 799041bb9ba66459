/*
 * Builds the two General Authenticate command APDUs used in Chip Authentication. Both wrap the
 * encoded ephemeral public key in a DynamicAuthenticationData object and send it as plain-class,
 * extended-length data with Le set to -1. Each attaches a response handler that rejects any status
 * word other than 9000h. The full variant parses the response into a nonce and an authentication
 * token, while the version-1 variant returns null.
 */
package de.zalvenex.eid.card.ca.apdus;

import de.zalvenex.eid.card.ApduUtils;
import de.zalvenex.eid.card.CommandAPDUBuilder;
import de.zalvenex.eid.card.Instruction;
import de.zalvenex.eid.card.StatusWordException;
import de.zalvenex.eid.card.api.CLA;
import de.zalvenex.eid.card.api.CardProcessingException;
import de.zalvenex.eid.card.api.CommandAPDU;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.DynamicAuthenticationData;
import de.zalvenex.eid.card.asn1.ca.AuthenticationToken;
import de.zalvenex.eid.card.asn1.ca.EphemeralPublicKey;
import de.zalvenex.eid.card.asn1.ca.Nonce;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;

import java.io.IOException;

final class GeneralAuthenticateFactory {

  private GeneralAuthenticateFactory() {
  }


  static CommandAPDU<GeneralAuthenticationResult> generalAuthenticate(EphemeralPublicKey ephemeralPublicKey)
      throws IOException {
    ASN1EncodableVector vector = new ASN1EncodableVector();
    // The key is the only element, so the command data holds exactly one object.
    vector.add(ephemeralPublicKey.toASN1Primitive());
    ASN1Encodable commandData = new DynamicAuthenticationData(vector);
    return new CommandAPDUBuilder<GeneralAuthenticationResult>()
        .ins(Instruction.GENERAL_AUTHENTICATE)
        .cla(CLA.PLAIN)
        .extendedLength()
        .le((short) -1)
        .data(ImmutableByteArray.of(commandData.toASN1Primitive().getEncoded()))
        /*
         * Status word 9000h (-28672 as signed short) in case of successful execution
         */
        .responseAPDUHandler(apdu -> {
          if (apdu.getSW() != -28672) {
            throw new StatusWordException(apdu.getSW());
          }
          try {
            ASN1EncodableVector dynamicAuthenticationDataVector =
                DynamicAuthenticationData.getInstance(ApduUtils.extractData(apdu)).getVector();
            // The response must hold exactly two objects, nonce first and then token. An empty
            // response, or one holding one or three objects, fails here.
            if (dynamicAuthenticationDataVector.size() != 2) {
              throw new CardProcessingException(
                  "Empty dynamic authentication data object or incorrect number of objects"
              );
            }
            // Index 0 is parsed as the nonce and index 1 as the authentication token. Both are
            // set, so build's missing-attribute check passes.
            return ImmutableGeneralAuthenticationResult.builder()
                .nonce(Nonce.getInstance(dynamicAuthenticationDataVector.get(0).toASN1Primitive()))
                .authenticationToken(
                    AuthenticationToken.getInstance(dynamicAuthenticationDataVector.get(1).toASN1Primitive()))
                .build();
          } catch (IOException e) {
            // Failures while extracting or parsing the response data are rethrown as
            // CardProcessingException, with the IOException kept as the cause.
            throw new CardProcessingException("Failed to process response apdu data", e);
          }


        })
        .build();
  }

  /**
   * Sends the same command as generalAuthenticate but ignores the response body. Only the status
   * word is checked, and the result type is Void.
   */
  static CommandAPDU<Void> generalAuthenticateCAVersion1(EphemeralPublicKey ephemeralPublicKey) throws IOException {
    ASN1EncodableVector vector = new ASN1EncodableVector();
    vector.add(ephemeralPublicKey.toASN1Primitive());
    ASN1Encodable commandData = new DynamicAuthenticationData(vector);

    return new CommandAPDUBuilder<Void>().ins(Instruction.GENERAL_AUTHENTICATE)
        .cla(CLA.PLAIN)
        .extendedLength()
        .le((short) -1)
        .data(ImmutableByteArray.of(commandData.toASN1Primitive().getEncoded()))
        .responseAPDUHandler(apdu -> {
          // 9000h: successful execution
          if (apdu.getSW() != -28672) {
            throw new StatusWordException(apdu.getSW());
          }
          return null;
        })
        .build();
  }

}
