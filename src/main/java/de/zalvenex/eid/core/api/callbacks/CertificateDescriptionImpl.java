/*
 * Builds an immutable certificate description by copying the text fields of a PAOS certificate
 * description and the optional transaction info, and by decoding the expiration and effective
 * dates from a card-verifiable certificate body. All parsing happens in the constructor, so a
 * malformed date surfaces there as a ParseException and the getters only return stored values.
 */
package de.zalvenex.eid.core.api.callbacks;

import de.zalvenex.eid.card.api.ByteArray;
import de.zalvenex.eid.card.asn1.CVCertificate;
import de.zalvenex.eid.core.support.Optional;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CertificateDescriptionImpl implements CertificateDescription {

    /**
     * Masks a byte to its unsigned value 0..255 before the character offset is added.
     */
    private static final int DATE_MASK = 0xFF;
    private static final char DATE_NUMBER_OFFSET = '0';

    private final String subjectUrl;
    private final String subjectName;
    private final String issuerName;
    private final String issuerUrl;
    private final String termsOfUsage;
    private final Optional<String> transactionInfo;
    private final Date expirationDate;
    private final Date effectiveDate;

    public CertificateDescriptionImpl(final de.zalvenex.eid.paos.asn1.CertificateDescription certDesc,
                                      final Optional<String> transactionInfo,
                                      final CVCertificate cvCerts) throws ParseException {
        this.subjectUrl = certDesc.getSubjectUrl();
        this.subjectName = certDesc.getSubjectName();
        this.issuerName = certDesc.getIssuerName();
        this.issuerUrl = certDesc.getIssuerUrl();
        this.termsOfUsage = certDesc.getTermsOfUsage();
        this.transactionInfo = transactionInfo;
        this.expirationDate = convertDate(cvCerts.getCvCertificateBody().getExpirationDate());
        this.effectiveDate = convertDate(cvCerts.getCvCertificateBody().getEffectiveDate());
    }

    // The certificate stores the date as one unpacked digit per byte (YYMMDD).
    private Date convertDate(final ByteArray date) throws ParseException {
        final byte[] dateArr = date.getBytes();
        final int dateLength = dateArr.length;
        final char[] dateChars = new char[dateLength];
        for (int i = 0; i != dateLength; i++) {
            // Each byte holds one digit 0..9, so adding '0' gives its ASCII character; e.g. bytes
            // 2,5,0,3,1,5 become "250315".
            dateChars[i] = (char)((dateArr[i] & DATE_MASK) + DATE_NUMBER_OFFSET);
        }
        final String dateString = new String(dateChars);
        final SimpleDateFormat parser = new SimpleDateFormat("yyyyMMdd");
        // Only two year digits are stored, so the century is fixed as 20; "250315" parses as
        // 20250315, i.e. 15 March 2025 in the default time zone.
        return parser.parse("20".concat(dateString));

    }

    @Override
    public String getSubjectUrl() {
        return this.subjectUrl;
    }

    @Override
    public String getSubjectName() {
        return this.subjectName;
    }

    @Override
    public String getIssuerName() {
        return this.issuerName;
    }

    @Override
    public String getIssuerUrl() {
        return this.issuerUrl;
    }

    @Override
    public String getTermsOfUsage() {
        return this.termsOfUsage;
    }

    @Override
    public Optional<String> getTransactionInfo() {
        return transactionInfo;
    }

    @Override
    public Date getExpirationDate() {
        // Returns a copy because Date is mutable, so callers cannot alter the stored value.
        return new Date(this.expirationDate.getTime());
    }

    @Override
    public Date getEffectiveDate() {
        return new Date(this.effectiveDate.getTime());
    }
}
