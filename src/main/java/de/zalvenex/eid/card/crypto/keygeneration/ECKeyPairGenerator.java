package de.zalvenex.eid.card.crypto.keygeneration;

import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECKeyGenerationParameters;

import java.security.SecureRandom;

/**
 * Generates ephemeral EC key pairs on the given curve.
 */
public class ECKeyPairGenerator {

    private final org.bouncycastle.crypto.generators.ECKeyPairGenerator generator =
            new org.bouncycastle.crypto.generators.ECKeyPairGenerator();

    public ECKeyPairGenerator(X9ECParameters curve, SecureRandom secureRandom) {
        this(new ECDomainParameters(curve), secureRandom);
    }

    public ECKeyPairGenerator(ECDomainParameters domainParameters, SecureRandom secureRandom) {
        // The generator keeps this random source and draws fresh randomness from it for each pair.
        generator.init(new ECKeyGenerationParameters(domainParameters, secureRandom));
    }

    /**
     * @return a fresh key pair: a random private key in [1, n-1] and its point on the curve
     */
    public AsymmetricCipherKeyPair generateRandomKeyPairOnCurve() {
        // Every call returns a new, independent pair; nothing is cached between calls.
        return generator.generateKeyPair();
    }
}
