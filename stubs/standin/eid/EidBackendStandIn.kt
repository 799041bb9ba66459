/*
 * Stand-in for the ZALVENEX eID backend, the eService REST API v3 that AuthenticationWrapper names
 * (https://id.staging.zalvenex.de/eservice/v3/api/, https://banking.eid.zalvenex.de/eservice/v3/api/),
 * together with the TC token it hands out and, in attached mode, the eID server's PAOS endpoint
 * (EidServerStandIn). It serves HTTPS on loopback with a certificate made at start; the app reaches
 * it through the setting eid.backend.url / eid.backend.pins (see de.valvidex.android.eid.eIDSdk).
 *
 * It keeps the transactions it is given (mobile token → business use case, TC token tries, ...)
 * and does the state changes of the real backend: a session per mobile/start, TC token tries
 * counted down, the eID result taken from the refresh address, the result token handed out only
 * after a successful eID step, uploads stored. Errors are answered as 400 {code, message} with the
 * backend's codes.
 */
package standin.eid

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.io.Closeable
import java.io.File
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

class EidBackendStandIn : Closeable {

    /** One transaction the backend knows, under the mobile token the app starts with. */
    data class Transaction(
        val mobileToken: String,
        val businessUseCase: String = "Kontoeröffnung",
        val displayName: String = "Bundesanzeiger Verlag",
        val serviceProviderName: String = "Bundesanzeiger Verlag GmbH",
        var tcTokenTriesLeft: Int = 3,
        /** The document type the eID step reports (ID = German identity card). */
        val documentType: String = "ID",
        val completionConditions: List<List<String>> = listOf(listOf("EID")),
    )

    /** One mobile session, opened by mobile/start. */
    class Session(val transaction: Transaction, val sessionToken: String) {
        @Volatile var eidResultMajor: String? = null
        @Volatile var resultToken: String? = null
        val uploads = ConcurrentHashMap<String, ByteArray>()
    }

    private val transactions = ConcurrentHashMap<String, Transaction>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val moshi = Moshi.Builder().build()
    private val mapAdapter = moshi.adapter<Map<String, Any?>>(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java))

    /** Answers are held back this long (a slow network, for the client's timeouts). */
    @Volatile var responseDelayMillis: Long = 0

    /** Clients whose User-Agent names an older AndroidAAL version get code 9999. */
    @Volatile var minimumClientVersion: String = "4.0.0"

    val certificate: X509Certificate
    private val server: HttpsServer
    private val sslContext: SSLContext
    val eidServer = EidServerStandIn()

    init {
        certificate = TLS.certificate
        val keyStore = TLS.keyStore
        sslContext = SSLContext.getInstance("TLSv1.2").apply {
            init(KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keyStore, PASSWORD) }.keyManagers, null, null)
        }
        server = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.httpsConfigurator = HttpsConfigurator(sslContext)
        server.executor = Executors.newCachedThreadPool()
        server.createContext(API_PATH) { exchange ->
            try {
                if (responseDelayMillis > 0) Thread.sleep(responseDelayMillis)
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, "text/plain", (e.toString()).toByteArray())
            } finally {
                exchange.close()
            }
        }
        server.start()
        eidServer.backendCertificate = certificate
        eidServer.subjectUrl = "https://localhost:$port"
    }

    val port: Int get() = server.address.port

    /** The base URL the app is configured with (the setting eid.backend.url). */
    val baseUrl: String get() = "https://localhost:$port$API_PATH"

    /** The pin of the certificate, as the app's pin lists write it. */
    val certificatePin: String
        get() = "sha256/" + Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(certificate.publicKey.encoded))

    fun addTransaction(transaction: Transaction) {
        transactions[transaction.mobileToken] = transaction
    }

    fun session(sessionToken: String): Session? = sessions[sessionToken]

    fun sessionOf(mobileToken: String): Session? = sessions.values.firstOrNull { it.transaction.mobileToken == mobileToken }

    /**
     * Makes this JVM trust the certificate as it would the real backend's: a trust store with it
     * and the certificates of the one javax.net.ssl.trustStore named so far, named in its place.
     */
    fun trustInThisJvm() {
        val trustStore = KeyStore.getInstance("PKCS12").apply { load(null, null) }
        val current = System.getProperty("javax.net.ssl.trustStore")?.let { File(it) }
        if (current != null && current.isFile) {
            runCatching {
                val previous = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType", KeyStore.getDefaultType()))
                current.inputStream().use { previous.load(it, System.getProperty("javax.net.ssl.trustStorePassword")?.toCharArray()) }
                for (alias in previous.aliases()) {
                    if (previous.isCertificateEntry(alias)) trustStore.setCertificateEntry(alias, previous.getCertificate(alias))
                }
            }
        }
        trustStore.setCertificateEntry("eid-backend-stand-in", certificate)
        val file = File.createTempFile("eid-backend-trust", ".p12").apply { deleteOnExit() }
        file.outputStream().use { trustStore.store(it, PASSWORD) }
        System.setProperty("javax.net.ssl.trustStore", file.absolutePath)
        System.setProperty("javax.net.ssl.trustStorePassword", String(PASSWORD))
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    /** Sets the settings the app reads (eIDSdk.handleServerselection) to this backend. */
    fun pointAppHere() {
        System.setProperty("eid.backend.url", baseUrl)
        System.setProperty("eid.backend.pins", certificatePin)
    }

    override fun close() {
        server.stop(0)
        (server.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.removePrefix(API_PATH)
        val parts = path.split('/')
        val method = exchange.requestMethod
        when {
            method == "GET" && path.startsWith("mobile/start/") -> mobileStart(exchange, parts.last())
            method == "GET" && path.startsWith("feature/eid/tctoken/") -> tcToken(exchange, parts.last())
            method == "POST" && path.startsWith("feature/eid/paos/") -> withSession(exchange, parts.last()) {
                val reply = eidServer.answer(it.sessionToken, exchange.requestBody.readBytes().toString(Charsets.UTF_8))
                respond(exchange, 200, "application/vnd.paos+xml", reply.toByteArray(Charsets.UTF_8))
            }
            method == "GET" && path.startsWith("feature/eid/refresh/") -> refresh(exchange, parts.last())
            method == "GET" && path.startsWith("mobile/result/") -> withSession(exchange, parts.last()) {
                val token = it.resultToken
                if (token == null) error(exchange, 20001, "Completion conditions not met") else json(exchange, mapOf("resultToken" to token))
            }
            method == "POST" && path.startsWith("feature/eid/defect/") -> upload(exchange, parts.last(), "defect")
            method == "POST" && path.startsWith("feature/document/data/") -> upload(exchange, parts.last(), "document")
            method == "POST" && path.startsWith("feature/document/image/") && parts.size >= 5 -> upload(exchange, parts[3], "image/" + parts[4])
            else -> respond(exchange, 404, "text/plain", "not found".toByteArray())
        }
    }

    private fun mobileStart(exchange: HttpExchange, mobileToken: String) {
        val clientVersion = Regex("AndroidAAL/([0-9.]+)").find(exchange.requestHeaders.getFirst("User-Agent").orEmpty())?.groupValues?.get(1)
        val transaction = transactions[mobileToken]
        when {
            clientVersion == null || compareVersions(clientVersion, minimumClientVersion) < 0 ->
                error(exchange, 9999, "Incompatible client version $clientVersion")
            transaction == null -> error(exchange, 20002, "Invalid mobile token")
            transaction.tcTokenTriesLeft <= 0 -> error(exchange, 40001, "No tries left")
            else -> {
                val session = Session(transaction, UUID.randomUUID().toString())
                sessions[session.sessionToken] = session
                exchange.responseHeaders.add("x-zalvenex-tracking-id", "standin-" + session.sessionToken.take(8))
                json(
                    exchange,
                    mapOf(
                        "mobileSessionToken" to session.sessionToken,
                        "requiresUserConsent" to false,
                        "completionConditions" to transaction.completionConditions,
                        "serviceProviderName" to transaction.serviceProviderName,
                        "featureContexts" to mapOf(
                            "eid" to mapOf(
                                "accessType" to "PIN",
                                "defectTriesLeft" to 3,
                                "enterDefectFields" to false,
                                "tcTokenTriesLeft" to transaction.tcTokenTriesLeft,
                                "eserviceURL" to baseUrl,
                                "userEntry" to false,
                            ),
                            "transactionInfo" to mapOf(
                                "businessUseCase" to transaction.businessUseCase,
                                "displayName" to transaction.displayName,
                            ),
                        ),
                    ),
                )
            }
        }
    }

    /** The TC token of a session, for attached mode: the eID server is this server's PAOS path. */
    private fun tcToken(exchange: HttpExchange, sessionToken: String) = withSession(exchange, sessionToken) { session ->
        if (session.transaction.tcTokenTriesLeft <= 0) {
            error(exchange, 40001, "No tries left")
            return@withSession
        }
        session.transaction.tcTokenTriesLeft--
        val body = "<TCTokenType>" +
            "<ServerAddress>${baseUrl}feature/eid/paos/$sessionToken</ServerAddress>" +
            "<SessionIdentifier>${sessionToken.replace("-", "")}</SessionIdentifier>" +
            "<RefreshAddress>${baseUrl}feature/eid/refresh/$sessionToken</RefreshAddress>" +
            "<CommunicationErrorAddress>${baseUrl}feature/eid/refresh/$sessionToken</CommunicationErrorAddress>" +
            "<Binding>urn:liberty:paos:2006-08</Binding>" +
            "</TCTokenType>"
        respond(exchange, 200, "text/xml; charset=UTF-8", body.toByteArray(Charsets.UTF_8))
    }

    /** The eID step's end: ResultMajor=ok completes it, anything else is answered with 50003. */
    private fun refresh(exchange: HttpExchange, sessionToken: String) = withSession(exchange, sessionToken) { session ->
        val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        session.eidResultMajor = query["ResultMajor"]
        if (query["ResultMajor"] == "ok" && eidServer.isAuthenticated(sessionToken)) {
            session.resultToken = UUID.randomUUID().toString()
            json(exchange, mapOf("documentType" to session.transaction.documentType))
        } else {
            error(exchange, 50003, "Refresh address result has error: ${query["ResultMajor"]} ${query["ResultMinor"] ?: ""}".trim())
        }
    }

    private fun upload(exchange: HttpExchange, sessionToken: String, name: String) = withSession(exchange, sessionToken) { session ->
        session.uploads[name] = exchange.requestBody.readBytes()
        exchange.sendResponseHeaders(204, -1)
    }

    private fun withSession(exchange: HttpExchange, sessionToken: String, block: (Session) -> Unit) {
        val session = sessions[sessionToken]
        if (session == null) error(exchange, 20003, "Invalid mobile session token") else block(session)
    }

    private fun json(exchange: HttpExchange, body: Map<String, Any?>) =
        respond(exchange, 200, "application/json", mapAdapter.toJson(body).toByteArray(Charsets.UTF_8))

    private fun error(exchange: HttpExchange, code: Int, message: String) =
        respond(exchange, 400, "application/json", mapAdapter.toJson(mapOf("code" to code, "message" to message)).toByteArray(Charsets.UTF_8))

    private fun respond(exchange: HttpExchange, status: Int, contentType: String, body: ByteArray) {
        exchange.responseHeaders.set("Content-Type", contentType)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun compareVersions(a: String, b: String): Int {
        val x = a.split('.').map { it.toIntOrNull() ?: 0 }
        val y = b.split('.').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = (x.getOrElse(i) { 0 }).compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    /**
     * The key and certificate, made once per JVM, so every instance can be trusted through the
     * one trust store the JVM loads.
     */
    private object TLS {
        val keyStore: KeyStore
        val certificate: X509Certificate

        init {
            val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val name = X500Name("CN=localhost, O=eID backend stand-in")
            val now = System.currentTimeMillis()
            val builder = JcaX509v3CertificateBuilder(
                name, BigInteger.valueOf(now), Date(now - 86_400_000L), Date(now + 30 * 86_400_000L), name, keyPair.public,
            ).addExtension(
                Extension.subjectAlternativeName, false,
                GeneralNames(arrayOf(GeneralName(GeneralName.dNSName, "localhost"), GeneralName(GeneralName.iPAddress, "127.0.0.1"))),
            )
            certificate = JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private)))
            keyStore = KeyStore.getInstance("PKCS12").apply {
                load(null, null)
                setKeyEntry("backend", keyPair.private, PASSWORD, arrayOf(certificate))
            }
        }
    }

    companion object {
        const val API_PATH = "/eservice/v3/api/"
        private val PASSWORD = "standin".toCharArray()
    }
}
