// Stand-in for LiveSwitch's fm.liveswitch.HttpTransfer (a commercial SDK no registry serves): sends HTTP requests (java.net.HttpURLConnection) on a background thread.
package fm.liveswitch;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class HttpTransfer {

    /** url with name=value appended to its query, both URL-encoded. */
    public static String addQueryToUrl(String url, String name, String value) {
        String pair = URLEncoder.encode(name, StandardCharsets.UTF_8) + "=" + (value == null ? "" : URLEncoder.encode(value, StandardCharsets.UTF_8));
        return url + (url.contains("?") ? "&" : "?") + pair;
    }

    public void sendTextAsync(final HttpRequestArgs requestArgs, final IAction1<HttpResponseArgs> callback) {
        Thread thread = new Thread(() -> callback.invoke(sendText(requestArgs)), "fm.liveswitch.HttpTransfer");
        thread.setDaemon(true);
        thread.start();
    }

    public HttpResponseArgs sendText(HttpRequestArgs requestArgs) {
        HttpResponseArgs responseArgs = new HttpResponseArgs(requestArgs);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(requestArgs.getUrl()).openConnection();
            connection.setRequestMethod(requestArgs.getMethod().name().toUpperCase(Locale.ROOT));
            if (requestArgs.getTextContent() != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(requestArgs.getTextContent().getBytes(StandardCharsets.UTF_8));
                }
            }
            responseArgs.setStatusCode(connection.getResponseCode());
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                try (InputStream body = in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    body.transferTo(bytes);
                    responseArgs.setTextContent(bytes.toString(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            responseArgs.setException(e);
        }
        return responseArgs;
    }
}
