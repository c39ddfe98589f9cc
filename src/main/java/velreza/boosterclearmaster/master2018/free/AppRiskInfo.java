/*
 * Holds one app's name, icon and package with ten action strings, one slot per risky permission.
 * Each named setter writes a fixed slot, and getActionN reads slot N-1, so setFineLocation pairs
 * with getAction1 and setCamera with getAction10. A slot that was never set reads as null.
 */
package velreza.boosterclearmaster.master2018.free;

import android.graphics.drawable.Drawable;

/**
 * An app and the risky permissions it asks for. Each permission mark fills one action, in the
 * order the problem screens rank them: 1 fine location, 2 read history, 3 write history, 4 send
 * SMS, 5 read SMS, 6 read phone state, 7 record audio, 8 call phone, 9 outgoing calls, 10 camera.
 */
public class AppRiskInfo {
    private String name;
    private Drawable icon;
    private String packageName;
    /**
     * Ten slots, indexed 0 to 9. The getters are numbered from 1, one above the index.
     */
    private final String[] actions = new String[10];

    public String getName() {
        return name;
    }

    /**
     * Pairs with getName; the setter and getter names differ but use the same field.
     */
    public void setAppName(String name) {
        this.name = name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Slot 0, read by getAction1.
     */
    public void setFineLocation(String action) {
        actions[0] = action;
    }

    public void setReadHistoryBookmarks(String action) {
        actions[1] = action;
    }

    public void setWriteHistoryBookmarks(String action) {
        actions[2] = action;
    }

    public void setSendSms(String action) {
        actions[3] = action;
    }

    public void setReadSms(String action) {
        actions[4] = action;
    }

    public void setReadPhoneState(String action) {
        actions[5] = action;
    }

    public void setRecordAudio(String action) {
        actions[6] = action;
    }

    public void setCallPhone(String action) {
        actions[7] = action;
    }

    public void setProcessOutgoingCalls(String action) {
        actions[8] = action;
    }

    public void setCamera(String action) {
        // Slot 9, the last one, read by getAction10.
        actions[9] = action;
    }

    /**
     * Returns null unless setFineLocation has been called.
     */
    public String getAction1() {
        return actions[0];
    }

    public String getAction2() {
        return actions[1];
    }

    public String getAction3() {
        return actions[2];
    }

    public String getAction4() {
        return actions[3];
    }

    public String getAction5() {
        return actions[4];
    }

    public String getAction6() {
        return actions[5];
    }

    public String getAction7() {
        return actions[6];
    }

    public String getAction8() {
        return actions[7];
    }

    public String getAction9() {
        return actions[8];
    }

    public String getAction10() {
        return actions[9];
    }
}
