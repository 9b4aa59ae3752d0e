package unnamed;

/**
 * Stands in for Compose animation's Transition as its frame callback drives it: the start time, the
 * running flag (progress.state), the play time and the last frame handed on. No animation clock runs it.
 */
public final class FrameClock {
    public boolean seeking;
    public final LongState startTime = new LongState(Long.MIN_VALUE);
    public final ValueHolder progress = new ValueHolder((HeldState) StateFactory.mutableStateOf(Boolean.FALSE));
    public long playTime;
    public boolean scaledToEnd;

    public boolean isStopped() {
        return this.seeking;
    }

    public void setFrameTime(long playTime) {
        this.playTime = playTime;
    }

    public void updateFrameAndParentJob(long playTime, boolean scaleToEnd) {
        this.playTime = playTime;
        this.scaledToEnd = scaleToEnd;
    }
}
