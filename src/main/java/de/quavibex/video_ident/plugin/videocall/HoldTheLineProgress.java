package de.quavibex.video_ident.plugin.videocall;

import java.util.Objects;

/**
 * Hold the line progress holds infos about averageWaitingTimeOfLastHourInSeconds and positionInQueue of caller in queue.
 */
public final class HoldTheLineProgress {
    private final int averageWaitingTimeOfLastHourInSeconds;
    private final int positionInQueue;

    /**
     * c'tor
     *
     * @param averageWaitingTimeOfLastHourInSeconds the averageWaitingTimeOfLastHourInSeconds of last hour
     * @param positionInQueue                       the position in queue of caller
     */
    public HoldTheLineProgress(int averageWaitingTimeOfLastHourInSeconds, int positionInQueue) {
        // Zero is allowed for both values, so an empty queue or no waiting history is still a
        // valid progress.
        if (averageWaitingTimeOfLastHourInSeconds < 0) {
            throw new IllegalArgumentException("averageWaitingTimeInSeconds must be greater than or equal to 0!");
        }
        if (positionInQueue < 0) {
            throw new IllegalArgumentException("positionInQueue must be greater than or equal to 0!");
        }

        // Both fields are final, so one instance never changes and listeners get distinct old and
        // new objects.
        this.averageWaitingTimeOfLastHourInSeconds = averageWaitingTimeOfLastHourInSeconds;
        this.positionInQueue = positionInQueue;
    }

    /**
     * @return averageWaitingTimeOfLastHourInSeconds of last hour
     */
    public int getAverageWaitingTimeOfLastHourInSeconds() {
        return averageWaitingTimeOfLastHourInSeconds;
    }

    /**
     * @return position in queue of caller
     */
    public int getPositionInQueue() {
        return positionInQueue;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o == this) {
            return true;
        }
        // instanceof already rejects null, so the explicit null check above only returns early.
        if (!(o instanceof HoldTheLineProgress)) {
            return false;
        }

        HoldTheLineProgress hl = (HoldTheLineProgress) o;
        // Two progresses are equal only when both waiting time and queue position match; this must
        // stay in step with hashCode.
        return (averageWaitingTimeOfLastHourInSeconds == hl.getAverageWaitingTimeOfLastHourInSeconds() && positionInQueue == hl.getPositionInQueue());

    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal objects give equal hashes.
        return Objects.hash(averageWaitingTimeOfLastHourInSeconds, positionInQueue);
    }

    @Override
    public String toString() {
        // Formats as "(waitSeconds,position)", for example "(120,3)" for two minutes and third in
        // line.
        return "(" + averageWaitingTimeOfLastHourInSeconds + "," + positionInQueue + ")";
    }
}
