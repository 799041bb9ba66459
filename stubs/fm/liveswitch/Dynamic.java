// Stand-in for LiveSwitch's fm.liveswitch.Dynamic (a commercial SDK no registry serves): base of objects that carry dynamic properties; none are read in this tree.
package fm.liveswitch;

public class Dynamic {
}
