/*
 * Stand-in for the eID server (eService, BSI TR-03130/TR-03112 PAOS) that the ZALVENEX backend
 * puts behind the TC token; plain, in attached mode on the backend stand-in's HTTPS connection.
 * It answers the client's StartPAOS with a DIDAuthenticate EAC1InputType: a terminal CV certificate
 * and its DV certificate (TR-03110 layout, made at start; the signatures are not checked before
 * the card verifies them), the certificate description whose SHA-256 the terminal certificate
 * carries and which lists the hash of the backend's TLS certificate, and the required CHAT. That
 * lets the eID core run through the additional EAC check, show the certificate and access rights,
 * and go on to the card step (PACE with the card), where a run without a card waits. Later PAOS
 * messages (EAC1 output after PACE, error results) are answered with StartPAOSResponse and the
 * result the client sent.
 */
package standin.eid

import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class EidServerStandIn {
    /** Names the certificate description shows. */
    var subjectName: String = "Bundesanzeiger Verlag GmbH"
    var issuerName: String = "D-Trust GmbH (eID backend stand-in)"
    var termsOfUsage: String = "Name, Anschrift und Geburtsdatum werden zur Identifizierung verwendet."

    private val finishedSessions = ConcurrentHashMap<String, String>()
    private val random = SecureRandom()

    /** The TLS certificate of the backend the client talks to; its hash goes into the description. */
    lateinit var backendCertificate: X509Certificate
    lateinit var subjectUrl: String

    /** True once the session's client reported an ok result (not reached without a card). */
    fun isAuthenticated(sessionToken: String): Boolean = finishedSessions[sessionToken] == RESULT_OK

    /** Answers one PAOS message of the session. */
    fun answer(sessionToken: String, request: String): String {
        val relatesTo = Regex("MessageID>\\s*([^<\\s]+)\\s*<").find(request)?.groupValues?.get(1) ?: ""
        return if (request.contains("StartPAOS>") || request.contains(":StartPAOS ") || request.contains("<StartPAOS")) {
            didAuthenticateEac1(relatesTo)
        } else {
            val resultMajor = Regex("ResultMajor>\\s*([^<\\s]+)\\s*<").find(request)?.groupValues?.get(1) ?: RESULT_ERROR
            finishedSessions[sessionToken] = resultMajor
            startPaosResponse(relatesTo, resultMajor)
        }
    }

    private fun didAuthenticateEac1(relatesTo: String): String {
        val description = certificateDescription()
        val terminal = cvCertificate(
            car = "DEDVEIDST00001", chr = "DETERMSTANDIN1", chat = TERMINAL_CHAT,
            extensions = tlv(0x65, tlv(0x73, oid(CERTIFICATE_DESCRIPTION_OID) + tlv(0x80, sha256(description)))),
        )
        val dv = cvCertificate(car = "DECVCAEIDST001", chr = "DEDVEIDST00001", chat = DV_CHAT, extensions = ByteArray(0))
        return envelope(
            relatesTo,
            "<DIDAuthenticate xmlns=\"urn:iso:std:iso-iec:24727:tech:schema\">" +
                "<ConnectionHandle><ContextHandle>${hex(randomBytes(16))}</ContextHandle><SlotHandle>${hex(randomBytes(16))}</SlotHandle></ConnectionHandle>" +
                "<DIDName>PIN</DIDName>" +
                "<AuthenticationProtocolData xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"iso:EAC1InputType\" " +
                "Protocol=\"urn:oid:1.3.162.15480.3.0.14.2\">" +
                "<Certificate>${hex(terminal)}</Certificate>" +
                "<Certificate>${hex(dv)}</Certificate>" +
                "<CertificateDescription>${hex(description)}</CertificateDescription>" +
                "<RequiredCHAT>${hex(chat(TERMINAL_CHAT))}</RequiredCHAT>" +
                "</AuthenticationProtocolData>" +
                "</DIDAuthenticate>",
        )
    }

    private fun startPaosResponse(relatesTo: String, resultMajor: String) = envelope(
        relatesTo,
        "<StartPAOSResponse xmlns=\"urn:iso:std:iso-iec:24727:tech:schema\">" +
            "<Result xmlns=\"urn:oasis:names:tc:dss:1.0:core:schema\"><ResultMajor>$resultMajor</ResultMajor></Result>" +
            "</StartPAOSResponse>",
    )

    private fun envelope(relatesTo: String, body: String) =
        "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
            "<Envelope xmlns=\"http://schemas.xmlsoap.org/soap/envelope/\">" +
            "<Header>" +
            "<RelatesTo xmlns=\"http://www.w3.org/2005/03/addressing\">$relatesTo</RelatesTo>" +
            "<MessageID xmlns=\"http://www.w3.org/2005/03/addressing\">urn:uuid:${UUID.randomUUID()}</MessageID>" +
            "<Action xmlns=\"http://www.w3.org/2005/03/addressing\">http://www.bsi.bund.de/ecard/api/1.0/PAOS/GetNextCommand</Action>" +
            "</Header>" +
            "<Body>$body</Body>" +
            "</Envelope>"

    /** TR-03110 certificate description, plain format, with the backend certificate's hash. */
    private fun certificateDescription(): ByteArray {
        val hashes = tlv(0x31, tlv(0x04, sha256(backendCertificate.encoded)))
        return tlv(
            0x30,
            oid(CERTIFICATE_DESCRIPTION_OID + ".1") +
                tlv(0xA1, tlv(0x0C, issuerName.toByteArray(Charsets.UTF_8))) +
                tlv(0xA3, tlv(0x0C, subjectName.toByteArray(Charsets.UTF_8))) +
                tlv(0xA4, tlv(0x13, subjectUrl.toByteArray(Charsets.US_ASCII))) +
                tlv(0xA5, tlv(0x0C, termsOfUsage.toByteArray(Charsets.UTF_8))) +
                tlv(0xA7, hashes),
        )
    }

    /** A CV certificate: profile 0, CAR, EC public key, CHR, CHAT, dates (today, +1 month), extensions. */
    private fun cvCertificate(car: String, chr: String, chat: ByteArray, extensions: ByteArray): ByteArray {
        val today = LocalDate.now()
        // The key is 0x04 followed by 64 random bytes, not the point of a generated key pair as in
        // a real terminal certificate, so no one holds a matching private key.
        val point = byteArrayOf(0x04) + randomBytes(64)
        val body = tlv(0x5F29, byteArrayOf(0)) +
            tlv(0x42, car.toByteArray(Charsets.US_ASCII)) +
            tlv(0x7F49, oid(TA_ECDSA_SHA256_OID) + tlv(0x86, point)) +
            tlv(0x5F20, chr.toByteArray(Charsets.US_ASCII)) +
            chat(chat) +
            tlv(0x5F25, date(today.minusDays(1))) +
            tlv(0x5F24, date(today.plusMonths(1))) +
            extensions
        return tlv(0x7F21, tlv(0x7F4E, body) + tlv(0x5F37, randomBytes(64)))
    }

    private fun chat(accessRights: ByteArray) = tlv(0x7F4C, oid(AT_ROLE_OID) + tlv(0x53, accessRights))

    /** YYMMDD as one digit per byte. */
    private fun date(date: LocalDate): ByteArray =
        "%02d%02d%02d".format(date.year % 100, date.monthValue, date.dayOfMonth).map { (it - '0').toByte() }.toByteArray()

    private fun randomBytes(n: Int) = ByteArray(n).also { random.nextBytes(it) }

    companion object {
        const val RESULT_OK = "http://www.bsi.bund.de/ecard/api/1.1/resultmajor#ok"
        const val RESULT_ERROR = "http://www.bsi.bund.de/ecard/api/1.1/resultmajor#error"
        private const val CERTIFICATE_DESCRIPTION_OID = "0.4.0.127.0.7.3.1.3.1"
        private const val TA_ECDSA_SHA256_OID = "0.4.0.127.0.7.2.2.2.2.3"
        private const val AT_ROLE_OID = "0.4.0.127.0.7.3.1.2.2"

        /**
         * Terminal (role bits 00): read DG1–DG10, DG13, DG17, restricted identification. Byte 4 is
         * the low byte (age verification … install qualified certificate), byte 3 reads DG1–DG8.
         */
        private val TERMINAL_CHAT = byteArrayOf(0x00, 0x01, 0x13, 0xFF.toByte(), 0x04)
        private val DV_CHAT = byteArrayOf(0x80.toByte(), 0x01, 0x13, 0xFF.toByte(), 0x04)

        fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }

        fun sha256(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

        /** DER tag-length-value; tags of one or two bytes. */
        fun tlv(tag: Int, value: ByteArray): ByteArray {
            val out = ByteArrayOutputStream()
            if (tag > 0xFF) out.write(tag shr 8)
            out.write(tag and 0xFF)
            val length = value.size
            when {
                length < 0x80 -> out.write(length)
                length < 0x100 -> { out.write(0x81); out.write(length) }
                else -> { out.write(0x82); out.write(length shr 8); out.write(length and 0xFF) }
            }
            out.write(value)
            return out.toByteArray()
        }

        fun oid(dotted: String): ByteArray {
            val arcs = dotted.split('.').map { it.toLong() }
            val out = ByteArrayOutputStream()
            out.write((arcs[0] * 40 + arcs[1]).toInt())
            for (arc in arcs.drop(2)) {
                val groups = mutableListOf<Int>()
                var v = arc
                do {
                    groups.add((v and 0x7F).toInt())
                    v = v shr 7
                } while (v > 0)
                for (i in groups.indices.reversed()) out.write(groups[i] or if (i > 0) 0x80 else 0)
            }
            return tlv(0x06, out.toByteArray())
        }
    }
}
