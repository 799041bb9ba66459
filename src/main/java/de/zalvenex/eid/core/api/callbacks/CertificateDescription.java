package de.zalvenex.eid.core.api.callbacks;

import de.zalvenex.eid.core.support.Optional;

import java.util.Date;

/**
 * The description of a given certificate.
 */
public interface CertificateDescription {

    /**
     * Returns the subject URL.
     *
     * @return subject URL
     */
    String getSubjectUrl();

    /**
     * Returns the subject name.
     *
     * @return subject name
     */
    String getSubjectName();

    /**
     * Returns the issuer name.
     *
     * @return issuer name
     */
    String getIssuerName();

    /**
     * Returns the issuer URL.
     *
     * @return issuer URL
     */
    String getIssuerUrl();

    /**
     * Returns the terms of usage.
     *
     * @return terms of usage
     */
    String getTermsOfUsage();

    /**
     * Returns the application specific transaction info, if it was specified by the caller.
     *
     * @return application specific transaction info, or {@link Optional#empty()} if it was not specified
     */
    Optional<String> getTransactionInfo();

    /**
     * Returns the expiration date of the certificate.
     *
     * @return expiration date
     */
    Date getExpirationDate();

    /**
     * Returns the effective date of the certificate.
     *
     * @return effective date
     */
    Date getEffectiveDate();

}
