/*
 * Wraps a fixed X.509 certificate and RSA private key as a DtlsCertificate. setCertFromDER parses
 * DER bytes into the certificate field and logs the certificate's SHA-256 fingerprint as lowercase
 * hex. The encoded bytes, validity dates, serial number and issuer and subject names are all read
 * from that stored certificate, so it must be set before any of those calls. Regeneration and the
 * auto-regeneration flag throw UnsupportedOperationException, and clone hands the same two
 * references to a new instance.
 */
package fm.liveswitch;

import de.valvidex.sdk.util.Util_Log;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateCrtKey;
import java.util.Date;
import java.util.Formatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.security.auth.x500.X500Principal;

public class IdnowCertificate extends DtlsCertificate {
    private final String LOGTAG = "IDNOW_IDNOW_CERTIFICATE";
    protected X509Certificate certFromKeystore;
    protected RSAPrivateCrtKey keyFromKeystore;


    public IdnowCertificate() {

    }

    /**
     * The cast assumes the bytes hold one X.509 certificate. If parsing fails, nothing is stored
     * and the previous certificate stays in place. Every failure is logged and rethrown wrapped in
     * a RuntimeException.
     */
    public void setCertFromDER(byte[] cert) {
        try {
            setCertFromKeystore((X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(cert)));
            byte[] sha256FP = getSha256Fingerprint();
            String hexSha256FP = byteArray2Hex(sha256FP);
            Util_Log.d(LOGTAG, String.format("Using fixed X509 certificate with fingerprint SHA256: %s", hexSha256FP));
        } catch (Exception ex) {
            Util_Log.e(LOGTAG, String.format("Problem parsing X509 from DER representation", ex.getMessage()), ex );
            throw new RuntimeException(ex);
        }
    }

    void setCertFromKeystore(X509Certificate certFromKeystore) {
        this.certFromKeystore = certFromKeystore;
    }

    void setKeyFromKeystore(RSAPrivateCrtKey keyFromKeystore) {
        this.keyFromKeystore = keyFromKeystore;
    }

    @Override
    public DtlsCertificate createCertificate() {
        return null;
    }

    @Override
    public  DtlsCertificate clone() {
        // The copy gets the same certificate and key objects, not duplicates of them.
        IdnowCertificate certificate = new IdnowCertificate();
        certificate.setCertFromKeystore(certFromKeystore);
        certificate.setKeyFromKeystore(keyFromKeystore);
        return certificate;
    }

    @Override
    public boolean getAutoRegenerate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] getBytes() {
        try {
            return certFromKeystore.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The start of the validity period for this certificate
     *
     */
    @Override
    public Date getEffectiveDate() {
        return certFromKeystore.getNotBefore();
    }

    /**
     * The end of the validity period for this certificate
     *
     */
    @Override
    public Date getExpirationDate() {
        return certFromKeystore.getNotAfter();
    }

    @Override
    public boolean getIsExpired() {
        return false;
    }

    @Override
    public boolean getIsExpiring() {
        return false;
    }

    @Override
    public String getIssuerName() {
        // Formats the issuer DN as an RFC 1779 string and reduces it to its CN value through
        // getCnFromDn.
        String sName = certFromKeystore.getIssuerX500Principal().getName(X500Principal.RFC1779);
        return getCnFromDn(sName);
    }

    protected String getCnFromDn(String sName) {
        // Captures from "CN=" up to the first dot or comma, so "CN=host.example" yields "host"; throws if
        // the name has no CN.
        Pattern pattern = Pattern.compile("CN=([^.,]+)");
        Matcher m  = pattern.matcher(sName);

        // Only the first match is used, so "CN=a, OU=x, CN=b" yields "a".
        if (m.find()) {
            return m.group(1);
        }
        throw new RuntimeException(String.format("Unable to retrieve CN from %s", sName));
    }

    @Override
    byte[] getSerialNumber() {
        // This is BigInteger's two's-complement form, so a serial of 128 becomes the two bytes
        // 0x00 0x80 rather than one byte.
        return certFromKeystore.getSerialNumber().toByteArray();
    }

    /**
     * Hashes the full DER encoding and returns a 32-byte digest.
     */
    private byte[] getSha256Fingerprint() throws CertificateEncodingException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        return md.digest(certFromKeystore.getEncoded());
    }

    @Override
    public String getSubjectName() {
        // Reduced to its CN the same way as the issuer name, so a subject without a CN throws.
        String sName = certFromKeystore.getSubjectX500Principal().getName(X500Principal.RFC1779);

        return getCnFromDn(sName);
    }

    @Override
    public void regenerate() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void regenerate(Date effectiveDate) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setAutoRegenerate(boolean value) {
        throw new UnsupportedOperationException();
    }

    /**
     * Writes each byte as two lowercase hex digits; negative bytes print unsigned, so -1 becomes
     * "ff". A 32-byte digest gives 64 characters.
     */
    private String byteArray2Hex(byte[] hash) {
        Formatter formatter = new Formatter();
        for (byte b : hash) {
            formatter.format("%02x", b);
        }
        return formatter.toString();
    }
}
