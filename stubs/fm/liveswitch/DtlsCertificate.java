// Stand-in for LiveSwitch's fm.liveswitch.DtlsCertificate (a commercial SDK no registry serves): a DTLS certificate; subclasses supply the certificate and its key.
package fm.liveswitch;

import java.util.Date;

public abstract class DtlsCertificate {
    public abstract DtlsCertificate createCertificate();

    @Override
    public abstract DtlsCertificate clone();

    public abstract boolean getAutoRegenerate();

    public abstract void setAutoRegenerate(boolean value);

    public abstract byte[] getBytes();

    public abstract Date getEffectiveDate();

    public abstract Date getExpirationDate();

    public abstract boolean getIsExpired();

    public abstract boolean getIsExpiring();

    public abstract String getIssuerName();

    public abstract String getSubjectName();

    public abstract void regenerate();

    public abstract void regenerate(Date effectiveDate);

    abstract byte[] getSerialNumber();
}
