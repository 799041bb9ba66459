/*
 * Picks the first security info whose version equals the supported version and whose OID a
 * subclass accepts. The version test runs first, so hasValidOID is never called for an entry with
 * the wrong version.
 */
package de.zalvenex.eid.card;

import de.zalvenex.eid.card.asn1.SecurityInfo;
import de.zalvenex.eid.core.support.Optional;

public abstract class SecurityInfoValidator<P extends SecurityInfo> {

    private final Iterable<P> infos;
    private final int supportedVersion;

    protected SecurityInfoValidator(Iterable<P> infos, int supportedVersion) {
        this.infos = infos;
        this.supportedVersion = supportedVersion;
    }

    /**
     * Entries are tested in iteration order. The result is empty when no entry passes, including
     * when the iterable has no entries.
     */
    public Optional<P> firstValid() {
        for (P info : infos) {
            if (isValid(info)) {
                return Optional.of(info);
            }
        }
        return Optional.empty();
    }

    /**
     * Subclasses can override this to add further tests on top of the version and OID checks.
     */
    protected boolean isValid(P securityInfo) {
        return isValidVersion(securityInfo) && hasValidOID(securityInfo);
    }

    private boolean isValidVersion(P securityInfo) {
        return securityInfo.getVersion() == supportedVersion;
    }

    protected abstract boolean hasValidOID(P securityInfo);
}
