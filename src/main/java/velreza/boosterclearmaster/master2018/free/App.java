package velreza.boosterclearmaster.master2018.free;

import android.graphics.drawable.BitmapDrawable;

/**
 * An installed app to scan: its name, its icon and its APK file.
 */
public class App {
    private final String name;
    private final BitmapDrawable icon;
    private final String path;

    public App(String name, BitmapDrawable icon, String path) {
        this.name = name;
        this.icon = icon;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public BitmapDrawable getIcon() {
        return icon;
    }

    public String getPath() {
        return path;
    }
}
