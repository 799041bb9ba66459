// Stand-in for LiveSwitch's fm.liveswitch.HttpResponseArgs (a commercial SDK no registry serves): an HTTP response: status, text body, or the exception that stopped the request.
package fm.liveswitch;

public class HttpResponseArgs {
    private final HttpRequestArgs requestArgs;
    private int statusCode;
    private String textContent;
    private Exception exception;

    public HttpResponseArgs(HttpRequestArgs requestArgs) {
        this.requestArgs = requestArgs;
    }

    public HttpRequestArgs getRequestArgs() {
        return requestArgs;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int value) {
        statusCode = value;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String value) {
        textContent = value;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception value) {
        exception = value;
    }
}
