/*
 * Opens AppProblemActivity for the tapped row of ProblemActivity's riskyApps list, passing the
 * app's package, name and ten action values as extras. Index i is a list position, so riskyApps
 * must hold the same entries in the same order as the list being shown. Each element is cast to
 * AppRiskInfo, so any other type throws ClassCastException.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import velreza.boosterclearmaster.master2018.free.AppRiskInfo;

class ProblemItemClickListener implements AdapterView.OnItemClickListener {
    final ProblemActivity activity;

    ProblemItemClickListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int i, long j) {
        Intent appIntent = new Intent(this.activity, AppProblemActivity.class);
        // The key is "pakage" as spelled; AppProblemActivity must read that exact string.
        appIntent.putExtra("pakage", ((AppRiskInfo) this.activity.riskyApps.get(i)).getPackageName());
        appIntent.putExtra("name", ((AppRiskInfo) this.activity.riskyApps.get(i)).getName());
        // Actions are copied in order under keys action1 through action10, each from the getter
        // with the matching number.
        appIntent.putExtra("action1", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction1());
        appIntent.putExtra("action2", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction2());
        appIntent.putExtra("action3", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction3());
        appIntent.putExtra("action4", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction4());
        appIntent.putExtra("action5", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction5());
        appIntent.putExtra("action6", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction6());
        appIntent.putExtra("action7", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction7());
        appIntent.putExtra("action8", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction8());
        appIntent.putExtra("action9", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction9());
        appIntent.putExtra("action10", ((AppRiskInfo) this.activity.riskyApps.get(i)).getAction10());
        this.activity.startActivity(appIntent);
    }
}
