/*
 * Shows a read-only list of actions, choosing each row's layout from the action's type and binding
 * only the name into it. The list is held by reference and read on every call, so changes to it
 * appear after notifyDataSetChanged.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;

import java.util.List;

public class ActionsAdapter extends BaseAdapter {
    Context context;

    private List<ActionViewModel> actions;
    private LayoutInflater inflater = null;

    public ActionsAdapter(Context context, List<ActionViewModel> actions) {
        this.context = context;
        this.actions = actions;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.actions.size();
    }

    @Override
    public Object getItem(int position) {
        return this.actions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the action's own id, not its position.
        return this.actions.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi;

        ActionViewModel mAction = actions.get(position);
        int layout;



        // Type 0 uses the goal row, type 1 the defense row, anything else the attack row
        if (mAction.getType() == 0) {
            layout = R.layout.row_list_view_actions_goal;
        } else if (mAction.getType() == 1) {
            layout = R.layout.row_list_view_actions_defense;
        } else {
            layout = R.layout.row_list_view_actions_attack;
        }

        vi = inflater.inflate(layout, parent, false);

        ViewHolder holder = new ViewHolder();
        holder.actionNameTextView = (TextView) vi.findViewById(R.id.actionNameTextView);
        vi.setTag(holder);

        holder.actionNameTextView.setText(mAction.getName());



        return vi;
    }

    private class ViewHolder {
        public TextView actionNameTextView;
    }
}
