/*
 * Builds the lists a scan goes over. scanApps returns a new list of installed apps, each with its
 * label, an icon turned into a bitmap, and its APK path. scanFiles walks folders recursively and
 * adds every plain file's path to one list kept by the scanner, which getResultFiles returns.
 * Because that list lives across calls, scanning two roots with one scanner collects the files of
 * both.
 */
package velreza.boosterclearmaster.master2018.free;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Gathers what a scan goes over: the installed apps, and the files under given folders.
 */
public class PackageScanner {
    /**
     * Fallback side, in pixels, for icons that report no intrinsic size.
     */
    private static final int ICON_SIZE = 48;
    private final Context context;
    /**
     * Grows with each scanFiles call and is never cleared here.
     */
    private final List<String> resultFiles = new ArrayList<String>();

    public PackageScanner(Context context) {
        this.context = context;
    }

    /**
     * The installed apps, system apps only when asked for.
     */
    public List<App> scanApps(boolean withSystemApps) {
        PackageManager pm = this.context.getPackageManager();
        List<App> apps = new ArrayList<App>();
        // Flag 0 asks for no extra metadata, only the basic info the label, icon, flags and
        // sourceDir come from.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // System apps carry FLAG_SYSTEM. When withSystemApps is false, only apps without that
            // flag are kept.
            if (withSystemApps || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                apps.add(new App(info.loadLabel(pm).toString(), toBitmap(info.loadIcon(pm)), info.sourceDir));
            }
        }
        return apps;
    }

    /**
     * Walks the folders; a folder that cannot be read lists null and is passed over.
     */
    public void scanFiles(File[] files) {
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Each subfolder is handled by a recursive call, so the call depth follows the
                // depth of the folder tree.
                scanFiles(file.listFiles());
            } else {
                this.resultFiles.add(file.getPath());
            }
        }
    }

    public List<String> getResultFiles() {
        // Returns the scanner's own list, not a copy.
        return this.resultFiles;
    }

    private BitmapDrawable toBitmap(Drawable drawable) {
        // A bitmap icon is returned as it is and is not redrawn.
        if (drawable instanceof BitmapDrawable) {
            return (BitmapDrawable) drawable;
        }
        // Some drawables report -1 as their size; then 48 is used, so a width of -1 gives a
        // 48-pixel-wide bitmap.
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : ICON_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : ICON_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, or the drawable paints into whatever bounds it had
        // before.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new BitmapDrawable(this.context.getResources(), bitmap);
    }
}
