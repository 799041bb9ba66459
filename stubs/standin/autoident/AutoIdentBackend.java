/*
 * Stand-in for the automatic-ident backend that de.valvidex.core calls: one HTTPS server on a
 * loopback address (okhttp's MockWebServer) that answers for the API and AI hosts of the code's own
 * environment table (EnvironmentConfig), reached through a hosts file (-Djdk.net.hosts.file=
 * stubs/standin/autoident/hosts) and a trust store holding its certificate (added to the store that
 * javax.net.ssl.trustStore names, or written to the --truststore file): settings, not code changes.
 *
 * REST: GET api/v1/{identId} (client info; 404 unknown, 410 expired), POST api/v1/{shortname}/
 * identifications/{id}/start (412 while the ident is in use, 410 once it is finished or canceled),
 * POST api/v2/resources (messages and customizations of the session key's language), GET
 * api/v1/resources/{sessionKey}/font/{name}, GET api/v1/originalData (X-SessionId), POST .../canceled.
 * Websocket ws/v1: MessagePack frames through the tree's own codec (MessagePackHelper); START is answered
 * with the first state of the session, each further request with the next one, FINISH ends the ident.
 * A segmentation request is answered with the corners of the picture it carries (the whole picture:
 * the stand-in finds no document edges). The session's customizations turn on the manual capture, so
 * the client's user takes the document side on its manual capture screen.
 * The idents come from a data file (idents.properties: id = state [, signing flow]).
 *
 * Start: java -cp <classes> standin.autoident.AutoIdentBackend [--address 127.0.0.43] [--port 443]
 *        [--data <properties>] [--truststore <p12>]
 */
package standin.autoident;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.ResponseFactory;
import de.valvidex.ai.websocket.SegmentationRequest;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.ai.websocket.core.Command;
import de.valvidex.ai.websocket.core.WebSocketRequest;
import de.valvidex.ai.websocket.core.WebSocketResponse;
import de.valvidex.ai.websocket.messagepack.MessagePackHelper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;
import okio.ByteString;

public final class AutoIdentBackend {

    /** Host names of the environment table the hosts file points at this server. */
    public static final List<String> HOSTS = Collections.unmodifiableList(Arrays.asList(
            "api.test.verifyhub.example", "ai.test.verifyhub.example",
            "api.verifyhub.example", "ai.verifyhub.example"));

    public static final String DEFAULT_ADDRESS = "127.0.0.43";

    /** The states of a short session, in the order the server sends them after START. */
    public static final List<SessionState> DEFAULT_SESSION = Collections.unmodifiableList(Arrays.asList(
            SessionState.SHOW_FRONT_OCR_INSTRUCTION, SessionState.FRONT_SEGMENTATION, SessionState.PROCESSING_DATA,
            SessionState.FINISHED));

    /** One ident of the data file and what happened to it. */
    public static final class Ident {
        public final String id;
        public volatile String state;
        public final String signingFlow;
        public volatile String sessionKey;
        public volatile String cancelReason;
        public final List<String> commands = new CopyOnWriteArrayList<>();

        Ident(String id, String state, String signingFlow) {
            this.id = id;
            this.state = state;
            this.signingFlow = signingFlow;
        }
    }

    private final Map<String, Ident> idents = new ConcurrentHashMap<>();
    private final Map<String, Ident> bySessionKey = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final MockWebServer server = new MockWebServer();
    private final HeldCertificate certificate;
    private volatile List<SessionState> session = DEFAULT_SESSION;

    public AutoIdentBackend(Properties data) {
        for (String id : data.stringPropertyNames()) {
            String[] value = data.getProperty(id).split(",");
            idents.put(id, new Ident(id, value[0].trim(), value.length > 1 ? value[1].trim() : null));
        }
        HeldCertificate.Builder builder = new HeldCertificate.Builder().commonName("autoident stand-in");
        for (String host : HOSTS) {
            builder.addSubjectAlternativeName(host);
        }
        certificate = builder.build();
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate).build();
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
    }

    public static Properties loadData(InputStream in) throws IOException {
        Properties data = new Properties();
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        return data;
    }

    /** The idents of the data file next to this class (idents.properties). */
    public static Properties defaultData() throws IOException {
        InputStream in = AutoIdentBackend.class.getResourceAsStream("idents.properties");
        if (in == null) {
            throw new IOException("idents.properties not found next to AutoIdentBackend");
        }
        return loadData(in);
    }

    public void setSession(List<SessionState> states) {
        session = new ArrayList<>(states);
    }

    public Ident ident(String id) {
        return idents.get(id);
    }

    public void start(String address, int port) throws IOException {
        server.start(InetAddress.getByName(address), port);
    }

    /** Stops the server; a websocket the client left open is dropped with it. */
    public void shutdown() throws IOException {
        try {
            server.shutdown();
        } catch (IOException e) {
            if (!String.valueOf(e.getMessage()).contains("Gave up waiting for queue to shut down")) {
                throw e;
            }
        }
    }

    /**
     * Adds this server's certificate to the PKCS12 trust store at the path (created when absent).
     */
    public void addToTrustStore(File store, String password) throws Exception {
        standin.TrustStoreKeeper.add(store, password.toCharArray(), "autoident-stand-in", certificate.certificate());
    }

    /**
     * Puts the certificate into the trust store the JVM uses (javax.net.ssl.trustStore), or into a new
     * one that it then names; returns that file.
     */
    public File trustInThisJvm() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        String password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit");
        File store = path != null ? new File(path) : File.createTempFile("autoident-truststore", ".p12");
        if (path == null) {
            store.delete();
        }
        addToTrustStore(store, password);
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", password);
        return store;
    }

    // ------------------------------------------------------------------ REST

    private MockResponse handle(RecordedRequest request) {
        String path = request.getPath() == null ? "" : request.getPath();
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String[] parts = path.replaceFirst("^/", "").split("/");
        try {
            if (parts.length == 2 && parts[0].equals("ws") && parts[1].equals("v1")) {
                return new MockResponse().withWebSocketUpgrade(new SessionSocket());
            }
            if (parts.length == 3 && parts[0].equals("api") && parts[1].equals("v1") && "GET".equals(request.getMethod())
                    && parts[2].equals("originalData")) {
                return originalData(request.getHeader("X-SessionId"));
            }
            if (parts.length == 3 && parts[0].equals("api") && parts[1].equals("v1") && "GET".equals(request.getMethod())) {
                return clientInfo(parts[2]);
            }
            if (parts.length == 3 && parts[0].equals("api") && parts[1].equals("v2") && parts[2].equals("resources")) {
                return resources(JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject());
            }
            if (parts.length == 6 && parts[0].equals("api") && parts[1].equals("v1") && parts[2].equals("resources")
                    && parts[4].equals("font")) {
                return font(parts[3], parts[5]);
            }
            if (parts.length == 6 && parts[0].equals("api") && parts[1].equals("v1") && parts[3].equals("identifications")) {
                JsonObject body = JsonParser.parseString(request.getBody().readUtf8()).getAsJsonObject();
                if (parts[5].equals("start")) {
                    return startIdent(parts[2], parts[4], body);
                }
                if (parts[5].equals("canceled")) {
                    return cancel(parts[2], parts[4], body);
                }
            }
        } catch (RuntimeException e) {
            return new MockResponse().setResponseCode(400).setBody(String.valueOf(e.getMessage()));
        }
        return new MockResponse().setResponseCode(404);
    }

    private MockResponse json(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body));
    }

    private static String shortname(Ident ident) {
        return "bundesanzeiger";
    }

    private MockResponse clientInfo(String id) {
        Ident ident = idents.get(id);
        if (ident == null) {
            return new MockResponse().setResponseCode(404);
        }
        if (ident.state.equals("expired") || ident.state.equals("finished") || ident.state.equals("canceled")) {
            return new MockResponse().setResponseCode(410);
        }
        Map<String, Object> autoident = new LinkedHashMap<>();
        if (ident.signingFlow != null) {
            autoident.put("signingFlow", ident.signingFlow);
        }
        Map<String, Object> settings = new LinkedHashMap<>();
        settings.put("isautoident", !ident.state.equals("videoident"));
        settings.put("idnow", Collections.singletonMap("autoident", autoident));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("shortname", shortname(ident));
        info.put("settings", settings);
        return json(info);
    }

    private MockResponse startIdent(String shortname, String id, JsonObject body) {
        Ident ident = idents.get(id);
        if (ident == null || !shortname.equals(shortname(ident)) || !body.has("token") || !id.equals(body.get("token").getAsString())) {
            return new MockResponse().setResponseCode(404);
        }
        synchronized (ident) {
            if (ident.state.equals("in_use")) {
                return new MockResponse().setResponseCode(412);
            }
            if (!ident.state.equals("ready")) {
                return new MockResponse().setResponseCode(410);
            }
            ident.state = "in_use";
            ident.sessionKey = UUID.randomUUID().toString();
            bySessionKey.put(ident.sessionKey, ident);
        }
        Map<String, Object> start = new LinkedHashMap<>();
        start.put("shortname", shortname);
        start.put("idnowPlatformSessionKey", ident.sessionKey);
        start.put("token", id);
        start.put("mobile", "+49 170 0000000");
        return json(start);
    }

    private MockResponse resources(JsonObject body) {
        Ident ident = body.has("session.key") ? bySessionKey.get(body.get("session.key").getAsString()) : null;
        if (ident == null) {
            return new MockResponse().setResponseCode(404);
        }
        String language = body.has("language") ? body.get("language").getAsString() : "en";
        Map<String, String> messages = new LinkedHashMap<>();
        if (language.equals("en") || language.equals("de")) {
            boolean de = language.equals("de");
            messages.put("idnow.platform.finishScreen.title", de ? "Fertig" : "Done");
            messages.put("idnow.platform.finishScreen.message", de ? "Ihre Identifizierung ist abgeschlossen." : "Your identification is complete.");
            messages.put("idnow.platform.abort.dialog.title", de ? "Abbrechen?" : "Cancel?");
            messages.put("idnow.platform.abort.dialog.content", de ? "Möchten Sie die Identifizierung abbrechen?" : "Do you want to cancel the identification?");
            messages.put("idnow.platform.abort.dialog.dismiss", de ? "Weiter" : "Go on");
            messages.put("idnow.platform.abort.dialog.cancelIdent", de ? "Identifizierung abbrechen" : "Cancel identification");
            messages.put("idnow.platform.label.capture", de ? "Aufnehmen" : "Capture");
            messages.put("idnow.platform.label.close", de ? "Schließen" : "Close");
            messages.put("idnow.platform.ocr.manual.instruction.frontside.title", de ? "Vorderseite" : "Front side");
            messages.put("idnow.platform.ocr.manual.instruction.frontside.message", de ? "Legen Sie die Vorderseite Ihres Ausweises in den Rahmen." : "Place the front side of your ID in the frame.");
            messages.put("idnow.platform.ocr.manual.preview.message", de ? "Ist das Bild gut lesbar?" : "Is the picture easy to read?");
            messages.put("idnow.platform.ocr.manual.continueButton", de ? "Weiter" : "Continue");
            messages.put("idnow.platform.ocr.manual.retakeButton", de ? "Neu aufnehmen" : "Retake");
            messages.put("idnow.platform.finished.v3.finishButton", de ? "Fertig" : "Finish");
            messages.put("idnow.platform.intro.header", de ? "So funktioniert es" : "How it works");
            messages.put("idnow.platform.intro.step.document", de ? "Fotografieren Sie Ihren Ausweis" : "Take a picture of your ID");
            messages.put("idnow.platform.intro.step.lighting", de ? "Sorgen Sie für gutes Licht" : "Make sure the light is good");
            messages.put("idnow.platform.intro.button.ready", de ? "Los geht's" : "Start");
            messages.put("idnow.platform.abortScreen.title", de ? "Identifizierung abbrechen" : "Cancel the identification");
            messages.put("idnow.platform.abortScreen.subtitle", de ? "Warum möchten Sie abbrechen?" : "Why do you want to cancel?");
            messages.put("idnow.platform.abortScreen.message", de ? "Wählen Sie einen Grund." : "Pick a reason.");
            messages.put("idnow.platform.abortScreen.buttonFinish", de ? "Identifizierung abbrechen" : "Cancel identification");
            messages.put("idnow.platform.abortScreen.buttonRetry", de ? "Zurück" : "Back");
            messages.put("idnow.platform.userAbort.reason.documentNotAccepted", de ? "Mein Ausweis wird nicht angenommen" : "My document is not accepted");
            messages.put("idnow.platform.userAbort.reason.otherMethod", de ? "Ich möchte ein anderes Verfahren nutzen" : "I want to use another method");
        }
        Map<String, Object> customizations = new LinkedHashMap<>();
        customizations.put("public.idnow.platform.enableIntroScreen", "true");
        customizations.put("public.idnow.platform.autoident.app.showFinishScreen", "true");
        customizations.put("public.idnow.platform.app.finishScreenButtonvisible", "true");
        customizations.put("public.idnow.platform.userAbort.reasons.visible", "true");
        customizations.put("public.idnow.platform.enableManualCaptureApp", "true");
        // the reasons a user picks from when cancelling: the common ones, and those of the document steps
        customizations.put("public.idnow.platform.userAbort.reasons.list.GENERIC", Collections.singletonList(
                cancelReason("USER_CANCELLATION_TRY_ALTERNATIVE_METHOD", "idnow.platform.userAbort.reason.otherMethod")));
        customizations.put("public.idnow.platform.userAbort.reasons.list.OCR", Collections.singletonList(
                cancelReason("USER_CANCELLATION_DOCUMENT_NOT_ACCEPTED", "idnow.platform.userAbort.reason.documentNotAccepted")));
        Map<String, Object> resources = new LinkedHashMap<>();
        resources.put("messages", messages);
        resources.put("customizations", customizations);
        // the steps the intro screen lists
        resources.put("intro_screen", Arrays.asList(
                introStep("idnow.platform.intro.step.document", "animation_intro_id_doc.json", 1),
                introStep("idnow.platform.intro.step.lighting", "animation_intro_lighting.json", 2)));
        resources.put("fonts", Collections.singletonList("idnow_font_regular"));
        resources.put("versions", Collections.singletonMap("server.websocket.version", "2.12.0"));
        return json(resources);
    }

    private static Map<String, Object> introStep(String title, String lottieName, int displayOrder) {
        Map<String, Object> step = new LinkedHashMap<>();
        step.put("title", title);
        step.put("lottieName", lottieName);
        step.put("displayOrder", displayOrder);
        return step;
    }

    private static Map<String, String> cancelReason(String code, String label) {
        Map<String, String> reason = new LinkedHashMap<>();
        reason.put("userAbortCode", code);
        reason.put("userAbortLabel", label);
        return reason;
    }

    private MockResponse font(String sessionKey, String name) {
        if (!bySessionKey.containsKey(sessionKey)) {
            return new MockResponse().setResponseCode(404);
        }
        // no font file: the screens then keep the platform font
        return new MockResponse().setHeader("Content-Type", "font/otf").setBody(new Buffer());
    }

    private MockResponse originalData(String sessionKey) {
        Ident ident = sessionKey == null ? null : bySessionKey.get(sessionKey);
        if (ident == null) {
            return new MockResponse().setResponseCode(404);
        }
        Map<String, String> data = new LinkedHashMap<>();
        data.put("firstname", "Erika");
        data.put("lastname", "Mustermann");
        return json(data);
    }

    private MockResponse cancel(String shortname, String id, JsonObject body) {
        Ident ident = idents.get(id);
        if (ident == null) {
            return new MockResponse().setResponseCode(404);
        }
        ident.state = "canceled";
        ident.cancelReason = body.has("failedReason") ? body.get("failedReason").getAsString() : null;
        Map<String, String> response = new LinkedHashMap<>();
        response.put("shortname", shortname);
        return json(response);
    }

    // ------------------------------------------------------------------ websocket

    private final class SessionSocket extends WebSocketListener {
        private Ident ident;
        private int position;

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try {
                WebSocketRequest<?> request = MessagePackHelper.unpackRequest(bytes.toByteArray());
                WebSocketResponse<?> response = answer(request);
                if (response != null) {
                    webSocket.send(ByteString.of(MessagePackHelper.packResponse(response)));
                }
            } catch (Exception e) {
                webSocket.close(1011, String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        }

        private SessionState next() {
            List<SessionState> states = session;
            return position < states.size() ? states.get(position++) : SessionState.FINISHED;
        }

        private WebSocketResponse<?> answer(WebSocketRequest<?> request) {
            Command command = request.getCommand();
            if (ident == null) {
                ident = bySessionKey.get(request.getToken());
                if (ident == null) {
                    return null;
                }
            }
            ident.commands.add(command.name());
            switch (command) {
                case START:
                    position = 0;
                    return ResponseFactory.createStartResponse(request.getId(), request.getToken(), next());
                case RECONNECT:
                    return null;
                case SHOW_INSTRUCTION:
                    return ResponseFactory.createInstructionResponse(request.getId(), request.getToken(), next());
                case SEGMENTATION:
                    return ResponseFactory.createSegmentationResponse(request.getId(), request.getToken(), next(),
                            pictureCorners(((SegmentationRequest.Data) request.getData()).getImage()));
                case FINISH:
                    ident.state = "finished";
                    return ResponseFactory.createFinishResponse(request.getId(), request.getToken(), SessionState.FINISHED, true);
                default:
                    return null;
            }
        }
    }

    /** The corners of the whole picture, clockwise from the top left; null when it is no image. */
    static Corners pictureCorners(byte[] image) {
        if (image == null) {
            return null;
        }
        try {
            BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
            if (picture == null) {
                return null;
            }
            double w = picture.getWidth() - 1;
            double h = picture.getHeight() - 1;
            return new Corners(0, 0, w, 0, w, h, 0, h);
        } catch (IOException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ main

    public static void main(String[] args) throws Exception {
        String address = DEFAULT_ADDRESS;
        int port = 443;
        Properties data = null;
        File trustStore = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--address":
                    address = args[i + 1];
                    break;
                case "--port":
                    port = Integer.parseInt(args[i + 1]);
                    break;
                case "--data":
                    try (InputStream in = new FileInputStream(args[i + 1])) {
                        data = loadData(in);
                    }
                    break;
                case "--truststore":
                    trustStore = new File(args[i + 1]);
                    break;
                default:
                    throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        AutoIdentBackend backend = new AutoIdentBackend(data != null ? data : defaultData());
        if (trustStore != null) {
            // the build writes the shared trust store anew (build/webidaccess.sh): the certificate
            // is put back whenever it is missing
            standin.TrustStoreKeeper.keep(trustStore, "autoident-stand-in", backend.certificate.certificate());
        }
        backend.start(address, port);
        System.out.println("autoident backend stand-in on https://" + address + ":" + port);
        Thread.currentThread().join();
    }
}
