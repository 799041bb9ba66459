// Stand-in for LiveSwitch's fm.liveswitch.IFormatProvider (a commercial SDK no registry serves): a formatting culture; taken and not read.
package fm.liveswitch;

public interface IFormatProvider {
}
