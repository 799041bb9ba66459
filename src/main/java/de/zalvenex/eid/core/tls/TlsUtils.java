/*
 * Shared TLS settings and helpers for the clients: a key length floor, the curve OIDs accepted in
 * certificates, the named groups offered in the handshake, and two helpers that rewrite the
 * supported_groups extension and build the signature algorithm list.
 */
package de.zalvenex.eid.core.tls;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.sec.SECNamedCurves;
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves;
import org.bouncycastle.tls.NamedGroup;
import org.bouncycastle.tls.SignatureAndHashAlgorithm;
import org.bouncycastle.tls.TlsExtensionsUtils;
import org.bouncycastle.tls.crypto.TlsCrypto;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Vector;

final class TlsUtils {

    static final int MINIMUM_KEY_LENGTH = 2048;
    
    /**
     * Held in a HashSet for membership checks against certificate curve OIDs.
     */
    static final Collection<ASN1ObjectIdentifier> VALID_CERT_CURVES = new HashSet<>(Arrays.asList(
            TeleTrusTNamedCurves.getOID("brainpoolP256r1"),
            SECNamedCurves.getOID("secp384r1"),
            SECNamedCurves.getOID("secp256r1")
    ));

    /**
     * NamedGroup codes in the order they are placed into supported_groups.
     */
    static final int[] TLS_CURVES = {
            NamedGroup.brainpoolP256r1,
            NamedGroup.secp384r1,
            NamedGroup.secp256r1
    };

    private TlsUtils() {
    }

    /**
     * Changes the table in place and only when supported_groups is already there, dropping its old
     * list; when the extension is absent it returns null, so callers must check for it.
     */
    static Vector<Integer> replaceGroupExtension(Hashtable hashtable) throws IOException {
        if (hashtable.containsKey(TlsExtensionsUtils.EXT_supported_groups)) {
            hashtable.remove(TlsExtensionsUtils.EXT_supported_groups);
            Vector<Integer> newPresence = new Vector<>();
            for (int i : TLS_CURVES) {
                newPresence.addElement(i);
            }

            TlsExtensionsUtils.addSupportedGroupsExtension(hashtable, newPresence);
            return newPresence;
        }
        return null;
    }

    /**
     * Pairs every signature with every hash, signature-major, and keeps only pairs the crypto
     * supports; two signatures and three hashes give up to six entries, and empty inputs yield an
     * empty vector.
     */
    static Vector<SignatureAndHashAlgorithm> createSignatureAlgorithms(TlsCrypto criptoContext, Iterable<Short> signatures, Iterable<Short> hashes) {
        Vector<SignatureAndHashAlgorithm> signatureAlgorithms = new Vector<>();
        for (short signature : signatures) {
            for (short hash : hashes) {
                // The constructor takes the hash first and the signature second.
                SignatureAndHashAlgorithm sigAndHash = new SignatureAndHashAlgorithm(hash, signature);
                if (criptoContext.hasSignatureAndHashAlgorithm(sigAndHash)) {
                    signatureAlgorithms.addElement(sigAndHash);
                }
            }
        }
        return signatureAlgorithms;
    }

}
