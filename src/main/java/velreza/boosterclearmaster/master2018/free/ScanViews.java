/*
 * Groups the four scan screen views that ScanController's ProgressHandler fills from each progress
 * message.
 */
package velreza.boosterclearmaster.master2018.free;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The scan screen's views that the scan's progress fills.
 */
public class ScanViews {
    final TextView fileName;
    /**
     * Shows "cnt" from each message, and "..." after refresh.
     */
    final TextView fileCount;
    final ImageView icon;
    final TextView hideTime;

    public ScanViews(TextView fileName, TextView fileCount, ImageView icon, TextView hideTime) {
        this.fileName = fileName;
        this.fileCount = fileCount;
        this.icon = icon;
        this.hideTime = hideTime;
    }
}
