/*
 * Closes MainActivity's dialog on click; that field must already hold a dialog, or dismiss throws
 * NullPointerException.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final MainActivity activity;

    DismissDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dialog.dismiss();
    }
}
