/*
 * generate runs the ECDH agreement once and feeds that single secret to the subclass's deriveKey
 * for both keys, wrapping each result as a KeyParameter in SMKeys; subclasses choose only the KDF
 * variant, and the one KDF instance serves every call.
 */
package de.zalvenex.eid.card.crypto.keygeneration;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.pace.ImmutableSecret;
import de.zalvenex.eid.card.pace.Secret;
import de.zalvenex.eid.card.pace.crypto.KeyDerivationFunction;
import de.zalvenex.eid.card.sm.ImmutableSMKeys;
import de.zalvenex.eid.card.sm.SMKeys;
import org.bouncycastle.crypto.agreement.ECDHBasicAgreement;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.BigIntegers;

/**
 * Derives the secure messaging keys of TR-03110: ECDH gives the shared secret K (the x coordinate
 * of the shared point, as many bytes as the field), then K_ENC = KDF(K, 1) and K_MAC = KDF(K, 2).
 */
public abstract class SMKeyGenerator {

    static final int COUNTER_ENC = 1;
    static final int COUNTER_MAC = 2;

    private final AsymmetricKeyParameter privateKey;
    private final ECPublicKeyParameters publicKey;
    final KeyDerivationFunction keyDerivationFunction = new KeyDerivationFunction();

    SMKeyGenerator(AsymmetricKeyParameter privateKey, ECPublicKeyParameters publicKey) {
        this.privateKey = privateKey;
        this.publicKey = publicKey;
    }

    public SMKeys generate() {
        // Computed once so both keys come from the same K.
        Secret sharedSecret = sharedSecret();
        return ImmutableSMKeys.builder()
                .kENC(new KeyParameter(deriveKey(sharedSecret, COUNTER_ENC).getBytes()))
                .kMAC(new KeyParameter(deriveKey(sharedSecret, COUNTER_MAC).getBytes()))
                .build();
    }

    private Secret sharedSecret() {
        ECDHBasicAgreement agreement = new ECDHBasicAgreement();
        agreement.init(privateKey);
        // asUnsignedByteArray left-pads the x coordinate to the field size in bytes, so K keeps a
        // fixed length: on a 256-bit curve it is 32 bytes even when the coordinate's top byte is
        // zero.
        return ImmutableSecret.of(BigIntegers.asUnsignedByteArray(agreement.getFieldSize(), agreement.calculateAgreement(publicKey)));
    }

    abstract ByteArray deriveKey(Secret sharedSecret, int counter);
}
