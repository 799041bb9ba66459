/*
 * Plugs the KDF's 3DES derivation into the base generator, so generate returns encryption and MAC
 * keys sized for two-key 3DES.
 */
package de.zalvenex.eid.card.crypto.keygeneration;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.pace.Secret;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;

/**
 * Session keys for two-key 3DES secure messaging.
 */
public class SMKeyGenerator3DES extends SMKeyGenerator {

    public SMKeyGenerator3DES(AsymmetricKeyParameter privateKey, ECPublicKeyParameters publicKey) {
        super(privateKey, publicKey);
    }

    @Override
    ByteArray deriveKey(Secret sharedSecret, int counter) {
        // The counter from the base class selects which key is derived.
        return keyDerivationFunction.derive3DESKey(sharedSecret, counter);
    }
}
