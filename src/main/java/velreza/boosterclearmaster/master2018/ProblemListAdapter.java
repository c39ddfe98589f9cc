/*
 * Turns a list of AppRiskInfo entries into ListView rows showing an icon, a name and a risk label.
 * getView inflates list_item only when no recycled view is given. Otherwise it takes the
 * ProblemViewHolder stored in the view's tag, so the findViewById lookups run once per row view.
 */
package velreza.boosterclearmaster.master2018;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import velreza.boosterclearmaster.master2018.free.AppRiskInfo;

/**
 * items is a raw List; getView casts each element to AppRiskInfo, so other types throw
 * ClassCastException.
 */
public class ProblemListAdapter extends BaseAdapter {
    ProblemViewHolder holder = null;
    List items;
    private LayoutInflater inflater;

    public ProblemListAdapter(Context mcontext, List items) {
        this.items = items;
        this.inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift when entries are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the root layout params of list_item are not
            // applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, null);
            this.holder = new ProblemViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ProblemViewHolder) convertView.getTag();
        }

        String name = ((AppRiskInfo) this.items.get(position)).getName();
        // Rows whose entry has no name are returned without setting text, icon or risk label.
        if (name != null) {
            this.holder.nameLabel.setText(name);
            this.holder.iconView.setImageDrawable(((AppRiskInfo) this.items.get(position)).getIcon());
            // Risk level depends on which of the app's actions are present
            if (((AppRiskInfo) this.items.get(position)).getAction1() == null && ((AppRiskInfo) this.items.get(position)).getAction4() == null && ((AppRiskInfo) this.items.get(position)).getAction8() == null) {
                // Reached only when action1, action4 and action8 are all null. With action3 or
                // action6 set the row reads "Less Risk"; with neither it reads "Medium Risk".
                if (((AppRiskInfo) this.items.get(position)).getAction6() != null || ((AppRiskInfo) this.items.get(position)).getAction3() != null) {
                    this.holder.riskLabel.setText("Less Risk");
                } else {
                    this.holder.riskLabel.setText("Medium Risk");
                }
            } else {
                // A non-null action1, action4 or action8 gives "High Risk" whatever the other
                // actions hold.
                holder.riskLabel.setText("High Risk");
            }
        }
        return convertView;
    }
}
