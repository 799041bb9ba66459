/*
 * Tracks one retransmission deadline: startTimer stamps the scheduler's current time and sets the
 * expiry one RTO later, while stopTimer resets both times to -1, which marks the timer inactive.
 * isTimerExpired is true only while active and once the current time passes the expiry.
 */
package fm.liveswitch;

class SctpRetransmissionTimer {
	private long _expiryTime;

	public long getExpiryTime() {
		return _expiryTime;
	}

	private void setExpiryTime(long value) {
		_expiryTime = value;
	}

	private IFunction0<Integer> _getSmoothedRTT;

	public IFunction0<Integer> getGetSmoothedRTT() {
		return _getSmoothedRTT;
	}

	private void setGetSmoothedRTT(IFunction0<Integer> value) {
		_getSmoothedRTT = value;
	}

	private long _startTime;

	public long getStartTime() {
		return _startTime;
	}

	private void setStartTime(long value) {
		_startTime = value;
	}

	public boolean isTimerActive() { return (getStartTime() != -1 && getExpiryTime() != -1); }

	public boolean isTimerExpired() { return isTimerActive() && Scheduler.getCurrentTime() > getExpiryTime(); }

	public SctpRetransmissionTimer(IFunction0<Integer> getSmoothedRTT) {
		this.setStartTime(-1);
		this.setExpiryTime(-1);
		this.setGetSmoothedRTT(getSmoothedRTT);
	}

	/**
	 * After this, startTimer falls back to the 200 default.
	 */
	public void destroy() {
		this.setGetSmoothedRTT(null);
	}

	public void startTimer() {
		this.setStartTime(Scheduler.getCurrentTime());

		// For example, a smoothed RTT of 100 gives 150, which the floor below raises to 200; an
		// RTT of 400 gives 600.
		int rto = this.getGetSmoothedRTT() != null ? (int)(this.getGetSmoothedRTT().invoke() * 1.5) : 200;

		int minRto = 200;

		// RTO should not be below the minimum
		rto = MathAssistant.max(rto, minRto);

		this.setExpiryTime(this.getStartTime() + rto);
	}

	public void stopTimer() {
		this.setStartTime(-1);
		this.setExpiryTime(-1);
	}
}
