/*
 * Lists the matches of one competition and lets the user add, edit, delete or open them, with each
 * change written through DatabaseHelper. The competition id comes from the fragment arguments set
 * in newInstance and is re-read in onCreateView. Every query in the fragment, and every new or
 * edited Match, uses it. The list shown by the adapter is refilled in place by
 * loadMatchsInListView after every add, edit or delete and on each resume. Tapping a row opens an
 * options dialog that routes to the edit dialog, the delete confirmation, or a statistics activity
 * chosen by the match's line-up state.
 */
package com.galredex.estadisticasdeportivas.match;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.SportCityActivity;
import com.galredex.estadisticasdeportivas.adapter.MatchAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Match;
import com.galredex.estadisticasdeportivas.lineUp.LineUpActivity;
import com.galredex.estadisticasdeportivas.model.AtHomeTypeViewModel;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.statistics.StatisticsActivity;
import com.galredex.estadisticasdeportivas.statistics.ViewStatisticsActivity;
import com.galredex.estadisticasdeportivas.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MatchFragment extends Fragment {

	private static final String ARG_SECTION_NUMBER = "section_number";
	private static final String ARG_COMPETITION_ID = "competition_id";
	/**
	 * Competition whose matches this fragment shows. It is set from newInstance and again from the
	 * arguments in onCreateView, so it also survives the fragment being recreated.
	 */
	private long competitionId;
	private ListView listViewMatchs;
	/**
	 * Backing list for matchAdapter. Row clicks read it by position, so it must stay in the same
	 * order as the adapter's rows.
	 */
	private List<MatchViewModel> matchs;
	private MatchAdapter matchAdapter;

	/**
	 * competitionId is kept in the field and in the arguments bundle, which a fragment that
	 * Android recreates reads again in onCreateView.
	 */
	public static MatchFragment newInstance(long competitionId) {
		MatchFragment fragment = new MatchFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, SportCityActivity.SECTION_NUMBER_MATCH);
		args.putLong(ARG_COMPETITION_ID, competitionId);
		fragment.setArguments(args);
		fragment.setCompetitionId(competitionId);
		return fragment;
	}

	/**
	 * Android recreates fragments through this public no-argument constructor, which is why the
	 * competition id travels in the arguments bundle rather than only in a constructor.
	 */
	public MatchFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_match, container, false);
		// Restores competitionId from the arguments before the first query, covering a fragment
		// built by the system rather than by newInstance.
		setCompetitionId(getArguments().getLong(ARG_COMPETITION_ID));
		DatabaseHelper db = new DatabaseHelper(getActivity());
		listViewMatchs = (ListView)rootView.findViewById(R.id.listViewMatch);
		matchs = db.getAllMatch(getCompetitionId());
		// The adapter is built over this same list object, which loadMatchsInListView later clears
		// and refills instead of replacing.
		matchAdapter = new MatchAdapter(getActivity(), matchs, getCompetitionId());
		listViewMatchs.setAdapter(matchAdapter);
		listViewMatchs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showOptionsDialog(matchs.get(position));
			}
		});

		FloatingActionButton fab = (FloatingActionButton)rootView.findViewById(R.id.fabMatch);
		fab.attachToListView(listViewMatchs);
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddMatchDialog();
			}
		});
		// When the competition has no matches yet, the add dialog opens at once, so a first-time
		// user lands straight on match creation.
		if (matchs.isEmpty()){
			showAddMatchDialog();
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((SportCityActivity) activity).onSectionAttached(SportCityActivity.SECTION_NUMBER_MATCH);
	}

	/**
	 * Builds the add form in code as a vertical stack of label and input pairs: name, opponent,
	 * date, home or away, and place. On a valid save it inserts the match and opens the next step
	 * for recording statistics.
	 */
	public void showAddMatchDialog(){
		final DatabaseHelper db = new DatabaseHelper(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
		layout.setPadding(padding, padding, padding, padding);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(R.string.add_match_dialog_title);

		TextView titleMatchName = new TextView(getActivity());
		titleMatchName.setText(R.string.add_match_dialog_input_name_label);
		layout.addView(titleMatchName);
		final EditText matchNameInput = new EditText(getActivity());
		matchNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		layout.addView(matchNameInput);

		TextView opponent = new TextView(getActivity());
		opponent.setText(R.string.add_match_dialog_input_opponent);
		layout.addView(opponent);
		final EditText opponentInput = new EditText(getActivity());
		opponentInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		layout.addView(opponentInput);

		TextView dateOfMatch = new TextView(getActivity());
		dateOfMatch.setText(R.string.add_match_dialog_input_date);
		layout.addView(dateOfMatch);
		final EditText dateOfMatchInput = new EditText(getActivity());
		dateOfMatchInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		dateOfMatchInput.setHint(getString(R.string.input_date_format));

		// The picker's starting date is captured once, when the dialog is built. Reopening the
		// picker starts from this day, not from the date last chosen.
		final Calendar mcurrentDate = Calendar.getInstance();
		final int mYear = mcurrentDate.get(Calendar.YEAR);
		final int mMonth = mcurrentDate.get(Calendar.MONTH);
		final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH counts from zero, so one is added before formatting. For example, a
		// capture in March reads 2 and is shown as month 3.
		dateOfMatchInput.setText(DateUtils.getDateFormatted(mDay, mMonth+1, mYear));
		// Without focus the field can't be typed into, so dates enter only through the picker and
		// keep the format it writes.
		dateOfMatchInput.setFocusable(false);
		layout.addView(dateOfMatchInput);

		dateOfMatchInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
						// The picker also reports zero-based months. Adding one keeps the text
						// consistent with the initial value set above.
						int realMonth = selectedmonth + 1;
						dateOfMatchInput.setText(DateUtils.getDateFormatted(selectedday, realMonth, selectedyear));
					}
				}, mYear, mMonth, mDay);
				mDatePicker.setTitle("Select date");
				mDatePicker.show();
			}
		});

		TextView titleAtHome = new TextView(getActivity());
		titleAtHome.setText(R.string.add_match_dialog_input_play_as);
		layout.addView(titleAtHome);
		final Spinner spinnerAtHome = new Spinner (getActivity());
		ArrayAdapter<AtHomeTypeViewModel> spinnerAdapter =
				new ArrayAdapter<AtHomeTypeViewModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, getAtHomeTypes());
		spinnerAtHome.setAdapter(spinnerAdapter);
		layout.addView(spinnerAtHome);

		TextView place = new TextView(getActivity());
		place.setText(R.string.add_match_dialog_input_place);
		layout.addView(place);
		final EditText placeInput = new EditText(getActivity());
		placeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		layout.addView(placeInput);

		dialogBuilder.setView(layout);
		// Null listeners here; the real handlers are attached after show() so that a failed
		// validation doesn't close the dialog.
		dialogBuilder.setPositiveButton(R.string.dialog_next_button_label, null);
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

		final AlertDialog dialog =  dialogBuilder.create();
		dialog.show();

		// Listeners set after show() so the dialog stays open when validation fails
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String matchName = matchNameInput.getText().toString().trim();
				String opponentName = opponentInput.getText().toString().trim();
				String matchDate = dateOfMatchInput.getText().toString().trim();
				AtHomeTypeViewModel atHomeInput = (AtHomeTypeViewModel) spinnerAtHome.getSelectedItem();
				String matchPlace = placeInput.getText().toString().trim();
				// On failure validateAddMatch has already shown a toast, and the dialog stays open
				// with the user's input intact.
				if (validateAddMatch(matchName, opponentName, matchDate, atHomeInput, matchPlace)) {
					// The spinner ids come from getAtHomeTypes.
					Match match = new Match(getCompetitionId(), matchName, opponentName,
							matchDate, matchPlace, atHomeInput.getId() == Match.AT_HOME_LOCAL, false, Match.INITIAL_PART, Match.INITIAL_TIME_OF_MATCH);
					long newIdMatch = db.addMatch(match);
					// Only an id greater than zero counts as a successful insert. The new id is
					// written back to the match so the view model passed on below carries it.
					if (newIdMatch>0) {
						match.setId(newIdMatch);
						loadMatchsInListView();
						// The adapter holds the switches that decide whether confirmation toasts
						// are shown for adds, edits and removals.
						if (matchAdapter.isAddAlertEnabled()) {
							showToast(R.string.add_match_dialog_match_added_ok);
						}
						// A newly added match goes straight on to the line-up or statistics
						// screen, chosen inside goAheadToTakeStatistics.
						goAheadToTakeStatistics(new MatchViewModel(match));
					}
					else{
						showToast(R.string.add_match_dialog_match_added_no_ok);
					}
					// Reached after both a successful and a failed insert. Only a validation
					// failure keeps the dialog open.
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
	 * Same form as the add dialog, but with a save button, the fields prefilled from the given
	 * match, and an update of the existing row instead of an insert.
	 */
	public void showEditMatchDialog(final MatchViewModel match){
		final DatabaseHelper db = new DatabaseHelper(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		final int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
		layout.setPadding(padding, padding, padding, padding);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(R.string.add_match_dialog_title);

		TextView titleMatchName = new TextView(getActivity());
		titleMatchName.setText(R.string.add_match_dialog_input_name_label);
		layout.addView(titleMatchName);
		final EditText matchNameInput = new EditText(getActivity());
		matchNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		layout.addView(matchNameInput);

		TextView opponent = new TextView(getActivity());
		opponent.setText(R.string.add_match_dialog_input_opponent);
		layout.addView(opponent);
		final EditText opponentInput = new EditText(getActivity());
		opponentInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		layout.addView(opponentInput);

		TextView dateOfMatch = new TextView(getActivity());
		dateOfMatch.setText(R.string.add_match_dialog_input_date);
		layout.addView(dateOfMatch);
		final EditText dateOfMatchInput = new EditText(getActivity());
		dateOfMatchInput.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		dateOfMatchInput.setHint(getString(R.string.input_date_format));

		final Calendar mcurrentDate = Calendar.getInstance();
		final int mYear = mcurrentDate.get(Calendar.YEAR);
		final int mMonth = mcurrentDate.get(Calendar.MONTH);
		final int mDay = mcurrentDate.get(Calendar.DAY_OF_MONTH);
		// This today's-date default is overwritten further down with the match's stored date, once
		// the dialog is showing.
		dateOfMatchInput.setText(DateUtils.getDateFormatted(mDay, mMonth + 1, mYear));
		dateOfMatchInput.setFocusable(false);
		layout.addView(dateOfMatchInput);

		dateOfMatchInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {
						int realMonth = selectedmonth + 1;
						dateOfMatchInput.setText(DateUtils.getDateFormatted(selectedday, realMonth, selectedyear));
					}
				}, mYear, mMonth, mDay);
				mDatePicker.setTitle("Select date");
				mDatePicker.show();
			}
		});

		TextView titleAtHome = new TextView(getActivity());
		titleAtHome.setText(R.string.add_match_dialog_input_play_as);
		layout.addView(titleAtHome);
		final Spinner spinnerAtHome = new Spinner (getActivity());
		// The list is kept in a local so the loop below can find the position whose id matches the
		// stored home flag.
		List<AtHomeTypeViewModel> atHomeTypes = getAtHomeTypes();
		ArrayAdapter<AtHomeTypeViewModel> spinnerAdapter =
				new ArrayAdapter<AtHomeTypeViewModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, atHomeTypes);
		spinnerAtHome.setAdapter(spinnerAdapter);
		layout.addView(spinnerAtHome);

		TextView place = new TextView(getActivity());
		place.setText(R.string.add_match_dialog_input_place);
		layout.addView(place);
		final EditText placeInput = new EditText(getActivity());
		placeInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		layout.addView(placeInput);

		dialogBuilder.setView(layout);
		dialogBuilder.setPositiveButton(R.string.dialog_save_button_label, null);
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

		final AlertDialog dialog =  dialogBuilder.create();
		dialog.show();

		// As in the add dialog, this handler is attached after show(). The dialog therefore
		// dismisses itself only once the input passes validation.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String matchName = matchNameInput.getText().toString().trim();
				String opponentName = opponentInput.getText().toString().trim();
				String matchDate = dateOfMatchInput.getText().toString().trim();
				AtHomeTypeViewModel atHomeInput = (AtHomeTypeViewModel) spinnerAtHome.getSelectedItem();
				String matchPlace = placeInput.getText().toString().trim();
				if (validateAddMatch(matchName, opponentName, matchDate, atHomeInput, matchPlace)) {
					// The match keeps its id and competition. The home/away flag is again taken
					// from the spinner id.
					Match matchUpdated = new Match(match.getId(), getCompetitionId(), matchName, opponentName,
							matchDate, matchPlace, atHomeInput.getId() == Match.AT_HOME_LOCAL, false);
					// The result is used as a count of updated rows. Zero is treated as failure,
					// and the dialog still closes after the error toast.
					int res = db.updateMatch(matchUpdated);
					if (res > 0) {
						loadMatchsInListView();
						if (matchAdapter.isEditAlertEnabled()){
							showToast(R.string.modify_match_dialog_modified_ok);
						}
					}
					else{
						showToast(R.string.modify_match_dialog_modified_no_ok);
					}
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
		// The inputs are filled only after show() and after the listeners are attached. The stored
		// values replace the defaults set while the form was built.
		matchNameInput.setText(match.getName());
		opponentInput.setText(match.getOpponent());
		dateOfMatchInput.setText(match.getDate());
		// Selects the spinner entry whose home flag matches the stored one. Any id other than
		// AT_HOME_LOCAL is away.
		for (int i=0;i<atHomeTypes.size();i++){
			if ((atHomeTypes.get(i).getId() == Match.AT_HOME_LOCAL) == match.isAtHome()){
				spinnerAtHome.setSelection(i);
				// Stop searching once the matching type is selected
				i = atHomeTypes.size();
			}
		}
		// If the loop finds no match, the spinner keeps its default first entry, which is home.
		placeInput.setText(match.getPlace());
	}

	/**
	 * Checks the fields in a fixed order and shows a toast only for the first one that fails,
	 * returning false. A true result means every check passed and no toast was shown.
	 */
	public boolean validateAddMatch(String matchName, String opponentName, String matchDate,
									AtHomeTypeViewModel atHome, String matchPlace){
		boolean res = false;
		// TextUtils.isEmpty is true for both null and "". Callers trim first, so a name made only
		// of spaces is rejected too.
		if (TextUtils.isEmpty(matchName)) {
			showToast(R.string.add_match_dialog_input_name_not_validated);
		}
		else if (TextUtils.isEmpty(opponentName)){
			showToast(R.string.add_match_dialog_input_opponent_not_validated);
		}
		else if (TextUtils.isEmpty(matchDate)){
			showToast(R.string.add_match_dialog_input_date_not_validated);
		}
		else if (atHome == null || (atHome.getId() != Match.AT_HOME_LOCAL && atHome.getId() != Match.AT_HOME_AWAY)){
			showToast(R.string.add_match_dialog_input_at_home_not_validated);
		}
		else {
			res = true;
			if (!TextUtils.isEmpty(matchPlace)) {
				DateUtils dateUtils = new DateUtils();
				// The pattern passed to the date check is the same string resource used as the
				// date field's hint.
				boolean resDate = dateUtils.isThisDateValid(matchDate, getString(R.string.input_date_format));
				if (!resDate) {
					res=false;
					showToast(R.string.add_match_dialog_input_date_not_validated);
				}
			}
		}
		return res;
	}

	/**
	 * A long-duration toast from a string resource. It is used for every validation message and
	 * most result messages.
	 */
	public void showToast(int stringId){
		Toast.makeText(getActivity(), stringId, Toast.LENGTH_LONG).show();
	}

	/**
	 * Re-queries the competition's matches and notifies the adapter. A new DatabaseHelper is
	 * created per call, just as in every other method that reaches the database.
	 */
	public void loadMatchsInListView(){
		DatabaseHelper db = new DatabaseHelper(getActivity());
		// The list is cleared and refilled rather than reassigned, because the adapter and the
		// row-click listener hold this same list object.
		matchs.clear();
		matchs.addAll(db.getAllMatch(getCompetitionId()));
		matchAdapter.notifyDataSetChanged();
	}

	public long getCompetitionId() {
		return competitionId;
	}

	public void setCompetitionId(long competitionId) {
		this.competitionId = competitionId;
	}

	/**
	 * Home is added first, so it is the spinner's default selection in the add dialog.
	 */
	public List<AtHomeTypeViewModel> getAtHomeTypes() {
		List<AtHomeTypeViewModel> types = new ArrayList<AtHomeTypeViewModel>();
		// Each entry pairs a type id with its localized label. The spinner shows the label, and
		// the save handlers compare the id with Match.AT_HOME_LOCAL.
		types.add(new AtHomeTypeViewModel(Match.AT_HOME_LOCAL, getString(AtHomeTypeViewModel.getAtHomeTypeDescription(Match.AT_HOME_LOCAL))));
		types.add(new AtHomeTypeViewModel(Match.AT_HOME_AWAY, getString(AtHomeTypeViewModel.getAtHomeTypeDescription(Match.AT_HOME_AWAY))));
		return types;
	}

	/**
	 * Shows a four-item action list for one match: view statistics, continue statistics, edit, or
	 * delete.
	 */
	public void showOptionsDialog(final MatchViewModel match){
		final String itemShowStatistics = getString(R.string.match_dialog_action_show_statistics);
		final String itemContinueStatistics = getString(R.string.match_dialog_action_continue_statistics);
		final String itemEditMatch = getString(R.string.match_dialog_action_edit_match);
		final String itemDeleteMatch= getString(R.string.match_dialog_action_delete_match);
		final CharSequence[] items= { itemShowStatistics, itemContinueStatistics, itemEditMatch, itemDeleteMatch };

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.match_dialog_action_title));
		builder.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// The chosen row is matched by comparing its label text, not by index. If two
				// labels resolved to the same text, the earlier branch would always win.
				if (items[item].equals(itemShowStatistics)) {
					goToViewStatistics(match);
				}
				else if (items[item].equals(itemContinueStatistics)) {
					goAheadToTakeStatistics(match);
				}
				else if (items[item].equals(itemEditMatch)) {
					showEditMatchDialog(match);
				}
				else if (items[item].equals(itemDeleteMatch)) {
					// Only the id is passed on; the confirmation dialog needs nothing else from
					// the match.
					showRemoveMatchDialog(match.getId());
				}
			}
		});

		builder.setNegativeButton(R.string.dialog_negative_button_label, null);
		builder.show();
	}

	/**
	 * Asks for confirmation and then deletes the match row. Only if that delete reports at least
	 * one row removed are the rows tied to the match id deleted too: players playing, starters,
	 * statistics and substitutions.
	 */
	public void showRemoveMatchDialog(final long matchId){
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(R.string.delete_match_dialog_title);
		dialogBuilder.setMessage(R.string.delete_match_dialog_message);
		dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						DatabaseHelper db = new DatabaseHelper(getActivity());
						int res = db.removeMatch(matchId);
						// When the match row isn't removed, the related tables are left untouched
						// and only the error toast is shown.
						if (res > 0) {
							db.removePlayersPlaying(matchId);
							db.removeStarters(matchId);
							db.removeStatistics(matchId);
							db.removeSubstitutions(matchId);
							loadMatchsInListView();
							if (matchAdapter.isRemoveAlertEnabled()) {
								Toast.makeText(getActivity(), R.string.delete_match_dialog_removed, Toast.LENGTH_LONG).show();
							}
						}
						else{
							Toast.makeText(getActivity(), R.string.delete_match_dialog_removed_no_ok, Toast.LENGTH_LONG).show();
						}
					}
				});
		dialogBuilder.setNegativeButton(
				R.string.dialog_negative_button_label, null);
		dialogBuilder.show();
	}

	/**
	 * Loads the competition's team and that team's sport, then opens one of two screens. A match
	 * with a confirmed line-up goes to StatisticsActivity with isNewMatch false; any other match
	 * goes to LineUpActivity first.
	 */
	public void goAheadToTakeStatistics(MatchViewModel match) {
		DatabaseHelper db = new DatabaseHelper(getActivity());
		TeamViewModel team = db.getTeamFromCompetition(match.getCompetitionId());
		// The team has to be found first, because the sport lookup uses its sport id.
		SportViewModel sport = db.getSport(team.getSportId());
		Intent intent;
		if (match.isLineUpConfirmed()) {
			intent = new Intent(getActivity(), StatisticsActivity.class);
			intent.putExtra("isNewMatch", false);
		} else {
			intent = new Intent(getActivity(), LineUpActivity.class);
		}
		// Both target activities receive the team, match and sport under the same extra keys, so
		// they read these keys whichever path was taken.
		intent.putExtra("team", team);
		intent.putExtra("match", match);
		intent.putExtra("sport", sport);
		startActivity(intent);
	}

	/**
	 * Opens the read-only statistics screen with the match and its sport. Unlike
	 * goAheadToTakeStatistics, it passes no team extra, although it still loads the team to find
	 * the sport id.
	 */
	public void goToViewStatistics(MatchViewModel match){
		DatabaseHelper db = new DatabaseHelper(getActivity());
		TeamViewModel team = db.getTeamFromCompetition(match.getCompetitionId());
		SportViewModel sport = db.getSport(team.getSportId());
		Intent intent = new Intent(getActivity(), ViewStatisticsActivity.class);
		intent.putExtra("match", match);
		intent.putExtra("sport", sport);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the list on every resume, so changes made in the line-up or statistics screens
		// show up on return. It also runs right after the first onCreateView.
		loadMatchsInListView();
	}
}
