// Stand-in for LiveSwitch's fm.liveswitch.IDataBufferPool (a commercial SDK no registry serves): hands
// out buffers of a given size.
package fm.liveswitch;

public interface IDataBufferPool {
    DataBuffer take(int size);

    DataBuffer take(int size, boolean littleEndian);
}
