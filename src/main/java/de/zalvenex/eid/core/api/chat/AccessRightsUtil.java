package de.zalvenex.eid.core.api.chat;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.api.ImmutableByteArray;
import de.zalvenex.eid.card.asn1.CertificateHolderAuthorizationTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for functions regarding {@link AccessRights} and {@link CHAT}.
 */
public final class AccessRightsUtil {

  private AccessRightsUtil(){}

  /**
   * Resolve an encoded roles to a list of {@link AccessRights}
   * 
   * @param roles
   *          encoded roles
   * @return list of access rights
   */
  public static List<AccessRights> getAccessRightsList(final ByteArray roles) {
    // Expects at least five bytes, because byteNum reaches 5; a shorter array throws
    // ArrayIndexOutOfBoundsException.
    final byte[] src = roles.getBytes();
    final List<AccessRights> enabledRights = new ArrayList<>();
    for (final AccessRights candidate : AccessRights.values()) {
      final int mask = getMaskForPosition(candidate.getPosition());

      // The single-bit mask makes this a plain "bit set" test.
      if ((src[getIndexForByteNum(candidate)] & mask) == mask) {
        enabledRights.add(candidate);
      }
    }
    return enabledRights;
  }

  /**
   * Produces a byte[] with the encoded {@link AccessRights} for the {@link CHAT}.
   *
   * @param rights
   *          to encode
   * @return encoded access rights
   */
  public static ByteArray accessRightsToBytes(final Iterable<AccessRights> rights) {
    // Every other bit stays zero, including the role bits in byte 0, which copyRole fills in
    // later.
    final byte[] result = new byte[5];

    for (final AccessRights right : rights) {
      final int index = getIndexForByteNum(right);
      final byte old = result[index];
      // OR-ing means duplicate rights in the input are harmless.
      result[index] = (byte) (old | getMaskForPosition(right.getPosition()));
    }

    return ImmutableByteArray.of(result);
  }

  private static int getIndexForByteNum(final AccessRights candidate) {
    return candidate.getByteNum() - 1;
  }

  /**
   * Copies the role bits (the two highest bits of the first byte) of the certificate into the requested roles.
   * 
   * @param certificateRole
   *          role from certificate
   * @param requestedRole
   *          requested roles
   * @return requestedRole combined with the role bits from certificateRole
   */
  public static ByteArray copyRole(final CertificateHolderAuthorizationTemplate certificateRole, final ByteArray requestedRole) {
    final byte[] onCertificate = certificateRole.getAccessRights().getBytes();
    final byte[] desired = requestedRole.getBytes();

    final byte authentic = onCertificate[0];
    final byte requested = desired[0];
    // 0xC0 keeps the top two bits of the certificate; the requested bits are OR-ed in unmasked, so
    // any top bits already set in the request are kept too.
    final byte role = (byte) ((authentic & 0xC0) | requested);
    // Writes into the array returned by getBytes; the result is wrapped as a new immutable array.
    desired[0] = role;
    return ImmutableByteArray.of(desired);
  }

  /**
   * Copies a {@link CHAT} to allow an immutable and mutable version of the chat. For the current implementation, it makes a
   * defensive copy.
   *
   * @param chat
   *          to copy
   * @return copied chat
   */
  public static CHAT copy(final CHAT chat) {
    // Throws ClassCastException for any CHAT that is not a CHATImpl.
    return new CHATImpl((CHATImpl) chat);
  }

  private static int getMaskForPosition(final int position) {
    // Position 1 gives 0x01 and position 8 gives 0x80.
    return 1 << (position - 1);
  }
}
