package unnamed;

/**
 * Told the state of a toggle when it is set and whenever it changes.
 */
public interface ToggleListener {
    void onToggleChanged(ToggleBase toggle, boolean on, int image, boolean userChange);
}
