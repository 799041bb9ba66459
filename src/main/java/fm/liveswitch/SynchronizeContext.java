/*
 * Holds one system timestamp. The deprecated NTP-ticks getter, setter and constructor all read or
 * write that same field.
 */
package fm.liveswitch;

public class SynchronizeContext {
	private long _systemTimestamp;

	@Deprecated
	public long getNtpTimestampTicks() {
		return getSystemTimestamp();
	}

	public long getSystemTimestamp() {
		return _systemTimestamp;
	}

	@Deprecated
	public void setNtpTimestampTicks(long value) {
		setSystemTimestamp(value);
	}

	public void setSystemTimestamp(long value) {
		_systemTimestamp = value;
	}

	@Deprecated
	public SynchronizeContext(long ntpTimestampTicks, long systemTimestamp) {
		setSystemTimestamp(systemTimestamp);
	}

	public SynchronizeContext(long systemTimestamp) {
		setSystemTimestamp(systemTimestamp);
	}
}
