/*
 * Runs a live match-recording screen: a chronometer tracks elapsed time per part, and a list of
 * players on the field lets the user record an action for a player or the opponent, or swap a
 * player out while substitution mode is armed. A scoreboard is rebuilt from the stored goal
 * statistics. Each recorded action, substitution, new part and finish writes a checkpoint (current
 * part and chronometer text) back to the match through DatabaseHelper. onCreate restores the
 * chronometer, score and part from that match, so a match can be left and resumed. The chronometer
 * state is shared through timeWhenStopped and chronometerIsCounting, which start, stop and reset
 * keep consistent.
 */
package com.galredex.estadisticasdeportivas.statistics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.adapter.ActionsAdapter;
import com.galredex.estadisticasdeportivas.adapter.PlayersPlayingAdapter;
import com.galredex.estadisticasdeportivas.adapter.PlayersSubstitutionAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Match;
import com.galredex.estadisticasdeportivas.database.model.Player;
import com.galredex.estadisticasdeportivas.database.model.PlayersPlaying;
import com.galredex.estadisticasdeportivas.database.model.Statistics;
import com.galredex.estadisticasdeportivas.database.model.Substitution;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.model.StatisticsViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.util.DateUtils;
import com.galredex.estadisticasdeportivas.util.StatisticsProvider;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends Activity {

	/**
	 * Passed in through the launching intent; sport supplies the number of parts and the action
	 * list, team the squad for substitutions, and match the id and home/away flag.
	 */
	private SportViewModel sport;
	private TeamViewModel team;
	private MatchViewModel match;
	
	private PlayersPlayingAdapter playersPlayingAdapter;
	private ListView playersPlayingListView;
	private List<PlayerViewModel> players;
	
	private Chronometer chronometer;
	/**
	 * Offset in milliseconds equal to the chronometer base minus SystemClock.elapsedRealtime(); it
	 * is zero or negative, so -90000 means 1:30 has elapsed, and startChronometer adds it back to
	 * the current time to resume from that point.
	 */
	private long timeWhenStopped = 0;
	private boolean chronometerIsCounting = false;
		
	private ImageButton startAndStopButton;
	private Button newPart;
	private TextView partTextView;
	private TextView scoreBoardTextView;
	
	/**
	 * Set by the substitution button; while true, tapping a listed player opens the substitution
	 * dialog instead of the action dialog.
	 */
	private boolean isSubstitutionButtonPressed = false;
	/**
	 * True when the match has no prior checkpoint to restore; read once from the intent extra in
	 * onCreate.
	 */
	private boolean isNewMatch = false;
	
	/**
	 * Current part, starting at 1 and capped at sport.getParts() by the new-part dialog.
	 */
	private int part = 1;
	/**
	 * Recomputed from scratch by updateScoreBoard each time rather than incremented per goal.
	 */
	private int myGoals = 0;
	private int opponentGoals = 0;
	
	private PlayerViewModel opponent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statistics);

		setTeam((TeamViewModel) getIntent().getSerializableExtra("team"));
		setMatch((MatchViewModel) getIntent().getSerializableExtra("match"));
		setSport((SportViewModel) getIntent().getSerializableExtra("sport"));
		// The extra is unboxed directly, so the launching intent must include it.
		isNewMatch = (Boolean) getIntent().getSerializableExtra("isNewMatch");
		
		startAndStopButton = (ImageButton) findViewById(R.id.startStopChronoButton);
		startAndStopButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isChronometerIsCounting()) {
					stopChronometer();
				} else {
					startChronometer();
				}
			}
		});
		
		// A long press asks for confirmation before zeroing the chronometer, keeping reset apart
		// from the plain start/stop toggle.
		startAndStopButton.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showRestartChronometerDialog();
				return true;
			}
		});
		
		newPart = (Button) findViewById(R.id.newPartButton);
		newPart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showNewPartDialog();
			}
		});
		
		chronometer = (Chronometer) findViewById(R.id.chronometer);
		// Stopping first puts the button icon and counting flag into the paused state before
		// initializeChrono sets the base from the saved match time, so the screen opens with the
		// chronometer paused.
		stopChronometer();
		initializeChrono();
		
		partTextView = (TextView) findViewById(R.id.partTextView);
		
		scoreBoardTextView = (TextView) findViewById(R.id.scoreBoardTextView);
		
		TextView localTeamTextView = (TextView) findViewById(R.id.localTeamTextView);
		TextView awayTeamTextView = (TextView) findViewById(R.id.awayTeamTextView);
		
		// Home/away decides which side of the header shows this team; updateScoreBoard uses the
		// same home-first order for the score.
		if (match.isAtHome()) {
			localTeamTextView.setText(team.getName());
			awayTeamTextView.setText(match.getOpponent());
		} else {
			awayTeamTextView.setText(team.getName());
			localTeamTextView.setText(match.getOpponent());
		}
		
		Button finishMatchButton = (Button) findViewById(R.id.finishMatchButton);
		finishMatchButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFinishMatchDialog();
			}
		});
		
		Button substitutionButton = (Button) findViewById(R.id.substitutionButton);
		substitutionButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Pressing again before choosing a player cancels the mode; choosing a player
				// clears it inside showSubstitution.
				if (isSubstitutionButtonPressed) {
					isSubstitutionButtonPressed = false;
					showToast(R.string.statistics_activity_substitution_cancelled);
				} else {
					isSubstitutionButtonPressed = true;
					showToast(R.string.statistics_activity_substitution_chose_player);
				}
			}
		});
		
		Button showStatisticsButton = (Button) findViewById(R.id.showStatisticsButton);
		showStatisticsButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showStatistics();
			}
		});
		
		playersPlayingListView = (ListView) findViewById(R.id.PlayersPlayingListView);
		
		loadPlayersPlayingListView();
		
		// A resumed match restores the score from stored goals and the part reached at the last
		// checkpoint; a new match keeps part 1 and leaves the scoreboard untouched.
		if (!isNewMatch) {
			updateScoreBoard();
			setPart(match.getPart());
			setPartButtonStatus();
		}
		
		// Disables the new-part button when the current part is already the last, e.g. a resumed
		// match saved at part 2 of 2.
		setPartButtonStatus();
		
		updatePartTextView();
		
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Keeping the screen on defaults to true when the preference was never saved.
		boolean screenWakeUp = sharedPrefs.getBoolean("screenWakeup", true);
		if (screenWakeUp) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	/**
	 * Captures how far the chronometer has run as a non-positive offset, e.g. a base 90000 ms
	 * before now gives -90000, then re-sets the base from that offset so the displayed time
	 * freezes at the stop point.
	 */
	public void stopChronometer() {
		timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime();
		chronometer.stop();
		chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
		setChronometerIsCounting(false);
		startAndStopButton.setImageResource(R.drawable.ic_action_play);
	}
	
	/**
	 * Shifts the base so the shown time continues from the stored offset: with -90000 the base
	 * becomes now minus 90 s and the display resumes at 1:30.
	 */
	public void startChronometer() {
		chronometer.setBase(SystemClock.elapsedRealtime() + timeWhenStopped);
		chronometer.start();
		setChronometerIsCounting(true);
		startAndStopButton.setImageResource(R.drawable.ic_action_pause);
	}
	
	/**
	 * Zeroes both the display and the offset and leaves the chronometer paused; used at the start
	 * of each new part and from the long-press dialog.
	 */
	public void resetChronometer() {
		chronometer.stop();
		chronometer.setBase(SystemClock.elapsedRealtime());
		setChronometerIsCounting(false);
		timeWhenStopped = 0;
		startAndStopButton.setImageResource(R.drawable.ic_action_play);
	}

	public boolean isChronometerIsCounting() {
		return chronometerIsCounting;
	}

	public void setChronometerIsCounting(boolean chronometerIsCounting) {
		this.chronometerIsCounting = chronometerIsCounting;
	}

	public long getTimeWhenStopped() {
		return timeWhenStopped;
	}

	public void setTimeWhenStopped(long timeWhenStopped) {
		this.timeWhenStopped = timeWhenStopped;
	}
	
	public void showToast(int message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	public SportViewModel getSport() {
		return sport;
	}

	public void setSport(SportViewModel sport) {
		this.sport = sport;
	}

	public TeamViewModel getTeam() {
		return team;
	}

	public void setTeam(TeamViewModel team) {
		this.team = team;
	}

	public MatchViewModel getMatch() {
		return match;
	}

	public void setMatch(MatchViewModel match) {
		this.match = match;
	}

	public int getPart() {
		return part;
	}

	public void setPart(int part) {
		this.part = part;
	}
	
	/**
	 * Advances the part only while it is below sport.getParts(), resetting the chronometer for the
	 * new part and checkpointing the new part number. With 2 parts, confirming at part 1 moves to
	 * part 2 and disables the button; further confirmations change nothing.
	 */
	public void showNewPartDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.statistics_activity_new_part_dialog_title);
		dialogBuilder.setMessage(R.string.statistics_activity_new_part_dialog_message);
		dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (getPart() < sport.getParts()) {
					setPart(getPart() + 1);
					setPartButtonStatus();
					resetChronometer();
					partTextView.setText("(" + getPart() + ")");
					updateCheckPointOfMatch();
				}
			}
		});
		
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
		dialogBuilder.show();
	}
	
	/**
	 * Saves the current part and chronometer text before closing the activity so the match can be
	 * resumed from this point.
	 */
	public void showFinishMatchDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.statistics_activity_finish_match_dialog_title);
		dialogBuilder.setMessage(R.string.statistics_activity_finish_match_dialog_message);
		dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				updateCheckPointOfMatch();
				finish();
			}
		});
		
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
		dialogBuilder.show();
	}
	
	/**
	 * Rebuilds the on-field list from the database and puts the opponent entry at index 0, so list
	 * positions map straight onto the players list. Called again after each substitution because
	 * the list and adapter are replaced rather than updated.
	 */
	public void loadPlayersPlayingListView() {
		final DatabaseHelper db = new DatabaseHelper(this);
		
		players = db.getPlayersFromPlayersPlaying(match.getId());
		
		PlayerViewModel opponent = PlayerViewModel.getOpponent();
		opponent.setName(getString(R.string.statistics_activity_add_statistic_opponent_action_label));
		players.add(0, opponent);
			
		playersPlayingAdapter = new PlayersPlayingAdapter(this, players);
		playersPlayingListView.setAdapter(playersPlayingAdapter);
		playersPlayingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				final PlayerViewModel player = players.get(position);
				
				// The opponent row cannot be substituted; tapping it in substitution mode does
				// nothing and the mode stays armed.
				if (isSubstitutionButtonPressed) {
					if ( player.getId() != Player.OPPONENT_ID) {
						showSubstitution(player);
					}
				} else {
					showSelectAction(player);
				}
			}
		});
	}
	
	/**
	 * Shows the sport's actions for the tapped player or the opponent; choosing one stores a
	 * statistic stamped with the current date, the chronometer text and the part.
	 */
	public void showSelectAction(final PlayerViewModel player) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		String title;
		if (player.getId() == Player.OPPONENT_ID) {
			title = getString(R.string.statistics_activity_add_statistic_opponent_action_label);
		} else {
			title = getString(R.string.statistics_activity_action_dialog_title, player.getName());
		}
		
		dialogBuilder.setTitle(title);
		
		final DatabaseHelper db = new DatabaseHelper(this);
		
		final List<ActionViewModel> actions = db.getAllActions(sport.getId());
		ActionsAdapter actionsAdapter = new ActionsAdapter(this, actions);
		LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_action, null);
        ListView lv = (ListView) view.findViewById(R.id.listViewActions);
        lv.setAdapter(actionsAdapter);
        dialogBuilder.setView(view);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        // The item listener is attached after show() because it needs the dialog handle to dismiss
        // it.
        final AlertDialog ad = dialogBuilder.show();
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				ActionViewModel action = actions.get(position);
				
				Statistics statistics = new Statistics(action.getId(), player.getId(), match.getId(), DateUtils .getDateTime(), chronometer.getText().toString(), getPart());
				
				// A positive return from addStatistics counts as success; only then is the score
				// refreshed and the checkpoint written.
				if (db.addStatistics(statistics) > 0) {
					// action type 0 counts towards the score
					if (action.getType() == 0) {
						updateScoreBoard();
					}
					updateCheckPointOfMatch();
				} else {
					showToast(R.string.statistics_activity_add_statistic_no_ok);
				}
				ad.dismiss();
			}
		});
	}
	
	/**
	 * Offers each team player not already in the on-field list as the incoming player, then
	 * records the substitution and swaps the two players in the stored lineup.
	 */
	public void showSubstitution(final PlayerViewModel playerOut) {
		// Substitution mode ends as soon as a player is chosen, even if this dialog is then
		// cancelled.
		isSubstitutionButtonPressed = false;
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(getString(R.string.statistics_activity_substitution_dialog_title, playerOut.getName()));
		
		final DatabaseHelper db = new DatabaseHelper(this);
		
		final List<PlayerViewModel> playersForSubstitution = db.getAllPlayers(team.getId());
		// Removing the on-field players from the full squad leaves only the bench candidates.
		for (PlayerViewModel playerPlaying : players) {
			playersForSubstitution.remove(playerPlaying);
		}
		
		PlayersSubstitutionAdapter playerSubsAdapter = new PlayersSubstitutionAdapter(this, playersForSubstitution);
		LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_substitution, null);
        ListView lv = (ListView) view.findViewById(R.id.listViewPlayers);
        lv.setAdapter(playerSubsAdapter);
        dialogBuilder.setView(view);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        final AlertDialog ad = dialogBuilder.show();
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				PlayerViewModel playerIn = playersForSubstitution.get(position);
				
				Substitution substitution = new Substitution(match.getId(), playerIn.getId(), playerOut.getId(), chronometer.getText().toString(), getPart());
				if (db.addSubstitution(substitution) <= 0) {
					showToast(R.string.statistics_activity_substitution_no_ok);
				}
				ad.dismiss();
				
				// The outgoing player leaves and the incoming one joins this match's lineup;
				// loadPlayersPlayingListView then rebuilds the list from those rows.
				db.removePlayerPlaying(new PlayersPlaying(playerOut.getId(), match.getId()));
				
				db.addPlayerPlaying(new PlayersPlaying(playerIn.getId(), match.getId()));
				
				loadPlayersPlayingListView();
				
				updateCheckPointOfMatch();
			}
		});
	}

	/**
	 * Sums the values of all goal statistics for this match, split by whether the player id is the
	 * opponent's, and prints the home score first. With 2 for this team and 1 for the opponent, a
	 * home match shows 2-1 and an away match 1-2.
	 */
	public void updateScoreBoard() {
		DatabaseHelper db = new DatabaseHelper(this);
		
		List<StatisticsViewModel> goals = db.getGoalStatistics(match.getId());
		
		opponentGoals = 0;
		myGoals = 0;
		for (StatisticsViewModel goal: goals) {
			if (goal.getPlayerId() == Player.OPPONENT_ID) {
				opponentGoals += goal.getValue();
			} else {
				myGoals += goal.getValue();
			}
		}
		
		String scoreBoardValue;
		if (match.isAtHome()) {
			scoreBoardValue = myGoals + "-" + opponentGoals;
		} else {
			scoreBoardValue = opponentGoals + "-" + myGoals;
		}
		
		scoreBoardTextView.setText(scoreBoardValue);	
	}
	
	public void showRestartChronometerDialog() {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		dialogBuilder.setTitle(R.string.statistics_chronometer_restart_title);
		dialogBuilder.setMessage(R.string.statistics_chronometer_restart_message);
		dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				resetChronometer();
			}
		});
		
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
		dialogBuilder.show();
	}
	
	/**
	 * Rebuilds the elapsed time from the last saved chronometer text, read as m:s or h:m:s, with a
	 * missing value counting as zero. For 12:30 that is 12*60000 + 30*1000 = 750000 ms. Any other
	 * number of fields leaves timeWhenStopped as it was, and non-numeric fields throw
	 * NumberFormatException.
	 */
	public void initializeChrono() {
		String lastActionTime = match.getLastActionTime();
		if (lastActionTime == null) {
			lastActionTime = "0:0";
		}
		String[] timeParts = lastActionTime.split(":");
		
		if (timeParts.length == 2) {
			timeWhenStopped = ((Integer.parseInt(timeParts[0]) * 60 * 1000) + (Integer.parseInt(timeParts[1]) * 1000));
		} else if (timeParts.length == 3) {
			timeWhenStopped = ((Integer.parseInt(timeParts[0]) * 60 * 60 * 1000) + (Integer.parseInt(timeParts[1]) * 60 * 1000) + (Integer.parseInt(timeParts[2]) * 1000));
		} 
		//chronometer initialization
		chronometer.setBase(SystemClock.elapsedRealtime() - timeWhenStopped);
		// Converts the positive elapsed time into the negative offset convention that
		// startChronometer expects, e.g. 750000 ms becomes -750000.
		timeWhenStopped = chronometer.getBase() - SystemClock.elapsedRealtime(); //init values
	}

	/**
	 * Stores the current part and chronometer text on the match row; a result of zero or less is
	 * reported with a toast.
	 */
	public void updateCheckPointOfMatch() {
		DatabaseHelper db = new DatabaseHelper(this);

		int res = db.updateCheckPointOfMatch(new Match(match.getId(), getPart(), chronometer.getText().toString()));
		if (res <= 0) {
			showToast(R.string.statistics_match_update_checkpoint_no_ok);
		} 
	}
	
	public void updatePartTextView() {
		partTextView.setText("(" + getPart() + ")");
	}
	
	/**
	 * Only ever disables the button; once the last part is reached it stays disabled for the life
	 * of the activity.
	 */
	public void setPartButtonStatus() {
		if (getPart() == sport.getParts()) {
			newPart.setEnabled(false);
		}
	}

	/**
	 * Builds the same statistics sections as ViewStatisticsActivity into a dialog, so the live
	 * match can be reviewed without leaving the screen; sections appear in the order they are
	 * added.
	 */
	public void showStatistics() {
		
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		
		String title = getString(R.string.view_statistics_dialog_statistics_title);
		dialogBuilder.setTitle(title);
		
		DatabaseHelper db = new DatabaseHelper(this);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_show_statistics, null);
        
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.showStatisticsLinearLayout);
        
        StatisticsProvider statisticsProvider = new StatisticsProvider(this, match, db);
        LinearLayout detailsOfTheMatch = statisticsProvider.getDetailsOfTheMatch();
        linearLayout.addView(detailsOfTheMatch);
        
        LinearLayout lineup = statisticsProvider.getLineUp();
        linearLayout.addView(lineup);
        
        LinearLayout summaryOfTeam = statisticsProvider.getSummaryOfTeam(true);
        linearLayout.addView(summaryOfTeam);
        
        LinearLayout summaryOfOpponent = statisticsProvider.getSummaryOfTeam(false);
        linearLayout.addView(summaryOfOpponent);
        
        final List<ActionViewModel> actions = db.getAllActions(sport.getId());
        
        ArrayList<LinearLayout> allSummaryOfActions = new ArrayList<LinearLayout>();
        // Two passes over the actions: the first builds one summary per action and the second one
        // detailed breakdown per action, each set then wrapped into a single package by the
        // provider.
        for (ActionViewModel action : actions) {
        	LinearLayout summaryOfAction = statisticsProvider.getSummaryOfAction(action);
        	allSummaryOfActions.add(summaryOfAction);
        }
        
        LinearLayout summaryOfActionsPackage = statisticsProvider.getSummaryOfActionsPackage(allSummaryOfActions);
        linearLayout.addView(summaryOfActionsPackage);
        
        ArrayList<LinearLayout> allDetailsOfActions = new ArrayList<LinearLayout>();
        for (ActionViewModel action : actions) {
        	LinearLayout detailsOfAction = statisticsProvider.getStatisticsOfAction(action);
        	allDetailsOfActions.add(detailsOfAction);
        }
        
        LinearLayout detailsOfActionsPackage = statisticsProvider.getStatisticsOfActionsPackage(allDetailsOfActions);
        linearLayout.addView(detailsOfActionsPackage);
        
        LinearLayout substitutionsPackage = statisticsProvider.getSubstitutions();
        linearLayout.addView(substitutionsPackage);
        
        dialogBuilder.setView(view);
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
		dialogBuilder.show();
	}
}
