package unnamed;

/**
 * Called by BroadcastProcess when its ad step is over, so the action behind it can go on.
 */
public interface Callback {
    void onFinished();
}
