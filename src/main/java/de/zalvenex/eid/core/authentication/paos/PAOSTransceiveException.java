/*
 * Checked exception wrapping an HTTP or I/O failure while sending a PAOS message or receiving its
 * reply.
 */
package de.zalvenex.eid.core.authentication.paos;

public class PAOSTransceiveException extends Exception {

    private static final long serialVersionUID = -1367818491285308746L;

    public PAOSTransceiveException(String message, Exception e) {
        super(message, e);
    }

}
