package de.zalvenex.eid.core.tls;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * Passes reads through; close() does nothing, so a reader can't close the TLS session beneath.
 */
final class UncloseableInputStream extends FilterInputStream {

    UncloseableInputStream(InputStream in) {
        super(in);
    }

    /**
     * Leaves the wrapped stream open; whoever owns the session closes it.
     */
    @Override
    public void close() {
    }
}
