package velreza.boosterclearmaster.master2018.process;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The intro wheel of the scan screen. A progress it is given goes straight to its callback, with
 * no wait for a draw, since the wheel may be hidden.
 */
public class WProgressWheel extends View {
    private ProgressListener callback;

    public WProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(ProgressListener callback) {
        this.callback = callback;
    }

    public void setProgress(float progress) {
        if (this.callback != null) {
            this.callback.onProgress(progress);
        }
    }
}
