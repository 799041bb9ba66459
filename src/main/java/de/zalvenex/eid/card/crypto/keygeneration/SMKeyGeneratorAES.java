/*
 * Plugs the KDF's AES-128 derivation into the base generator, so generate returns encryption and
 * MAC keys for AES.
 */
package de.zalvenex.eid.card.crypto.keygeneration;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.pace.Secret;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

/**
 * Session keys for AES-128 secure messaging.
 */
public class SMKeyGeneratorAES extends SMKeyGenerator {

    public SMKeyGeneratorAES(AsymmetricKeyParameter privateKey, ECPublicKeyParameters publicKey) {
        super(privateKey, publicKey);
    }

    @Override
    ByteArray deriveKey(Secret sharedSecret, int counter) {
        // The counter from the base class selects which key is derived.
        return keyDerivationFunction.deriveAES128Key(sharedSecret, counter);
    }
}
