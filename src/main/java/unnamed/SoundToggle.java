/*
 * Reports whether the ringer is in normal mode and switches between normal and vibrate through
 * AudioManager. The listener is then told the mode read back.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;

import velreza.boosterclearmaster.master2018.R;

/**
 * On is the normal ringer; off is vibrate, which needs no do-not-disturb access.
 */
public class SoundToggle extends ToggleBase {
    private final AudioManager audioManager;

    private SoundToggle(Context context) {
        super(context);
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static SoundToggle getInstance(Context context) {
        return new SoundToggle(context);
    }

    @Override
    public boolean isOn() {
        // Both silent and vibrate count as off.
        return this.audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
    }

    @Override
    protected int getImage(boolean on) {
        return on ? R.drawable.sound_on : R.drawable.sound_off;
    }

    public void setState(boolean on, boolean userChange) {
        this.audioManager.setRingerMode(on ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_VIBRATE);
        // The state read back is reported, so a ringer change the system refuses shows as
        // unchanged.
        notifyListener(userChange);
    }
}
