/*
 * Binds a list of team rows to a list view and runs the edit and delete flows for each team from a
 * per-row action menu. Each row's action button opens a chooser dialog that leads either to an
 * edit dialog (which saves the new name and then swaps the container to the team's player screen)
 * or to a delete confirmation. Both flows write through DatabaseHelper and then reload the same
 * list instance the adapter was built with, so the caller's list is cleared and refilled in place.
 * Three toast flags are read once from default shared preferences when the adapter is built.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Team;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.player.PlayerFragment;
import com.galredex.estadisticasdeportivas.util.ImageUtils;

import java.util.List;

/**
 * List adapter whose rows come straight from the teams list; positions and item ids follow that
 * list's order and each team's database id.
 */
public class TeamAdapter extends BaseAdapter {

    Context context;
    /**
     * Shared with the caller, not copied: refreshTeams clears and refills this exact list, so any
     * other holder of it sees the reload too.
     */
    private List<TeamViewModel> teams;
    private LayoutInflater inflater = null;
    /**
     * Used only after a successful edit, to replace the container with the player screen of the
     * edited team.
     */
    private FragmentManager fragmentManager;

    /**
     * Success toasts are shown only when the matching flag is true; failure toasts ignore these
     * flags.
     */
    private boolean addAlertEnabled;
    private boolean editAlertEnabled;
    private boolean removeAlertEnabled;

    public TeamAdapter(Context context, List<TeamViewModel> teams, FragmentManager fragmentManager) {
        this.context = context;
        this.teams = teams;
        inflater = LayoutInflater.from(this.context);
        this.fragmentManager = fragmentManager;

        // Each flag defaults to false when its preference key has never been written, so success
        // toasts stay off until the setting is turned on.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        setAddAlertEnabled(pref.getBoolean("alertAdd", false));
        setEditAlertEnabled(pref.getBoolean("alertEdit", false));
        setRemoveAlertEnabled(pref.getBoolean("alertRemove", false));
    }

    @Override
    public int getCount() {
        return teams.size();
    }

    @Override
    public Object getItem(int position) {
        return teams.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the database id rather than the position, so ids stay stable when the list is
        // reloaded in a different order.
        return teams.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: a new row is inflated and its views looked up once, then cached
        // in the tag so recycled rows skip findViewById.
        View view = convertView;
        final TeamAdapter.ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_list_view_team, parent, false);
            holder = new TeamAdapter.ViewHolder();
            holder.teamName = (TextView) view.findViewById(R.id.teamNameTextView);
            holder.sportName = (TextView) view.findViewById(R.id.sportTextView);
            holder.actionImageButton = (ImageButton) view.findViewById(R.id.actionImageButton);
            holder.textDrawable = (ImageView) view.findViewById(R.id.textDrawable);

            view.setTag(holder);
        } else {
            holder = (TeamAdapter.ViewHolder) view.getTag();
        }
        // Team data and the click listener are rebound on every call, recycled rows included;
        // otherwise a reused row's button would still act on the team it showed before.
        final TeamViewModel team = teams.get(position);
        holder.teamName.setText(team.getName());
        holder.sportName.setText(team.getSportName());
        // The round badge is built from both name and id, so it is recomputed here rather than
        // cached with the view.
        holder.textDrawable.setImageDrawable(ImageUtils.getRoundTextDrawable(context, team.getName(), team.getId()));

        holder.actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionsDialog(team);
            }
        });

        return view;
    }

    /**
     * Reloads every team from the database into the shared list and tells the list view to redraw;
     * used after both edits and deletes.
     */
    public void refreshTeams() {
        this.teams.clear();
        DatabaseHelper db = new DatabaseHelper(context);
        this.teams.addAll(db.getAllTeams());
        notifyDataSetChanged();
    }

    /**
     * Asks for confirmation, then deletes only if no competition references the team; with one or
     * more competitions the delete is refused and a toast says why.
     */
    public void showRemoveTeamDialog(final long teamId) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.delete_team_dialog_title);
        dialogBuilder.setMessage(R.string.delete_team_dialog_message);
        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatabaseHelper db = new DatabaseHelper(context);
                int competitionsByTeam = db.countCompetitionsByTeam(teamId);
                if (competitionsByTeam > 0) {
                    Toast.makeText(context, R.string.delete_team_dialog_removed_no_ok_competition_assigned, Toast.LENGTH_LONG).show();
                } else {
                    // A result of zero or less is treated as nothing removed, and the list is left
                    // as it was.
                    int res = db.removeTeam(teamId);
                    if (res > 0) {
                        refreshTeams();
                        if (isRemoveAlertEnabled()) {
                            Toast.makeText(context, R.string.delete_team_dialog_removed, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.delete_team_dialog_removed_no_ok, Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        dialogBuilder.show();
    }


    /**
     * Shows a single-field dialog prefilled with the current name; the positive button is wired
     * after show so an invalid name keeps the dialog open.
     */
    public void showEditTeamDialog(final TeamViewModel team) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.modify_team_dialog_title);

        //Layout for builder
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        //Input strings to layout for builder
        TextView titleTeamName = new TextView(context);
        titleTeamName.setText(R.string.modify_team_dialog_input_name_label);
        layout.addView(titleTeamName);

        final EditText teamNameInput = new EditText(context);
        teamNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.addView(teamNameInput);
        teamNameInput.setText(team.getName());
        dialogBuilder.setView(layout);


        dialogBuilder.setPositiveButton(R.string.dialog_next_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        // Buttons only exist once the dialog is shown, and replacing the listener here stops the
        // default auto-dismiss so validation can reject the input without closing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed, so validateModifyTeam sees it exactly as typed.
                String newNameOfTeam = teamNameInput.getText().toString();

                if (validateModifyTeam(newNameOfTeam)) {
                    DatabaseHelper db = new DatabaseHelper(context);
                    // Only the id and the new name are passed, so the team's sport is not changed
                    // by this update.
                    Team teamModified = new Team(team.getId(), newNameOfTeam);

                    int res = db.updateTeam(teamModified);
                    if (res > 0) {
                        if (isEditAlertEnabled()) {
                            Toast.makeText(context, R.string.modify_team_dialog_modified, Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.modify_team_dialog_modified_no_ok, Toast.LENGTH_LONG).show();
                    }

                    // Runs whether the update succeeded or not: the list is reloaded, the dialog
                    // closed, and the player screen for this team's sport and id replaces the
                    // container.
                    refreshTeams();
                    dialog.dismiss();
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, PlayerFragment.newInstance(team.getSportId(), team.getId()))
                            .commit();
                }
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    public void showToast(int stringId) {
        Toast.makeText(context, stringId, Toast.LENGTH_LONG).show();
    }

    /**
     * Rejects only a null or empty string (per TextUtils.isEmpty), showing a toast and returning
     * false; any other text, even spaces alone, returns true.
     */
    public boolean validateModifyTeam(String name) {
        boolean validated = true;

        if (TextUtils.isEmpty(name)) {
            showToast(R.string.modify_team_dialog_input_name_not_validated);
            validated = false;
        }

        return validated;

    }


    /**
     * Offers edit and delete in a list dialog; items and icons are paired by index, so both arrays
     * must keep the same order and length.
     */
    public void showActionsDialog(final TeamViewModel team) {
        final String itemEdit = context.getString(R.string.options_team_edit);
        final String itemDelete = context.getString(R.string.options_team_delete);

        final String[] items = {itemEdit, itemDelete};

        final Integer[] icons = {R.drawable.ic_action_edit, R.drawable.ic_action_discard};
        ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // The chosen row is matched by its label text, not its index; if the two
                        // labels were ever equal, edit would always win.
                        if (items[item].equals(itemEdit)) {
                            showEditTeamDialog(team);
                        } else if (items[item].equals(itemDelete)) {
                            showRemoveTeamDialog(team.getId());
                        }
                    }
                }
        );
        builder.setTitle(context.getString(R.string.options_team_title));
        builder.setNegativeButton(R.string.dialog_negative_button_label, null);

        builder.show();
    }

    /**
     * Caches a row's child views so getView can rebind without searching the layout again.
     */
    private class ViewHolder {
        public TextView teamName;
        public TextView sportName;
        public ImageButton actionImageButton;
        public ImageView textDrawable;
    }

    /**
     * Nothing shown in this class reads this flag; it is loaded and exposed for other code.
     */
    public boolean isAddAlertEnabled() {
        return addAlertEnabled;
    }

    public void setAddAlertEnabled(boolean addAlertEnabled) {
        this.addAlertEnabled = addAlertEnabled;
    }

    public boolean isEditAlertEnabled() {
        return editAlertEnabled;
    }

    public void setEditAlertEnabled(boolean editAlertEnabled) {
        this.editAlertEnabled = editAlertEnabled;
    }

    public boolean isRemoveAlertEnabled() {
        return removeAlertEnabled;
    }

    public void setRemoveAlertEnabled(boolean removeAlertEnabled) {
        this.removeAlertEnabled = removeAlertEnabled;
    }
}
