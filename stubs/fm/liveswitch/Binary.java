// Stand-in for LiveSwitch's fm.liveswitch.Binary (a commercial SDK no registry serves): integers to bytes.
package fm.liveswitch;

public class Binary {
    /** The low 16 bits of value as two bytes, big-endian unless littleEndian. */
    public static byte[] toBytes16(int value, boolean littleEndian) {
        byte high = (byte) (value >> 8);
        byte low = (byte) value;
        return littleEndian ? new byte[]{low, high} : new byte[]{high, low};
    }
}
