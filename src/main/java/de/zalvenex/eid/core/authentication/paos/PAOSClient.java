/*
 * Sends PAOS message bodies as HTTP POST requests to one fixed path through the given HttpClient
 * and returns each reply body as a string. The method, path and PAOS headers are set once on the
 * request builder in the constructor; each send only replaces the body before building. Status
 * codes other than 200 and 202 are turned into an IOException.
 */
package de.zalvenex.eid.core.authentication.paos;

import cz.msebera.android.httpclient.HttpException;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.entity.ByteArrayEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.util.EntityUtils;
import de.zalvenex.eid.core.http.HttpClient;
import de.zalvenex.eid.core.http.HttpRequest;
import de.zalvenex.eid.core.http.HttpRequestBuilder;
import de.zalvenex.eid.core.support.Optional;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PAOSClient {

    private static final Logger LOGGER = LoggerFactory.getLogger(PAOSClient.class);
    /**
     * The UTF-8 charset declared here matches the encoding that getRequest uses for the body
     * bytes.
     */
    private static final ContentType CONTENT_TYPE = ContentType.create("application/vnd.paos+xml", StandardCharsets.UTF_8);

    private final HttpClient httpClient;
    /**
     * The same builder instance is reused for every request, and each call sets a new body on it
     * before building.
     */
    private final HttpRequestBuilder paosRequestBuilder;

    public PAOSClient(HttpClient httpClient, String path) {
        this.httpClient = httpClient;
        this.paosRequestBuilder = new HttpRequestBuilder()
                .path(path)
                .postMethod()
                .putHeader("Accept", "application/vnd.paos+xml")
                .putHeader("PAOS", "ver=\"urn:liberty:2003-08\",\"urn:liberty:2006-08\";"
                                   + "http://www.bsi.bund.de/ecard/api/1.0/PAOS/GetNextCommand");
    }

    String sendWithBody(String body) throws HttpException, IOException {
        LOGGER.trace("Request Body \n {}", body);
        var request = getRequest(body);
        var response = httpClient.send(request);

        int statusCode = response.getStatusLine().getStatusCode();
        // 202 Accepted counts as success alongside 200; for example, a 204 or a 500 throws.
        if (statusCode != HttpStatus.SC_OK && statusCode != HttpStatus.SC_ACCEPTED) {
            throw new IOException("Failed PAOS request");
        }
        // The body is decoded with the charset the response entity declares.
        var responseBody = EntityUtils.toString(response.getEntity());
        LOGGER.trace("Response Body \n {}", responseBody);
        return responseBody;
    }

    HttpRequest getRequest(String body) {
        return this.paosRequestBuilder
                .body(Optional.of(new ByteArrayEntity(body.getBytes(StandardCharsets.UTF_8), CONTENT_TYPE)))
                .build();
    }

}
