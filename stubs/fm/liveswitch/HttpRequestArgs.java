// Stand-in for LiveSwitch's fm.liveswitch.HttpRequestArgs (a commercial SDK no registry serves): an HTTP request: method, URL, optional text body.
package fm.liveswitch;

public class HttpRequestArgs {
    private HttpMethod method = HttpMethod.Get;
    private String url;
    private String textContent;

    public HttpMethod getMethod() {
        return method;
    }

    public void setMethod(HttpMethod value) {
        method = value;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        url = value;
    }

    public String getTextContent() {
        return textContent;
    }

    public void setTextContent(String value) {
        textContent = value;
    }
}
