/*
 * Checks the AES and 3DES session-key generators against keys recomputed here from raw
 * BouncyCastle parts. `publicKey` turns a fixed scalar into a point d·G, and `sharedSecret`
 * multiplies the card's point by the terminal scalar, keeping the x coordinate. `kdf` hashes that
 * secret with a counter. Both tests build a generator from the terminal private key and the card
 * public key, then compare hex strings of the generated keys with these independent values.
 */
package de.zalvenex.eid.card.crypto.keygeneration;

import de.zalvenex.eid.card.sm.SMKeys;
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.util.BigIntegers;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

import java.math.BigInteger;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;

/**
 * Session keys per TR-03110 part 3, A.2.3: K = x coordinate of the ECDH point (32 bytes on
 * brainpoolP256r1), K_ENC = SHA-1(K || 00000001) and K_MAC = SHA-1(K || 00000002), cut to 16
 * bytes; for 3DES each key byte gets odd parity.
 */
public class SMKeyGeneratorTest {

    private static final X9ECParameters CURVE = TeleTrusTNamedCurves.getByName("brainpoolP256r1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE);
    private static final BigInteger TERMINAL_D = new BigInteger("7f4ef07b9ea82fd78ad689b38d0bc78cf21f249d953bc46f4c6e19259c010f99", 16);
    /**
     * Fixed scalars make every run reach the same shared point, so expected and generated keys can
     * be compared byte for byte.
     */
    private static final BigInteger CARD_D = new BigInteger("498ff49756f2dc1587840041839a85982be7761d14715fb091efa7bce9058560", 16);

    private static ECPublicKeyParameters publicKey(BigInteger d) {
        // multiply gives a projective point; normalize converts it to affine form before it is
        // wrapped as a public key.
        return new ECPublicKeyParameters(CURVE.getG().multiply(d).normalize(), DOMAIN);
    }

    private static byte[] kdf(byte[] secret, int counter) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-1")
                .digest(Arrays.concatenate(secret, new byte[]{0, 0, 0, (byte) counter}));
        // SHA-1 yields 20 bytes; only the first 16 become the key.
        return Arrays.copyOf(digest, 16);
    }

    private static byte[] sharedSecret() {
        // card public point × terminal scalar equals terminal public point × card scalar (both
        // d_card·d_term·G), which is why the card-side generator in the first test must match.
        ECPoint shared = publicKey(CARD_D).getQ().multiply(TERMINAL_D).normalize();
        // The fixed length 32 left-pads with zero bytes when x is shorter, and no sign byte is
        // added.
        return BigIntegers.asUnsignedByteArray(32, shared.getAffineXCoord().toBigInteger());
    }

    @Test
    public void aesKeysAreTheKdfOfTheEcdhSecretWithCounters1And2() throws Exception {
        SMKeys keys = new SMKeyGeneratorAES(new ECPrivateKeyParameters(TERMINAL_D, DOMAIN), publicKey(CARD_D)).generate();
        byte[] k = sharedSecret();

        assertEquals(Hex.toHexString(kdf(k, 1)), Hex.toHexString(keys.getKENC().getKey()));
        assertEquals(Hex.toHexString(kdf(k, 2)), Hex.toHexString(keys.getKMAC().getKey()));

        // the card side, with its own private key and the terminal's public key, gets the same keys
        SMKeys cardKeys = new SMKeyGeneratorAES(new ECPrivateKeyParameters(CARD_D, DOMAIN), publicKey(TERMINAL_D)).generate();
        // Only K_ENC is compared for the card side; K_MAC follows from the same secret with
        // counter 2.
        assertEquals(Hex.toHexString(keys.getKENC().getKey()), Hex.toHexString(cardKeys.getKENC().getKey()));
    }

    @Test
    public void desKeysCarryOddParity() throws Exception {
        SMKeys keys = new SMKeyGenerator3DES(new ECPrivateKeyParameters(TERMINAL_D, DOMAIN), publicKey(CARD_D)).generate();
        byte[] expected = kdf(sharedSecret(), 1);
        for (int i = 0; i < expected.length; i++) {
            // The low bit is cleared and set again only if the other seven bits hold an even
            // number of ones, making every byte's count of ones odd: 0x00 becomes 0x01, 0x03
            // becomes 0x02.
            int b = expected[i] & 0xfe;
            expected[i] = (byte) (Integer.bitCount(b) % 2 == 0 ? b | 1 : b);
        }
        // Only K_ENC is checked; the parity rule is the same for K_MAC.
        assertEquals(Hex.toHexString(expected), Hex.toHexString(keys.getKENC().getKey()));
    }
}
