/*
 * Displays the stored statistics of one match in read-only form. The match and sport come from the
 * launching intent, and a StatisticsProvider built on the match and a DatabaseHelper produces each
 * section as a LinearLayout. The sections are appended to the screen's layout in a fixed order:
 * match details, lineup, team and opponent summaries, per-action summaries, per-action details and
 * substitutions. The back button simply finishes the activity.
 */
package com.galredex.estadisticasdeportivas.statistics;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.util.StatisticsProvider;

import java.util.ArrayList;
import java.util.List;

public class ViewStatisticsActivity extends Activity {

	private SportViewModel sport;
	private TeamViewModel team;
	private MatchViewModel match;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_statistics);
		
		// Both extras must be present: match feeds the provider and sport selects which actions
		// get sections.
		setMatch((MatchViewModel) getIntent().getSerializableExtra("match"));
		setSport((SportViewModel) getIntent().getSerializableExtra("sport"));
		
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayoutViewStatistics);
		
		DatabaseHelper db = new DatabaseHelper(this);
		
		StatisticsProvider statisticsProvider = new StatisticsProvider(this, match, db);
        LinearLayout detailsOfTheMatch = statisticsProvider.getDetailsOfTheMatch();
        linearLayout.addView(detailsOfTheMatch);
        
        LinearLayout lineup = statisticsProvider.getLineUp();
        linearLayout.addView(lineup);
        
        // true selects this team's summary and false the opponent's.
        LinearLayout summaryOfTeam = statisticsProvider.getSummaryOfTeam(true);
        linearLayout.addView(summaryOfTeam);
        
        LinearLayout summaryOfOpponent = statisticsProvider.getSummaryOfTeam(false);
        linearLayout.addView(summaryOfOpponent);
        
        // Each action of the sport yields one summary and one details layout, gathered into lists
        // and wrapped by the provider into one package each, so both packages are added even for
        // an empty action list.
        final List<ActionViewModel> actions = db.getAllActions(sport.getId());
        
        ArrayList<LinearLayout> allSummaryOfActions = new ArrayList<LinearLayout>();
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
        
        // Finishing pops this screen; nothing is saved, since this view only reads data.
        Button backButton = (Button) findViewById(R.id.buttonBackFromViewStatistics);
        backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	public SportViewModel getSport() {
		return sport;
	}

	public void setSport(SportViewModel sport) {
		this.sport = sport;
	}

	public MatchViewModel getMatch() {
		return match;
	}

	public void setMatch(MatchViewModel match) {
		this.match = match;
	}

	public TeamViewModel getTeam() {
		return team;
	}

	public void setTeam(TeamViewModel team) {
		this.team = team;
	}
	
}
