// For the stand-ins that run as programs of their own (exec:exec@autoident-backend, @webid-backend with its
// call centre): keeps a server's certificate in the PKCS12 trust store file that the start is given, which
// the build (build/webidaccess.sh) writes anew.
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;

public final class TrustStoreKeeper {

    private TrustStoreKeeper() {
    }

    /** Puts the certificate into the store under the alias (the file is created when absent). */
    public static void add(File store, char[] password, String alias, Certificate certificate) throws Exception {
        KeyStore keyStore = load(store, password);
        keyStore.setCertificateEntry(alias, certificate);
        try (OutputStream out = new FileOutputStream(store)) {
            keyStore.store(out, password);
        }
    }

    /** Puts the certificate back, on a thread of its own, whenever the store does not hold it. */
    public static void keep(File store, String alias, Certificate certificate) {
        char[] password = "changeit".toCharArray();
        Thread keeper = new Thread(() -> {
            while (true) {
                try {
                    if (!certificate.equals(load(store, password).getCertificate(alias))) {
                        add(store, password, alias, certificate);
                    }
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return;
                } catch (Exception e) {
                    // the build is writing the store; try again
                }
            }
        }, alias + "-truststore");
        keeper.setDaemon(true);
        keeper.start();
    }

    private static KeyStore load(File store, char[] password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        if (store.isFile()) {
            try (InputStream in = new FileInputStream(store)) {
                keyStore.load(in, password);
            }
        } else {
            keyStore.load(null, null);
        }
        return keyStore;
    }
}
