// Stand-in for LiveSwitch's fm.liveswitch.HttpTransferFactory (a commercial SDK no registry serves): gives the HttpTransfer to use.
package fm.liveswitch;

public class HttpTransferFactory {
    public static HttpTransfer getHttpTransfer() {
        return new HttpTransfer();
    }
}
