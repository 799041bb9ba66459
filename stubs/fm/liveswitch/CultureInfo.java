// Stand-in for LiveSwitch's fm.liveswitch.CultureInfo (a commercial SDK no registry serves): a culture; taken and not read.
package fm.liveswitch;

public class CultureInfo implements IFormatProvider {
}
