// Stand-in for LiveSwitch's fm.liveswitch.DataBufferPool (a commercial SDK no registry serves): the
// buffer pool, one tracer per caller class. This one keeps no trace and allocates a fresh buffer on every
// take; pooling is an optimisation the callers do not depend on.
package fm.liveswitch;

public class DataBufferPool implements IDataBufferPool {
    public static IDataBufferPool getTracer(Class<?> owner) {
        return new DataBufferPool();
    }

    @Override
    public DataBuffer take(int size) {
        return DataBuffer.allocate(size);
    }

    @Override
    public DataBuffer take(int size, boolean littleEndian) {
        return DataBuffer.allocate(size, littleEndian);
    }
}
