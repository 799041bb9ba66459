// Stand-in for LiveSwitch's fm.liveswitch.HttpMethod (a commercial SDK no registry serves): the HTTP methods.
package fm.liveswitch;

public enum HttpMethod {
    Get, Post, Put, Delete
}
