/*
 * Static helpers for the PAOS exchange: they build random hex identifiers, hash certificates and
 * byte arrays with a caller-supplied Digest, and derive access rights for PACE from the EAC1
 * input, the terminal certificate and the callback's choice. Access rights are handled as byte
 * arrays in which byte index 4 carries the CAN-allowed flag 0x10, and the helpers mask, clear or
 * set bits in them before wrapping the result as ImmutableByteArray. getTerminalCertificate picks
 * the single terminal-role certificate, and its CHAT then feeds the restriction, the CAN check and
 * the role copying. The two reference comparisons match country code, holder mnemonic and sequence
 * number.
 */
package de.zalvenex.eid.core.authentication.paos;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;
import de.zalvenex.eid.card.asn1.pace.UserSecretType;
import de.zalvenex.eid.core.StopException;
import de.zalvenex.eid.core.api.chat.AccessRights;
import de.zalvenex.eid.core.api.chat.AccessRightsUtil;
import de.zalvenex.eid.core.api.chat.CHAT;
import de.zalvenex.eid.core.api.chat.CHATImpl;
import de.zalvenex.eid.core.authentication.paos.steps.PAOSContext;
import de.zalvenex.eid.core.callback.CallbackException;
import de.zalvenex.eid.paos.models.Result;
import de.zalvenex.eid.paos.models.input.EAC1InputType;
import org.bouncycastle.asn1.eac.CertificateHolderReference;
import org.bouncycastle.asn1.eac.CertificationAuthorityReference;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.tls.crypto.TlsCertificate;
import org.bouncycastle.util.encoders.Hex;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class provides utility methods for PAOS.
 */
public final class PAOSUtils {

  private static final Logger LOGGER = LoggerFactory.getLogger(PAOSUtils.class);
  // CAN allowed flag in the fifth access rights byte
  // 1 0 0 0 0 for CAN
  private static final int CAN_ALLOWED_BIT = 0x10;
  /**
   * Number of random bytes per ID; hex encoding doubles it, so each ID is 64 characters long.
   */
  private static final int RANDOM_ID_SIZE = 32;

  /**
   * Result with only a major code set, used for successful outcomes.
   */
  public static final Result ECARD_RESULT_OK = new Result("http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok");
  /**
   * Generic error result with both a major and a minor code set.
   */
  public static final Result ECARD_RESULT_ERROR_AL_UNKNOWN =
      new Result("http://www.bsi.bund.de/ecard/api/1.1/resultmajor#error",
          "http://www.bsi.bund.de/ecard/api/1.1/resultminor/al/common#unknownError");

  /**
   * Private constructor, so the class is used only through its static methods.
   */
  private PAOSUtils() {
  }

  /**
   * Fills a fresh 32-byte buffer from the given SecureRandom and hex-encodes it in lowercase; for
   * example bytes 0x0A 0xFF give "0aff".
   */
  static String generateRandomID(final SecureRandom rand) {
    byte[] buf = new byte[RANDOM_ID_SIZE];
    rand.nextBytes(buf);
    return Hex.toHexString(buf);
  }

  /**
   * Returns a list with hashed entries.
   */
  public static List<ByteArray> hash(final Digest hasher, final Collection<TlsCertificate> certificates)
      throws IOException {
    // Presized to the collection size; the result holds one digest per certificate in the
    // collection's iteration order.
    final List<ByteArray> hashedDoc = new ArrayList<>(certificates.size());
    for (final TlsCertificate certificate : certificates) {
      hashedDoc.add(hash(hasher, certificate));
    }
    return hashedDoc;
  }

  /**
   * Returns the hash of the encoded certificate.
   */
  public static ByteArray hash(final Digest hasher, final TlsCertificate certificate) throws IOException {
    // Hashes the certificate's encoded form as returned by getEncoded.
    return hash(hasher, certificate.getEncoded());
  }

  /**
   * Hashes the input.
   */
  public static ByteArray hash(final Digest hasher, final ByteArray val) {
    return hash(hasher, val.getBytes());
  }


  /**
   * Hashes the given byte array.
   */
  private static ByteArray hash(final Digest hasher, byte[] input) {
    // Reset first, so leftover input from an earlier use of the same Digest does not enter this
    // hash.
    hasher.reset();
    hasher.update(input, 0, input.length);
    // The output length follows the algorithm, for example 32 bytes for SHA-256.
    byte[] output = new byte[hasher.getDigestSize()];
    hasher.doFinal(output, 0);
    return ImmutableByteArray.of(output);
  }

  /**
   * Reads bit 0x10 of byte index 4: 0x13 gives 0x10 and true, while 0x03 gives 0 and false. The
   * access rights must have at least five bytes.
   */
  private static boolean isCANAllowed(final CertificateHolderAuthorizationTemplate chat) {
    final ByteArray accessRights = chat.getAccessRights();
    // CAN allowed bit is in the 5. byte and has the value 16
    return (accessRights.getBytes()[4] & CAN_ALLOWED_BIT) == CAN_ALLOWED_BIT;
  }

  /**
   * Restrict {@code accessRights} with {@code filterMask}
   */
  static ByteArray restrictAccessRights(final ByteArray accessRights, final ByteArray filterMask) {
    // ANDs each mask byte into the matching access byte, for example 0x3F & 0x0F = 0x0F. Only the
    // first mask.length bytes are touched, so the mask must not be longer than the access rights.
    final byte[] workArray = accessRights.getBytes();
    byte[] mask = filterMask.getBytes();
    for (int i = 0; i < mask.length; i++) {
      workArray[i] &= mask[i];
    }
    return ImmutableByteArray.of(workArray);
  }

  private static ByteArray addCANAllowedBit(final ByteArray accessRights) {
    // Sets the flag without touching other bits, so 0x03 becomes 0x13; setting it again changes
    // nothing.
    final byte[] workArray = accessRights.getBytes();
    workArray[4] |= CAN_ALLOWED_BIT; // 5. byte, CAN allowed
    return ImmutableByteArray.of(workArray);
  }

  /**
   * Returns the chat provided in the eac1InputtType with optional access rights which are in the
   * required chat removed.
   */
  static ByteArray getFilteredOptionalAccessRights(final EAC1InputType eac1InputType) {
    // get() requires an optional CHAT; getOptionalAccessRights calls this only after checking that
    // one is present.
    final ByteArray optionalAccessRights = eac1InputType.getOptionalChat().get().getAccessRights();

    if (eac1InputType.getRequiredChat().isPresent()) {
      // Clears every bit the required CHAT sets, byte by byte over the first five bytes, so a
      // right is never offered both as required and as optional; optional 0x1F with required 0x03
      // leaves 0x1C.
      final byte[] workArray = optionalAccessRights.getBytes();
      final byte[] requiredBytes = eac1InputType.getRequiredChat().get().getAccessRights().getBytes();
      workArray[0] &= ~requiredBytes[0];
      workArray[1] &= ~requiredBytes[1];
      workArray[2] &= ~requiredBytes[2];
      workArray[3] &= ~requiredBytes[3];
      workArray[4] &= ~requiredBytes[4];
      return ImmutableByteArray.of(workArray);
    } else {
      // Without a required CHAT, the optional rights are returned unchanged.
      return optionalAccessRights;
    }
  }

  /**
   * Returns the desired effective {@link CertificateHolderAuthorizationTemplate} for PACE based on
   * callback result with required/optional access rights and intersection with terminal access
   * rights
   */
  public static CertificateHolderAuthorizationTemplate getAccessRightsForPACE(PAOSContext paosContext,
      CVCertificate terminalCertificate)
      throws CallbackException, StopException {
    // The callback's answer must be a CHATImpl, because only that type exposes the required rights
    // and the selected optionals read below.
    CHAT selectedRights = paosContext.getCallbackHelper().accessRightsRequired();
    if (!(selectedRights instanceof CHATImpl)) {
      throw new CallbackException("Received invalid chat implementation");
    }
    final CHATImpl effectiveRights = (CHATImpl) selectedRights;

    LOGGER.debug("Optional Access Rights selected by callback: {}", effectiveRights.getSelectedOptionals());
    // The requested rights are the union of the required rights and the optionals the user kept;
    // deselected optionals drop out here.
    Collection<AccessRights> fullChatRights = new ArrayList<>(effectiveRights.getRequiredRights());
    fullChatRights.addAll(effectiveRights.getSelectedOptionals());

    ByteArray accessRights = AccessRightsUtil.accessRightsToBytes(fullChatRights);
    // With a CAN as the user secret, the CAN-allowed flag is set on the requested rights.
    if (paosContext.getUserSecretType() == UserSecretType.CAN) {
      LOGGER.debug("Adding CAN bits to access rights");
      accessRights = addCANAllowedBit(accessRights);
    }

    CertificateHolderAuthorizationTemplate terminalChat = terminalCertificate.getCvCertificateBody().getCHAT();
    LOGGER.debug("Adding Role to chat");
    // The role is taken from the terminal CHAT through copyRole, and the returned template also
    // reuses the terminal CHAT's object identifier.
    accessRights = AccessRightsUtil.copyRole(terminalChat, accessRights);

    LOGGER.debug("Result CHAT: {}", Hex.toHexString(accessRights.getBytes()));
    return new CertificateHolderAuthorizationTemplate(terminalChat.getObjectIdentifier(), accessRights);
  }

  /**
   * Returns the chat rights provided in the eac1InputType as optional access rights. If the
   * eac1InputType does not provide an optional chat the certificate chat rights will be used as
   * possible access rights.
   */
  public static List<AccessRights> getOptionalAccessRights(final EAC1InputType eac1InputType,
      final CVCertificate terminalCertificate) {
    // The filtered optional CHAT is masked by the terminal CHAT, so only rights that the
    // certificate grants and the required CHAT does not already hold are offered.
    if (eac1InputType.getOptionalChat().isPresent()) {
      LOGGER.debug("Using optional chat from eac1inputtype");
      return AccessRightsUtil.getAccessRightsList(restrictAccessRights(getFilteredOptionalAccessRights(eac1InputType),
          terminalCertificate.getCvCertificateBody().getCHAT().getAccessRights()));
    } else if (eac1InputType.getRequiredChat().isPresent()) { // Do not add optionals if required rights are present
      return Collections.emptyList();
    } else {
      // With neither CHAT present, every right in the terminal CHAT is offered as optional.
      LOGGER
          .debug("No optional and no required chat is provided by eac1inputtype, using certificate chat rights as optional");
      return AccessRightsUtil
          .getAccessRightsList(terminalCertificate.getCvCertificateBody().getCHAT().getAccessRights());
    }
  }

  /**
   * Returns the chat rights provided in the eac1InputType as required access rights. If the
   * eac1InputType does not provide a required chat an empty list is returned
   */
  public static List<AccessRights> getRequiredAccessRights(final EAC1InputType eac1InputType,
      final CVCertificate terminalCertificate) {
    if (eac1InputType.getRequiredChat().isPresent()) {
      LOGGER.debug("Using required chat from eac1inputtype");
      // The required rights are masked by the terminal CHAT, so rights that the certificate does
      // not grant are dropped.
      return AccessRightsUtil
          .getAccessRightsList(restrictAccessRights(eac1InputType.getRequiredChat().get().getAccessRights(),
              terminalCertificate.getCvCertificateBody().getCHAT().getAccessRights()));
    } else {
      return Collections.emptyList();
    }
  }

  public static void checkCANMode(final PAOSContext paosContext,
      final CVCertificate terminalCertificate) throws PAOSException {
    // In strict mode the secret type must match the flag in both directions: a CAN fails with a
    // certificate that lacks the flag, and a non-CAN secret fails when the flag is set. Outside
    // strict mode nothing is checked.
    if (paosContext.getConfig().isStrictCANMode()
        && (paosContext.getUserSecretType() == UserSecretType.CAN) != isCANAllowed(
        terminalCertificate.getCvCertificateBody().getCHAT())) {
      throw new PAOSException("Invalid secret type for terminal certificate");
    }
  }

  public static CVCertificate getTerminalCertificate(Iterable<CVCertificate> terminalToken)
      throws PAOSException {
    // Scans all certificates and throws on a second one with the terminal role, so at most one is
    // accepted; returns null when none has the terminal role.
    CVCertificate terminalCertificate = null;
    for (final CVCertificate cvCertificate : terminalToken) {
      if (CertificateHolderAuthorizationTemplate.Role.TERMINAL
          == cvCertificate.getCvCertificateBody().getCHAT().getRole()) {
        if (terminalCertificate != null) {
          throw new PAOSException("More than one Terminal Certificate sent by the eid server");
        }
        terminalCertificate = cvCertificate;
      }
    }
    return terminalCertificate;
  }

  /**
   * Compares a {@link CertificateHolderReference} with a
   * {@link CertificationAuthorityReference} if the CHR is equal to the CAR, e.g. represents the
   * same certificate and holder.
   */
  public static boolean chrEqualsCar(final CertificateHolderReference current,
      final CertificationAuthorityReference requested) {
    // Objects.equals makes each field comparison null-safe, and all three fields must match.
    return Objects.equals(requested.getCountryCode(), current.getCountryCode())
        && Objects.equals(requested.getHolderMnemonic(), current.getHolderMnemonic())
        && Objects.equals(requested.getSequenceNumber(), current.getSequenceNumber());
  }

  public static boolean carEquals(final CertificationAuthorityReference current,
      final CertificationAuthorityReference requested) {
    // Same field-by-field match as chrEqualsCar, here between two authority references.
    return Objects.equals(requested.getCountryCode(), current.getCountryCode())
        && Objects.equals(requested.getHolderMnemonic(), current.getHolderMnemonic())
        && Objects.equals(requested.getSequenceNumber(), current.getSequenceNumber());
  }

}
