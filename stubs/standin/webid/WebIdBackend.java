/*
 * Stand-in for the WebID REST backend that de.quavibex.mobile_app (and the product plugins) call: an HTTPS
 * server on loopback (JDK HttpsServer) with a self-signed certificate (server.pem; its pin is given to the
 * app through the webidaccess settings). It serves the user-action paths of the generated client for the
 * user actions of a data file (user-actions.json), one set per environment under /<env>/ (the app's prod
 * and test API URLs point at /prod/ and /test/), and changes their state as the real backend would:
 * sessions issued, legal terms and notices checked and confirmed, TANs sent and checked, tracking events
 * and appointments stored. Requests must carry the environment's customer id and API key (HTTP Basic).
 *
 * Start: java -cp <classes> standin.webid.WebIdBackend [--port 18443] [--data <json>] [--cert <pem>]
 *        [--call-centre 18444 [--truststore <p12>]] (the video call centre, see startCallCentre)
 */
package standin.webid;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebIdBackend implements AutoCloseable {

  public static final int DEFAULT_PORT = 18443;
  public static final Path DEFAULT_DATA = Paths.get("stubs/standin/webid/user-actions.json");
  public static final Path DEFAULT_CERT = Paths.get("stubs/standin/webid/server.pem");

  private static final Pattern PATH =
      Pattern.compile("^/(\\w+)/user-actions/([^/]+)(?:/(.*))?$");

  private final Gson gson = new GsonBuilder().serializeNulls().create();
  private final SecureRandom random = new SecureRandom();
  private final SelfIdentRoutes selfIdent = new SelfIdentRoutes(random);
  /** environment name -> {customerId, apiKey, userActions: {actionId -> user action}} */
  private final Map<String, JsonObject> environments = new LinkedHashMap<>();
  private final HttpsServer server;
  private final ExecutorService executor;

  private WebIdBackend(int port, Path dataFile, Path pemFile) throws IOException, GeneralSecurityException {
    JsonObject data = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject();
    for (Map.Entry<String, JsonElement> env : data.getAsJsonObject("environments").entrySet()) {
      JsonObject source = env.getValue().getAsJsonObject();
      JsonObject actions = new JsonObject();
      for (JsonElement action : source.getAsJsonArray("userActions")) {
        actions.add(action.getAsJsonObject().get("actionId").getAsString(), action.deepCopy());
      }
      JsonObject environment = new JsonObject();
      environment.addProperty("customerId", source.get("customerId").getAsString());
      environment.addProperty("apiKey", source.get("apiKey").getAsString());
      environment.add("userActions", actions);
      environments.put(env.getKey(), environment);
    }
    server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(sslContext(pemFile)));
    server.createContext("/", this::handle);
    executor = Executors.newCachedThreadPool(r -> {
      Thread thread = new Thread(r, "webid-backend");
      thread.setDaemon(true);
      return thread;
    });
    server.setExecutor(executor);
  }

  /** Held while the server has a given port: test classes run two JVMs at a time, each waits its turn for it. */
  private java.nio.channels.FileLock portLock;

  /** Starts the server on loopback; port 0 picks a free one. */
  public static WebIdBackend start(int port, Path dataFile, Path pemFile) throws IOException, GeneralSecurityException {
    java.nio.channels.FileLock lock = null;
    if (port != 0) {
      Path lockFile = Paths.get(System.getProperty("java.io.tmpdir"), "webid-backend-" + port + ".lock");
      lock = java.nio.channels.FileChannel.open(lockFile, java.nio.file.StandardOpenOption.CREATE,
          java.nio.file.StandardOpenOption.WRITE).lock();
    }
    try {
      WebIdBackend backend = new WebIdBackend(port, dataFile, pemFile);
      backend.portLock = lock;
      backend.server.start();
      return backend;
    } catch (IOException | GeneralSecurityException | RuntimeException e) {
      if (lock != null) {
        lock.channel().close();
      }
      throw e;
    }
  }

  public int port() {
    return server.getAddress().getPort();
  }

  /** A copy of a user action's current state, or null when the environment holds no such action. */
  public synchronized JsonObject userAction(String environment, String actionId) {
    JsonObject env = environments.get(environment);
    JsonElement action = env == null ? null : env.getAsJsonObject("userActions").get(actionId);
    return action == null ? null : action.getAsJsonObject().deepCopy();
  }

  /** The call centre's result for a user action: the agent confirms (SUCCESSFUL) or rejects (UNSUCCESSFUL) the ident. */
  public synchronized void setIdentState(String environment, String actionId, String identState) {
    status(environments.get(environment).getAsJsonObject("userActions").getAsJsonObject(actionId))
        .addProperty("identState", identState);
  }

  /**
   * The call centre's agent for a user action's queue: answers (the action is then in the agent's hands,
   * AGENT_EDITING), talks for a while, enters the result (identState) and ends the call.
   */
  public standin.ahoy.SignallingServer.Callee agent(String environment, String actionId, String identState, long talkMillis) {
    standin.ahoy.SignallingServer.Callee agent = new standin.ahoy.SignallingServer.Callee();
    agent.talkMillis = talkMillis;
    agent.onAnswer = () -> setIdentState(environment, actionId, "AGENT_EDITING");
    agent.beforeEnd = () -> setIdentState(environment, actionId, identState);
    return agent;
  }

  /** Hands out this signalling server address (ahoyApiUrl) in the video call infos instead of the data file's. */
  public synchronized void setSignallingUrl(String url) {
    for (JsonObject env : environments.values()) {
      for (Map.Entry<String, JsonElement> action : env.getAsJsonObject("userActions").entrySet()) {
        JsonElement call = status(action.getValue().getAsJsonObject()).get("videoCallInfo");
        if (call != null && call.isJsonObject() && call.getAsJsonObject().has("customParameters")) {
          call.getAsJsonObject().getAsJsonObject("customParameters").addProperty("ahoyApiUrl", url);
        }
      }
    }
  }

  @Override
  public void close() {
    server.stop(0);
    executor.shutdownNow();
    if (portLock != null) {
      try {
        portLock.channel().close();
      } catch (IOException e) {
        // the lock goes with the channel in any case
      }
    }
  }

  public static void main(String[] args) throws Exception {
    int port = DEFAULT_PORT;
    Path data = DEFAULT_DATA;
    Path cert = DEFAULT_CERT;
    int callCentrePort = -1;
    java.io.File trustStore = null;
    for (int i = 0; i + 1 < args.length; i += 2) {
      switch (args[i]) {
        case "--port": port = Integer.parseInt(args[i + 1]); break;
        case "--data": data = Paths.get(args[i + 1]); break;
        case "--cert": cert = Paths.get(args[i + 1]); break;
        case "--call-centre": callCentrePort = Integer.parseInt(args[i + 1]); break;
        case "--truststore": trustStore = new java.io.File(args[i + 1]); break;
        default: throw new IllegalArgumentException("unknown option " + args[i]);
      }
    }
    WebIdBackend backend = start(port, data, cert);
    System.out.println("WebID backend stand-in on https://localhost:" + backend.port() + "/{"
        + String.join(",", backend.environments.keySet()) + "}/ with " + data);
    if (callCentrePort >= 0) {
      backend.startCallCentre(callCentrePort, trustStore);
    }
    Thread.currentThread().join();
  }

  /**
   * The call centre for the video actions (signalling stand-in): its agent answers each call, takes the action
   * in hand (AGENT_EDITING), talks for 5 s and confirms the ident (SUCCESSFUL) before ending the call. Its
   * certificate is kept in the trust store file the start is given, which the build writes anew.
   */
  private void startCallCentre(int port, java.io.File trustStore) throws Exception {
    java.util.Set<String> keys = new java.util.HashSet<>();
    Map<String, String[]> queues = new LinkedHashMap<>();
    synchronized (this) {
      for (Map.Entry<String, JsonObject> env : environments.entrySet()) {
        for (Map.Entry<String, JsonElement> action : env.getValue().getAsJsonObject("userActions").entrySet()) {
          JsonElement call = status(action.getValue().getAsJsonObject()).get("videoCallInfo");
          if (call != null && call.isJsonObject()) {
            JsonObject parameters = call.getAsJsonObject().getAsJsonObject("customParameters");
            if (parameters != null && parameters.has("ahoyApiKey")) {
              keys.add(parameters.get("ahoyApiKey").getAsString());
            }
            queues.put(string(call.getAsJsonObject(), "callAddress"), new String[] {env.getKey(), action.getKey()});
          }
        }
      }
    }
    standin.ahoy.SignallingServer callCentre = new standin.ahoy.SignallingServer(port, keys);
    callCentre.startAndWait();
    setSignallingUrl(callCentre.apiUrl());
    for (Map.Entry<String, String[]> queue : queues.entrySet()) {
      String env = queue.getValue()[0];
      String actionId = queue.getValue()[1];
      callCentre.setCallee(queue.getKey(), agent(env, actionId, "SUCCESSFUL", 5000));
    }
    System.out.println("call centre (signalling stand-in) on " + callCentre.apiUrl() + " for " + queues.keySet());
    if (trustStore != null) {
      standin.TrustStoreKeeper.keep(trustStore, "signalling-stand-in", callCentre.certificate());
    }
  }

  /**
   * Makes this JVM's TLS clients trust the certificates of the given PEM files as well, through a temporary
   * trust store named in javax.net.ssl.trustStore (read whenever a client's trust manager is built).
   */
  public static void trustInThisJvm(Path... pemFiles) throws IOException, GeneralSecurityException {
    KeyStore trustStore = KeyStore.getInstance("PKCS12");
    trustStore.load(null, null);
    // the certificates of the trust store named before stay trusted (other stand-ins' tests share the JVM)
    String before = System.getProperty("javax.net.ssl.trustStore");
    if (before != null && Files.isReadable(Paths.get(before))) {
      KeyStore previous = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType()));
      String previousPassword = System.getProperty("javax.net.ssl.trustStorePassword");
      try (InputStream in = Files.newInputStream(Paths.get(before))) {
        previous.load(in, previousPassword == null ? null : previousPassword.toCharArray());
      }
      for (String alias : java.util.Collections.list(previous.aliases())) {
        if (previous.isCertificateEntry(alias)) {
          trustStore.setCertificateEntry(alias, previous.getCertificate(alias));
        }
      }
    }
    for (Path pem : pemFiles) {
      Matcher cert = Pattern.compile("-----BEGIN CERTIFICATE-----.*?-----END CERTIFICATE-----", Pattern.DOTALL)
          .matcher(Files.readString(pem));
      if (!cert.find()) {
        throw new GeneralSecurityException(pem + " holds no certificate");
      }
      trustStore.setCertificateEntry("webid-" + pem.getFileName(), CertificateFactory.getInstance("X.509")
          .generateCertificate(new ByteArrayInputStream(cert.group().getBytes(StandardCharsets.US_ASCII))));
    }
    Path file = Files.createTempFile("webid-backend-trust", ".p12");
    file.toFile().deleteOnExit();
    char[] password = "changeit".toCharArray();
    try (OutputStream out = Files.newOutputStream(file)) {
      trustStore.store(out, password);
    }
    System.setProperty("javax.net.ssl.trustStore", file.toString());
    System.setProperty("javax.net.ssl.trustStorePassword", new String(password));
    System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
  }

  /** TLS context serving the key and certificate of a PEM file (PKCS#8 key, X.509 certificate). */
  public static SSLContext sslContext(Path pemFile) throws IOException, GeneralSecurityException {
    String pem = Files.readString(pemFile);
    Matcher key = Pattern.compile("-----BEGIN PRIVATE KEY-----(.*?)-----END PRIVATE KEY-----", Pattern.DOTALL)
        .matcher(pem);
    Matcher cert = Pattern.compile("-----BEGIN CERTIFICATE-----.*?-----END CERTIFICATE-----", Pattern.DOTALL)
        .matcher(pem);
    if (!key.find() || !cert.find()) {
      throw new GeneralSecurityException(pemFile + " holds no private key and certificate");
    }
    byte[] der = Base64.getMimeDecoder().decode(key.group(1));
    PrivateKey privateKey;
    try {
      privateKey = KeyFactory.getInstance("EC").generatePrivate(new PKCS8EncodedKeySpec(der));
    } catch (GeneralSecurityException notEc) {
      privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }
    Certificate certificate = CertificateFactory.getInstance("X.509")
        .generateCertificate(new ByteArrayInputStream(cert.group().getBytes(StandardCharsets.US_ASCII)));
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    keyStore.load(null, null);
    char[] password = "webid".toCharArray();
    keyStore.setKeyEntry("server", privateKey, password, new Certificate[] {certificate});
    KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keyManagers.init(keyStore, password);
    SSLContext context = SSLContext.getInstance("TLS");
    context.init(keyManagers.getKeyManagers(), null, null);
    return context;
  }

  /** An answer: HTTP status and JSON body (null for none). */
  private static final class Reply {
    final int status;
    final JsonElement body;

    Reply(int status, JsonElement body) {
      this.status = status;
      this.body = body;
    }
  }

  private static Reply error(int status, String message) {
    JsonObject body = new JsonObject();
    body.addProperty("message", message);
    return new Reply(status, body);
  }

  private void handle(HttpExchange exchange) throws IOException {
    Reply reply;
    try (InputStream in = exchange.getRequestBody()) {
      String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
      synchronized (this) {
        reply = route(exchange, body);
      }
    } catch (RuntimeException e) {
      reply = error(400, String.valueOf(e.getMessage()));
    }
    System.out.println("webid-backend: " + exchange.getRequestMethod() + " " + exchange.getRequestURI()
        + " -> " + reply.status);
    byte[] bytes = reply.body == null ? new byte[0] : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
    if (reply.body != null) {
      exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    }
    exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private Reply route(HttpExchange exchange, String body) {
    Matcher path = PATH.matcher(exchange.getRequestURI().getPath());
    if (!path.matches()) {
      return error(404, "no such path");
    }
    JsonObject env = environments.get(path.group(1));
    if (env == null) {
      return error(404, "no such environment");
    }
    String credentials = env.get("customerId").getAsString() + ":" + env.get("apiKey").getAsString();
    String expected = "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
    if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
      return error(401, "customer id or API key not accepted");
    }
    String actionId = path.group(2);
    JsonElement found = env.getAsJsonObject("userActions").get(actionId);
    if (found == null) {
      return error(404, "user-action " + actionId + " not found");
    }
    JsonObject action = found.getAsJsonObject();
    String sub = path.group(3) == null ? "" : path.group(3);
    String method = exchange.getRequestMethod();
    String session = exchange.getRequestHeaders().getFirst("WebID-Session-Token");
    JsonObject request = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();

    if (sub.isEmpty() && (method.equals("GET") || method.equals("POST"))) {
      if (method.equals("POST")) {
        action.add("capabilities", request);
      }
      return new Reply(200, userActionResult(action));
    }
    if (sub.equals("status") && method.equals("GET")) {
      return new Reply(200, wrap("userActionStatus", action.get("userActionStatus")));
    }
    if (sub.equals("internal-configuration") && method.equals("GET")) {
      return new Reply(200, wrap("internalConfiguration", action.get("internalConfiguration")));
    }
    if (sub.equals("terms") && method.equals("GET")) {
      return new Reply(200, wrap("legalTermsAndNotices", action.get("legalTermsAndNotices")));
    }
    if (sub.startsWith("queue/") && method.equals("GET")) {
      JsonElement call = status(action).get("videoCallInfo");
      if (call == null || call.isJsonNull()
          || !call.getAsJsonObject().get("callAddress").getAsString().equals(sub.substring(6))) {
        return error(404, "no such queue");
      }
      JsonObject result = new JsonObject();
      result.add("waitingTimeSeconds", action.get("queueWaitingTimeSeconds"));
      return new Reply(200, result);
    }
    if (sub.equals("appointment-slots") && method.equals("GET")) {
      JsonElement slots = action.get("appointmentSlots");
      return new Reply(200, wrap("appointmentSlots", slots == null ? new JsonArray() : slots));
    }
    if (sub.equals("tracking-event") && method.equals("PUT")) {
      if (!action.has("trackingEvents")) {
        action.add("trackingEvents", new JsonArray());
      }
      action.getAsJsonArray("trackingEvents").add(request);
      return new Reply(204, null);
    }
    if (SelfIdentRoutes.sessionFree(method, sub)) {
      return answer(selfIdent.route(action, method, sub, request));
    }
    // the remaining calls change the user action and need the session the last read handed out
    if (session == null || !session.equals(string(action, "sessionToken"))) {
      return error(420, "session expired");
    }
    switch (method + " " + sub) {
      case "POST confirm-terms-and-notices": return confirmTermsAndNotices(action, request);
      case "POST request-send-tan": return requestSendTan(action, request);
      case "POST verify-tan": return verifyTan(action, request, "tan");
      case "POST verify-tan-e-check": return verifyTan(action, request, "eCheckTan");
      case "POST confirm-appointment": return confirmAppointment(action, request);
      default: return answer(selfIdent.route(action, method, sub, request));
    }
  }

  private Reply answer(SelfIdentRoutes.Answer answer) {
    return answer == null ? error(404, "no such path") : new Reply(answer.status, answer.body);
  }

  private JsonObject userActionResult(JsonObject action) {
    action.addProperty("sessionToken", UUID.randomUUID().toString());
    JsonObject info = new JsonObject();
    for (String key : new String[] {"actionId", "customerNo", "expirationDate", "userActionType",
        "userActionStatus", "sessionToken"}) {
      info.add(key, action.get(key));
    }
    JsonObject result = new JsonObject();
    result.add("userActionInfo", info);
    JsonElement configuration = action.get("configuration");
    result.add("configuration", configuration == null ? new JsonObject() : configuration);
    return result;
  }

  private Reply confirmTermsAndNotices(JsonObject action, JsonObject request) {
    JsonObject terms = action.getAsJsonObject("legalTermsAndNotices");
    Map<String, JsonObject> notices = byIdentifier(request.getAsJsonArray("legalNotices"));
    Map<String, JsonObject> decisions = byIdentifier(request.getAsJsonArray("legalTerms"));
    for (JsonElement notice : array(terms, "legalNotices")) {
      String id = string(notice.getAsJsonObject(), "identifier");
      JsonObject seen = notices.get(id);
      if (seen == null || !bool(seen, "seen")) {
        return legalError("NOTICE", id, "NOT_SENT");
      }
    }
    for (String list : new String[] {"standardTerms", "customTerms"}) {
      for (JsonElement element : array(terms, list)) {
        JsonObject term = element.getAsJsonObject();
        String id = string(term, "identifier");
        JsonObject decision = decisions.get(id);
        if (decision == null) {
          return legalError("TERM", id, "NOT_SENT");
        }
        if (decision.get("selected") == null || decision.get("selected").isJsonNull()) {
          return legalError("TERM", id, "NOT_DECIDED");
        }
        if (bool(term, "mandatory") && !bool(decision, "selected")) {
          return legalError("TERM", id, "NOT_SATISFIED");
        }
      }
    }
    for (String list : new String[] {"standardTerms", "customTerms"}) {
      for (JsonElement element : array(terms, list)) {
        JsonObject term = element.getAsJsonObject();
        term.add("selected", decisions.get(string(term, "identifier")).get("selected"));
      }
    }
    JsonObject status = status(action);
    JsonArray states = status.getAsJsonArray("state");
    if (!states.contains(new com.google.gson.JsonPrimitive("legal_confirmed"))) {
      states.add("legal_confirmed");
    }
    if ("LEGAL_TERMS_CONFIRMATION_REQUIRED".equals(string(status, "identState")) && action.has("nextIdentState")) {
      status.add("identState", action.get("nextIdentState"));
    }
    return new Reply(200, null);
  }

  private Reply requestSendTan(JsonObject action, JsonObject request) {
    JsonElement echeck = action.getAsJsonObject("internalConfiguration").get("echeck");
    String option = string(request, "sendOption");
    if (echeck == null || echeck.isJsonNull()
        || !array(echeck.getAsJsonObject(), "availableTanSendOptions").contains(request.get("sendOption"))) {
      return error(409, "TAN cannot be sent by " + option);
    }
    String tan = String.format("%06d", random.nextInt(1_000_000));
    action.addProperty("eCheckTan", tan);
    System.out.println("webid-backend: TAN " + tan + " sent by " + option + " for user-action "
        + string(action, "actionId"));
    return new Reply(200, new JsonObject());
  }

  private Reply verifyTan(JsonObject action, JsonObject request, String field) {
    String pending = string(action, field);
    if (pending == null) {
      return error(409, "no TAN pending");
    }
    if (!pending.equals(string(request, "tan"))) {
      return error(498, "TAN incorrect");
    }
    action.remove(field);
    status(action).addProperty("identTanState", "SET_AND_VERIFIED");
    action.addProperty("sessionToken", UUID.randomUUID().toString());
    return new Reply(200, wrap("sessionToken", action.get("sessionToken")));
  }

  private Reply confirmAppointment(JsonObject action, JsonObject request) {
    OffsetDateTime wanted = OffsetDateTime.parse(string(request, "appointment"));
    JsonArray slots = array(action, "appointmentSlots");
    for (int i = 0; i < slots.size(); i++) {
      if (OffsetDateTime.parse(string(slots.get(i).getAsJsonObject(), "time")).isEqual(wanted)) {
        slots.remove(i);
        action.add("appointment", request.get("appointment"));
        return new Reply(200, new JsonObject());
      }
    }
    return error(498, "appointment not available");
  }

  private static Reply legalError(String type, String identifier, String reason) {
    JsonObject body = new JsonObject();
    body.addProperty("legalType", type);
    body.addProperty("identifier", identifier);
    body.addProperty("errorReason", reason);
    return new Reply(498, body);
  }

  private static JsonObject status(JsonObject action) {
    return action.getAsJsonObject("userActionStatus");
  }

  private static JsonObject wrap(String key, JsonElement value) {
    JsonObject result = new JsonObject();
    result.add(key, value);
    return result;
  }

  private static JsonArray array(JsonObject object, String key) {
    JsonElement value = object == null ? null : object.get(key);
    return value == null || value.isJsonNull() ? new JsonArray() : value.getAsJsonArray();
  }

  private static String string(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value == null || value.isJsonNull() ? null : value.getAsString();
  }

  private static boolean bool(JsonObject object, String key) {
    JsonElement value = object.get(key);
    return value != null && !value.isJsonNull() && value.getAsBoolean();
  }

  private static Map<String, JsonObject> byIdentifier(JsonArray items) {
    Map<String, JsonObject> result = new LinkedHashMap<>();
    if (items != null) {
      for (JsonElement item : items) {
        result.put(string(item.getAsJsonObject(), "identifier"), item.getAsJsonObject());
      }
    }
    return result;
  }
}
