/*
 * Each test builds a PIN authentication process through ProcessFactory, with stub callbacks that
 * only record what they are told into the shared events list. It then starts a loopback TC token
 * server that misbehaves in one way: it drops the connection, redirects in a loop, comes up late,
 * or redirects to an error page. The test starts the process and blocks on the finished latch,
 * which any result callback releases. Last, it checks the recorded events, waiting or joining
 * server threads first where events may still arrive after the result.
 */
package de.zalvenex.eid.core.api;

import de.zalvenex.eid.callback.CallbackDispatcher;
import de.zalvenex.eid.card.api.Card;
import de.zalvenex.eid.card.api.CardProvider;
import de.zalvenex.eid.core.api.callbacks.AuthenticationCallback;
import de.zalvenex.eid.core.api.callbacks.AuthenticationResultCallback;
import de.zalvenex.eid.core.api.callbacks.CardStatusCallback;
import de.zalvenex.eid.core.api.callbacks.CertificateDescription;
import de.zalvenex.eid.core.api.callbacks.ExtendedPasswordCallback;
import de.zalvenex.eid.core.api.chat.CHAT;
import de.zalvenex.eid.core.api.passwords.CardAccessNumber;
import de.zalvenex.eid.core.api.passwords.PersonalIdentificationNumber;
import de.zalvenex.eid.core.api.process.Config;
import de.zalvenex.eid.core.api.process.ConfigBuilder;
import de.zalvenex.eid.core.api.process.CoreProcess;
import de.zalvenex.eid.core.support.Consumer;
import de.zalvenex.eid.core.support.Optional;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.junit.Test;
import standin.webid.WebIdBackend;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLServerSocket;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online PIN authentication built step by step through ProcessFactory runs as one process: it
 * asks the TC token URL it was given, and as that server drops the connection it reports a
 * connection error through the dispatcher and closes the card provider.
 */
public class PinAuthenticationFlowTest {

    /**
     * Server threads, the process's own threads and the dispatcher all append here while the test
     * thread reads. A CopyOnWriteArrayList lets these appends interleave with the assertions'
     * iteration without a ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Has one count: whichever of Result's six callbacks fires first releases the waiting test.
     * JUnit makes a new instance for each test, so each test gets a fresh latch.
     */
    private final CountDownLatch finished = new CountDownLatch(1);

    @Test
    public void builtProcessFetchesTheTcTokenAndReportsTheConnectionError() throws Exception {
        // Port 0 lets the system pick a free port, and the socket listens on loopback only, with a
        // backlog of one.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Accepts a single connection and closes it at once, with no TLS handshake, so the
            // process's HTTPS request for the TC token fails.
            Thread dropper = new Thread(() -> {
                try (Socket socket = server.accept()) {
                    events.add("tctoken server contacted");
                } catch (Exception ignored) {
                    // the test fails on the missing event
                }
            });
            dropper.start();

            // The dispatcher records "dispatched" before running each callback. The position of
            // "dispatched" in the list therefore shows that the result was handed through it.
            CoreProcess process = pinAuthentication(new URL("https://127.0.0.1:" + server.getLocalPort() + "/tctoken"),
                    callback -> {
                        events.add("dispatched");
                        callback.run();
                    });

            process.start();
            assertTrue("no result", finished.await(20, TimeUnit.SECONDS));
            dropper.join(5000);
        }
        // The card provider may be closed after the result callback has already released the
        // latch, so this polls for up to 50 × 100 ms = 5 s.
        for (int i = 0; i < 50 && !events.contains("card provider closed"); i++) {
            Thread.sleep(100);
        }
        // An exact list, so it also proves that no state change, card status, PIN or certificate
        // callback was recorded.
        assertEquals(List.of("tctoken server contacted", "dispatched", "onConnectionError", "card provider closed"), events);
    }

    @Test
    public void tcTokenUrlsRedirectingToEachOtherEndInAConnectionError() throws Exception {
        // A backlog of 0 lets the system choose its default.
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(WebIdBackend.sslContext(WebIdBackend.DEFAULT_CERT)));
        String base = "https://localhost:" + server.getAddress().getPort();
        // /a redirects to /b and /b back to /a
        server.createContext("/", exchange -> {
            // Any path other than /a is sent to /a, so /a → /b → /a repeats for as long as the
            // client follows redirects.
            String next = exchange.getRequestURI().getPath().equals("/a") ? "/b" : "/a";
            exchange.getResponseHeaders().set("Location", base + next);
            // A length of -1 sends the 302 with no body.
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
        });
        server.start();
        try {
            // Runnable::run runs each callback directly on the thread that dispatches it.
            CoreProcess process = pinAuthentication(new URL(base + "/a"), Runnable::run);

            process.start();
            assertTrue("no result", finished.await(20, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // Only the connection error is required here; the full list is the failure message.
        assertTrue(events.toString(), events.contains("onConnectionError"));
    }

    @Test
    public void tcTokenServerComingUpAfterTheFirstTryIsReachedOnARetry() throws Exception {
        int port;
        // The probe is closed before the process starts, so its port is free and nothing listens
        // there at the first try.
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        // nothing listens at the first try; the server is up before the second
        Thread lateServer = new Thread(() -> {
            try {
                // With a 1500 ms retry interval, the first try (right at start) meets a closed
                // port. The server is up at about 500 ms, before the second try at about 1500 ms.
                Thread.sleep(500);
                try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress())) {
                    // If no retry arrives within 8 s, accept gives up and the thread ends without
                    // recording the event, so the final assertion fails.
                    server.setSoTimeout(8000);
                    try (Socket socket = server.accept()) {
                        events.add("tctoken server contacted");
                    }
                }
            } catch (Exception ignored) {
                // the test fails on the missing event
            }
        });
        lateServer.start();
        CoreProcess process = pinAuthentication(new URL("https://127.0.0.1:" + port + "/tctoken"), Runnable::run,
                new ConfigBuilder().connectionRetries(3).connectionRetryIntervalMs(1500).connectionTimeoutMS(5000).build());

        process.start();
        assertTrue("no result", finished.await(20, TimeUnit.SECONDS));
        // Joining waits for the event to be written before it is checked, because the result may
        // come back before the server thread finishes.
        lateServer.join(10000);
        assertTrue(events.toString(), events.contains("tctoken server contacted"));
    }

    @Test
    public void connectionsOfARedirectAndOfAnErrorPageAreClosed() throws Exception {
        // A backlog of 2 allows for the two connections expected, one for /a and one for /b.
        SSLServerSocket server = (SSLServerSocket) WebIdBackend.sslContext(WebIdBackend.DEFAULT_CERT)
                .getServerSocketFactory().createServerSocket(0, 2, InetAddress.getLoopbackAddress());
        String base = "https://localhost:" + server.getLocalPort();
        // /a redirects to /b, which answers with an error page instead of a TC token
        Thread tcTokenServer = new Thread(() -> {
            // The try-with-resources closes the listening socket after both answers, or after the
            // first exception.
            try (server) {
                answerAndAwaitClose(server, "/a", "302 Found\r\nLocation: " + base + "/b");
                answerAndAwaitClose(server, "/b", "404 Not Found\r\nContent-Type: text/html");
            } catch (Exception e) {
                // The exception's text becomes an event, so it appears in the failure message of
                // the final assertion.
                events.add(e.toString());
            }
        });
        tcTokenServer.start();
        CoreProcess process = pinAuthentication(new URL(base + "/a"), Runnable::run);

        process.start();
        assertTrue("no result", finished.await(20, TimeUnit.SECONDS));
        tcTokenServer.join(10000);
        // Each entry is written only when the client closed that connection before the 3 s read
        // timeout.
        assertTrue(events.toString(), events.containsAll(List.of("/a closed", "/b closed")));
    }

    /** Answers one request with the status and headers and waits (3 s at most) for the client to close. */
    private void answerAndAwaitClose(ServerSocket server, String path, String statusAndHeaders) throws Exception {
        try (Socket socket = server.accept()) {
            // The 3 s limit bounds both the reading of the request and the wait for the client to
            // close.
            socket.setSoTimeout(3000);
            InputStream in = socket.getInputStream();
            BufferedReader request = new BufferedReader(new InputStreamReader(in, StandardCharsets.US_ASCII));
            // The loop stops at the empty line that ends the request headers; the request is not
            // parsed further.
            while (!request.readLine().isEmpty()) {
                // request line and headers
            }
            // Content-Length 0 marks the response as complete with no body. Extra headers arrive
            // inside statusAndHeaders, joined by CRLF, and the final blank line ends the header
            // block.
            socket.getOutputStream().write(("HTTP/1.1 " + statusAndHeaders + "\r\nContent-Length: 0\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            socket.getOutputStream().flush();
            try {
                // read returns -1 once the client closes the connection. If nothing arrives for 3
                // s, a SocketTimeoutException is thrown instead and the path is recorded as left
                // open.
                while (request.read() != -1) {
                    // nothing more is sent
                }
                events.add(path + " closed");
            } catch (SocketTimeoutException e) {
                events.add(path + " left open");
            }
        }
    }

    /** A PIN authentication of the TC token at the URL, with no card, PIN or access rights given. */
    private CoreProcess pinAuthentication(URL tcTokenUrl, CallbackDispatcher dispatcher) {
        // No retries and a 5 s connection timeout, so a failed first request leads straight to a
        // result.
        return pinAuthentication(tcTokenUrl, dispatcher, new ConfigBuilder().connectionRetries(0).connectionTimeoutMS(5000).build());
    }

    private CoreProcess pinAuthentication(URL tcTokenUrl, CallbackDispatcher dispatcher, Config config) {
        return new ProcessFactory().pinAuthentication()
                .config(config)
                .tcTokenUrl(tcTokenUrl)
                .authenticationCallback(new NoAuthentication())
                .cardProvider(new NoCard())
                .callbackDispatcher(dispatcher)
                .cardStatusCallback(new NoCardStatus())
                .resultCallback(new Result())
                .passwordCallback(new NoPin())
                .build();
    }

    /**
     * Each method records its own name and counts down the latch, so any single outcome ends the
     * wait.
     */
    private final class Result implements AuthenticationResultCallback {
        @Override public void onConnectionError() { events.add("onConnectionError"); finished.countDown(); }
        @Override public void onCardUnrecoverablyLost() { events.add("onCardUnrecoverablyLost"); finished.countDown(); }
        @Override public void onError() { events.add("onError"); finished.countDown(); }
        @Override public void onELNotSupported() { events.add("onELNotSupported"); finished.countDown(); }
        @Override public void onSuccess() { events.add("onSuccess"); finished.countDown(); }
        @Override public void onStopped() { events.add("onStopped"); finished.countDown(); }
    }

    private final class NoCard implements CardProvider {
        /**
         * A card request throws an AssertionError instead of returning a card; these tests expect
         * the flow to end at the TC token step.
         */
        @Override public Card accept() { throw new AssertionError("no card is needed before the TC token"); }
        @Override public void waitForRemoval() { }
        /**
         * This event is the one the first test polls for after the result.
         */
        @Override public void close() { events.add("card provider closed"); }
    }

    /**
     * Every method only records an event and never calls back into the process; the consumer given
     * for access rights is never called.
     */
    private final class NoAuthentication implements AuthenticationCallback {
        @Override public void onCertificateSerialNumberDetermined(Optional<Integer> certificateSerialNumber) { events.add("serial"); }
        @Override public void onRefreshAddressDetermined(URL refreshURL) { events.add("refresh " + refreshURL); }
        @Override public void onShowCertificateAndAccessRights(CertificateDescription certDesc, CHAT receivedChat, Optional<Date> expiration) { events.add("certificate"); }
        @Override public void onAccessRightsRequired(Consumer<CHAT> approveAndSetChatCallback) { events.add("access rights"); }
        @Override public void onStateChanged(State state) { events.add(state.name()); }
    }

    private final class NoCardStatus implements CardStatusCallback {
        @Override public void onWaitingForCard() { events.add("waiting for card"); }
        @Override public void onCardFound() { events.add("card found"); }
        @Override public void onCardLost() { events.add("card lost"); }
        @Override public void onWrongCard() { events.add("wrong card"); }
        @Override public void onCardBlocked() { events.add("card blocked"); }
        @Override public void onCardDeactivated() { events.add("card deactivated"); }
    }

    /**
     * The PIN and CAN consumers are never called, so no password ever reaches the process.
     */
    private final class NoPin implements ExtendedPasswordCallback<PersonalIdentificationNumber> {
        @Override public void onPasswordRequired(Consumer<PersonalIdentificationNumber> consumer) { events.add("pin"); }
        @Override public void onWrongPassword(TriesLeft triesLeft, Consumer<PersonalIdentificationNumber> consumer) { events.add("wrong pin"); }
        @Override public void onCanRequired(Consumer<CardAccessNumber> consumer) { events.add("can"); }
        @Override public void onCanWrong(Consumer<CardAccessNumber> consumer) { events.add("wrong can"); }
    }
}
