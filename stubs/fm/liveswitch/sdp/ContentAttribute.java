// Stand-in for LiveSwitch's fm.liveswitch.sdp.ContentAttribute (a commercial SDK no registry serves):
// the SDP a=content attribute (RFC 4796).
package fm.liveswitch.sdp;

public class ContentAttribute {
    private final String content;

    public ContentAttribute(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "a=content:" + content;
    }
}
