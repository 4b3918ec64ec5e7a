/*
 * Lists competitions, each with a round text image, its name and its team, and lets the user
 * rename or remove each one through dialogs. Each row's image button opens showActionsDialog,
 * which leads to showEditCompetitionDialog or showRemoveCompetitionDialog; a successful database
 * write reloads all competitions into the shared list through refreshCompetitions. A removal also
 * deletes, for each match returned for the competition, its players playing, starters, statistics
 * and substitutions. Alert flags read from the default shared preferences at construction decide
 * whether success toasts appear; failure toasts are always shown.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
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
import com.galredex.estadisticasdeportivas.database.model.Competition;
import com.galredex.estadisticasdeportivas.model.CompetitionViewModel;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.util.ImageUtils;

import java.util.List;

public class CompetitionAdapter extends BaseAdapter {
    Context context;

    /**
     * Held by reference, because refreshCompetitions clears and refills this same list, so the
     * caller's list changes too.
     */
    private List<CompetitionViewModel> competitions;
    private LayoutInflater inflater = null;

    private boolean addAlertEnabled;
    private boolean editAlertEnabled;
    private boolean removeAlertEnabled;

    public CompetitionAdapter(Context context, List<CompetitionViewModel> competitions) {
        this.context = context;
        this.competitions = competitions;
        this.inflater = LayoutInflater.from(this.context);
        // Each flag is false when its key is missing and is read only once here; later preference
        // changes need a new adapter or the setters.
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);

        setAddAlertEnabled(pref.getBoolean("alertAdd",false));
        setEditAlertEnabled(pref.getBoolean("alertEdit",false));
        setRemoveAlertEnabled(pref.getBoolean("alertRemove",false));

    }

    public int getCount() {
        return this.competitions.size();
    }

    public Object getItem(int position) {
        return this.competitions.get(position);
    }

    public long getItemId(int position) {
        return this.competitions.get(position).getId();
    }

    /**
     * Reuses convertView with its cached ViewHolder when one is given, and inflates and caches
     * only for a new row; every field is then rebound for the current position.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_list_view_competition, parent, false);
            holder = new ViewHolder();
            holder.competitionName = (TextView) vi.findViewById(R.id.competitionNameTextView);
            holder.teamName = (TextView) vi.findViewById(R.id.teamNameTextView);
            holder.actionImageButton = (ImageButton) vi.findViewById(R.id.actionImageButton);
            holder.textDrawable = (ImageView) vi.findViewById(R.id.textDrawable);


            vi.setTag(holder);
        }  else {
            holder = (ViewHolder) vi.getTag();
        }

        CompetitionViewModel competition = competitions.get(position);

        // ImageUtils builds the round image from the competition's name and id, and it is rebuilt
        // on every bind.
        holder.textDrawable.setImageDrawable(ImageUtils.getRoundTextDrawable(this.context,
                competition.getName(), competition.getId()));
        holder.competitionName.setText(competition.getName());

        holder.teamName.setText(competition.getTeamName());

        // The listener looks the item up with getItem(position) when tapped, so it acts on
        // whatever sits at that position in the list at click time.
        holder.actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionsDialog((CompetitionViewModel) getItem(position));
            }
        });

        return vi;
    }


    /**
     * Reloads every competition with no filter, replaces the list contents and notifies the
     * ListView to redraw. A new DatabaseHelper is created for each call.
     */
    public void refreshCompetitions(){
        this.competitions.clear();
        DatabaseHelper db = new DatabaseHelper(this.context);
        this.competitions.addAll(db.getAllCompetition());
        this.notifyDataSetChanged();
    }

    /**
     * The negative button has no listener and only closes the dialog.
     */
    public void showRemoveCompetitionDialog(final long competitionId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        dialogBuilder.setTitle(R.string.delete_competition_dialog_title);
        dialogBuilder.setMessage(R.string.delete_competition_dialog_message);

        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatabaseHelper db = new DatabaseHelper(CompetitionAdapter.this.context);
                // A result above zero counts as success; zero or less shows the failure toast and
                // skips both the reload and the match cleanup.
                int res = db.removeCompetition(competitionId);
                if(res>0){
                    // The list is reloaded before the match cleanup below, which reuses the same
                    // helper instance.
                    refreshCompetitions();
                    // Matches are looked up by competition id after the removal call; each match
                    // id then drives four removals, in the order players playing, starters,
                    // statistics, substitutions.
                    List<MatchViewModel> allMatch = db.getAllMatch(competitionId);
                    for(MatchViewModel match : allMatch){
                        long matchId = match.getId();
                        db.removePlayersPlaying(matchId);
                        db.removeStarters(matchId);
                        db.removeStatistics(matchId);
                        db.removeSubstitutions(matchId);
                    }
                    // The success toast depends only on the removal result and the flag.
                    if (isRemoveAlertEnabled()) {
                        Toast.makeText(context, R.string.delete_competition_dialog_removed
                                ,Toast.LENGTH_LONG).show();
                    }
                }else {
                    Toast.makeText(context, R.string.delete_competition_dialog_removed_no_ok
                            ,Toast.LENGTH_LONG).show();
                }

            }
        });

        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

        dialogBuilder.show();

    }
    /**
     * Builds a vertical layout with a label and a name field prefilled with the current name, and
     * places it inside the dialog.
     */
    public void showEditCompetitionDialog(final CompetitionViewModel competition) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.modify_competition_dialog_title);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        int padding = context.getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleCompetition = new TextView(context);
        titleCompetition.setText(R.string.modify_competition_dialog_input_name_label);

        layout.addView(titleCompetition);

        final EditText competitionNameInput = new EditText(context);
        competitionNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        competitionNameInput.setText(competition.getName());
        layout.addView(competitionNameInput);

        dialogBuilder.setView(layout);

        // The buttons get null listeners here and real ones after show(), since a builder listener
        // would close the dialog even when the name is empty; the positive button uses the save
        // label.
        dialogBuilder.setPositiveButton(R.string.dialog_save_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

        final AlertDialog dialog = dialogBuilder.create();
        // getButton returns the buttons only after show(), so this order is required.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            // If the name field is empty show a toast, otherwise update the competition in the database
            @Override
            public void onClick(View v) {
                String newNameOfCompetition = competitionNameInput.getText().toString();
                // TextUtils.isEmpty treats null and "" as empty, and in that case the dialog stays
                // open; a name of only spaces is accepted and saved.
                if (TextUtils.isEmpty(newNameOfCompetition)) {
                    Toast.makeText(CompetitionAdapter.this.context,R.string.modify_competition_dialog_name_empty,
                            Toast.LENGTH_LONG).show();
                }
                else {
                    DatabaseHelper db = new DatabaseHelper(CompetitionAdapter.this.context);
                    // Only the id and the new name are set on the object passed to
                    // updateCompetition.
                    Competition comp = new Competition();
                    comp.setId(competition.getId());
                    comp.setName(newNameOfCompetition);

                    int res = db.updateCompetition(comp);

                    if(res>0){
                        refreshCompetitions();
                        if (isEditAlertEnabled()) {
                            Toast.makeText(CompetitionAdapter.this.context
                                    , R.string.modify_competition_dialog_modified
                                    , Toast.LENGTH_LONG).show();
                        }
                    }
                    else{
                        Toast.makeText(CompetitionAdapter.this.context
                                , R.string.modify_competition_dialog_modified_no_ok
                                , Toast.LENGTH_LONG).show();
                    }

                    // Reached only for a non-empty name, so the dialog closes after any update
                    // attempt, whether it succeeded or failed.
                    dialog.dismiss();
                }

            }
        });
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Views of one row, cached in its tag so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        public ImageView textDrawable;
        public TextView competitionName;
        public TextView teamName;
        public ImageButton actionImageButton;

    }


    /**
     * Shows edit and delete options with icons through ArrayAdapterWithIcon, given the labels and
     * icon ids in matching order.
     */
    public void showActionsDialog(final CompetitionViewModel competition) {
        final String itemEdit = context.getString(R.string.options_competition_edit);
        final String itemDelete = context.getString(R.string.options_competition_delete);



        final String[] items  = {itemEdit,itemDelete};
        final Integer[] icons = {R.drawable.ic_action_edit,R.drawable.ic_action_discard};

        ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The tapped row is matched by its label text; a label equal to neither string
                // does nothing.
                if (items[item].equals(itemEdit)) {
                    showEditCompetitionDialog(competition);
                } else if (items[item].equals(itemDelete)) {
                    showRemoveCompetitionDialog(competition.getId());
                }
            }
        });
        builder.setTitle(context.getString(R.string.options_competition_title));

        builder.setNegativeButton(R.string.dialog_negative_button_label, null);
        builder.show();
    }


    public boolean isAddAlertEnabled() {
        return addAlertEnabled;
    }

    public void setAddAlertEnabled(boolean addAlertEnabled) {
        this.addAlertEnabled = addAlertEnabled;
    }

    /**
     * Read after a successful rename to decide on the success toast.
     */
    public boolean isEditAlertEnabled() {
        return editAlertEnabled;
    }

    public void setEditAlertEnabled(boolean editAlertEnabled) {
        this.editAlertEnabled = editAlertEnabled;
    }

    /**
     * Read after a successful removal to decide on the success toast.
     */
    public boolean isRemoveAlertEnabled() {
        return removeAlertEnabled;
    }

    public void setRemoveAlertEnabled(boolean removeAlertEnabled) {
        this.removeAlertEnabled = removeAlertEnabled;
    }

}
