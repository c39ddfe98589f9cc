/*
 * Closes QuickchargerActivity's optimusDialog on click; the activity must have created it first,
 * or dismiss throws NullPointerException.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;

class DismissQuickchargerDialogListener implements View.OnClickListener {
    final QuickchargerActivity activity;

    DismissQuickchargerDialogListener(QuickchargerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.optimusDialog.dismiss();
    }
}
