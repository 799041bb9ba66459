package de.valvidex.sdk;

/**
 * SDK-wide settings read by the screens and the network code.
 */
public class Config {

    /**
     * The instant-sign error the server reported; "USER_ID_DOCUMENT_EXPIRED_NO_FALLBACK" hides the
     * continue button of the verify-ID screen.
     */
    public static String INSTANTERROR_TYPE = null;

    public static boolean SHOW_IDNOW_LOGO = true;

    /**
     * Set when the user chose to go on from instant sign to the identification.
     */
    public static boolean VERIFY_IDENTITY = false;

    /**
     * Client certificate and key for mutual TLS; none by default.
     */
    public static CertificateProvider CERTIFICATE_PROVIDER = null;

    /**
     * The api host of the server IDnowSDK.start picked.
     */
    static String CURRENT_SERVER_API_HOST = "https://api.valvidex.de";

    /**
     * Returns the live host until start() sets it. Each start() sets it again from the chosen
     * server.
     */
    public static String GET_CURRENT_SERVER_API_HOST() {
        return CURRENT_SERVER_API_HOST;
    }
}
