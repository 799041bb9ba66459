package de.zalvenex.eid.core.tls;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Passes writes through; close() does nothing, so a writer can't close the TLS session beneath.
 */
final class UncloseableOutputStream extends FilterOutputStream {

    UncloseableOutputStream(OutputStream out) {
        super(out);
    }

    /**
     * Passes the whole range on, where FilterOutputStream would write it one byte at a time.
     */
    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    /**
     * Does not flush either, so callers must flush before dropping this stream.
     */
    @Override
    public void close() {
    }
}
