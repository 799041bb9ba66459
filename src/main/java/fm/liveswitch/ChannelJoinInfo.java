/*
 * Bundles a Promise<Channel> with a channel ID, a token and a long timestamp supplied by the
 * caller into one mutable record. The constructor assigns all four through the setters, and
 * nothing here reads or validates them.
 */
package fm.liveswitch;

class ChannelJoinInfo {
	private long _timestamp;
	private Promise<Channel> _promise;
	private String _channelId;
	private String _token;

	public ChannelJoinInfo(Promise<Channel> promise, String channelId, String token, long timestamp) {
		setPromise(promise);
		setChannelId(channelId);
		setToken(token);
		setTimestamp(timestamp);
	}

	public String getChannelId() {
		return _channelId;
	}

	public Promise<Channel> getPromise() {
		return _promise;
	}

	public long getTimestamp() {
		return _timestamp;
	}

	public String getToken() {
		return _token;
	}

	public void setChannelId(String value) {
		_channelId = value;
	}

	public void setPromise(Promise<Channel> value) {
		_promise = value;
	}

	public void setTimestamp(long value) {
		_timestamp = value;
	}

	public void setToken(String value) {
		_token = value;
	}
}
