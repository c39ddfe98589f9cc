/*
 * Caches a row's risk label, name label and icon, looked up once from the inflated list_item view,
 * so getView can refill recycled rows without searching again.
 */
package velreza.boosterclearmaster.master2018;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ProblemViewHolder {
    final ProblemListAdapter adapter;
    ImageView iconView;
    TextView nameLabel;
    TextView riskLabel;

    public ProblemViewHolder(ProblemListAdapter problemListAdapter, View view) {
        adapter = problemListAdapter;
        riskLabel = (TextView) view.findViewById(R.id.risk);
        nameLabel = (TextView) view.findViewById(R.id.tv_name);
        iconView = (ImageView) view.findViewById(R.id.im_icon);
    }
}
