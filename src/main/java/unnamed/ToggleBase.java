package unnamed;

import android.content.Context;

/**
 * A quick setting that reads the real system state and tells its listener that state, with the
 * image that shows it.
 */
public abstract class ToggleBase {
    protected final Context context;
    private ToggleListener listener;

    protected ToggleBase(Context context) {
        this.context = context.getApplicationContext();
    }

    public abstract boolean isOn();

    protected abstract int getImage(boolean on);

    /**
     * The listener hears the current state at once, so its icon starts right.
     */
    public void setListener(ToggleListener listener) {
        this.listener = listener;
        notifyListener(false);
    }

    protected void notifyListener(boolean userChange) {
        if (this.listener != null) {
            boolean on = isOn();
            this.listener.onToggleChanged(this, on, getImage(on), userChange);
        }
    }
}
