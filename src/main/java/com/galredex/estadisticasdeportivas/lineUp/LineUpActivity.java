/*
 * Lets the user choose the starting players of a match from the team's players. Choosing "next"
 * checks that the number chosen equals the sport's members per side. It then marks the match's
 * line-up as confirmed, stores each chosen player both as a starter and as playing, opens
 * StatisticsActivity and closes. Team, match and sport arrive as serializable extras and are
 * passed on unchanged, except that the match is marked confirmed. No code in this class adds to
 * lineUpPlayerId; it only reads the list, which is exposed through its getter and setter.
 */
package com.galredex.estadisticasdeportivas.lineUp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.adapter.LineUpAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Match;
import com.galredex.estadisticasdeportivas.database.model.PlayersPlaying;
import com.galredex.estadisticasdeportivas.database.model.Starter;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.statistics.StatisticsActivity;

import java.util.ArrayList;
import java.util.List;

public class LineUpActivity extends ActionBarActivity {

	LineUpAdapter lineUpAdapter;
	List<PlayerViewModel> players;
	
	// Identificadores de los jugadores seleccionados para la alineación.
	List<Long> lineUpPlayerId = new ArrayList<Long>();
	
	private TeamViewModel team;
	private MatchViewModel match;
	private SportViewModel sport;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_line_up);
		setTitle(getText(R.string.title_activity_line_up));
	
		// If the "team" extra is missing, getTeam() returns null and the getId call below throws.
		setTeam((TeamViewModel) getIntent().getSerializableExtra("team"));
		setMatch((MatchViewModel) getIntent().getSerializableExtra("match"));
		setSport((SportViewModel) getIntent().getSerializableExtra("sport"));
		
		ListView listViewPlayers = (ListView) findViewById(R.id.listViewLineUp);
		
		// Final so the "next" listener can use the same helper later.
		final DatabaseHelper db = new DatabaseHelper(LineUpActivity.this);
		players = db.getAllPlayers(getTeam().getId());
		
		// Se rellena listViewPlayers con el adaptador configurado y se permite la opción de 
		// selección múltiple.
		lineUpAdapter = new LineUpAdapter(LineUpActivity.this, players);
				
		listViewPlayers.setAdapter(lineUpAdapter);
		// Clicks do nothing here; choosing is left to the list's multiple choice mode and the
		// adapter.
		listViewPlayers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {}
		});		
		
		// Se cambia el tipo de selección a ChoiceMode.
		listViewPlayers.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// Row children don't take focus, so a tap reaches the list item itself.
		listViewPlayers.setItemsCanFocus(false);
		
		// Botón cancelar
		Button cancelButton = (Button) findViewById(R.id.buttonBackFromLineUp);
		// Leaves without writing anything to the database.
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Botón Siguiente
		Button nextButton = (Button) findViewById(R.id.buttonNextFromLineUp);
		nextButton.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Si se ha seleccionado un número de jugadores igual a los 
				// jugadores que se juegan se sigue
				if (getSport().getMembersPerSide() == lineUpPlayerId.size()) {
					// This is the same object as the field, so marking it confirmed also changes
					// the match sent to StatisticsActivity.
					MatchViewModel match = getMatch();
					
					match.setLineUpConfirmed(true);
					// This Match constructor sets only the id and the confirmed flag. Any result
					// other than 1 shows a toast, but the save still goes on.
					long confirm = db.confirmLineUpInMatch(new Match(match.getId(), true));
					
					if (confirm != 1)
						showToast(R.string.line_up_confirmed_no_ok);
					
					long matchId = getMatch().getId();
	
					// Se guardan los jugadores titulares en la base de datos
					for (long playerId : lineUpPlayerId) {
						// Each player gets two rows. A result of zero or less shows a toast, and
						// the loop carries on with the next player.
						long resultStarter = db.addStarter(new Starter(playerId, matchId));
						long resultPlayerPlaying = db.addPlayerPlaying(new PlayersPlaying(playerId, matchId));
						
						if (resultStarter <= 0)
							showToast(R.string.line_up_save_player_playing_no_ok);
						
						if (resultPlayerPlaying <= 0)
							showToast(R.string.line_up_save_player_playing_no_ok);
					}
					
					// Se lanza la activity de las estadísticas
					Intent intentStatistics = new Intent(LineUpActivity.this, StatisticsActivity.class);
					
					// Tells StatisticsActivity the match has just been set up here.
					intentStatistics.putExtra("isNewMatch", true);
					intentStatistics.putExtra("team", team);
					intentStatistics.putExtra("match", match);
					intentStatistics.putExtra("sport", sport);
				
					startActivity(intentStatistics);
					
					// Closing here means "back" from the statistics screen does not return to the
					// line-up.
					finish();
				} else {
					Toast.makeText(
							LineUpActivity.this,
							getString(R.string.line_up_activity_incomplete_line_up, 
									String.valueOf(lineUpPlayerId.size()), 
									String.valueOf(sport.getMembersPerSide())), 
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_line_up, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns the live list, so a caller's changes affect the count checked by "next".
	 */
	public List<Long> getLineUpPlayerId() {
		return lineUpPlayerId;
	}

	public void setLineUpPlayerId(List<Long> lineUpPlayerId) {
		this.lineUpPlayerId = lineUpPlayerId;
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

	public SportViewModel getSport() {
		return sport;
	}

	public void setSport(SportViewModel sport) {
		this.sport = sport;
	}
	
	/**
	 * Takes a string resource id and shows it as a long toast.
	 */
	public void showToast(int msg) {
		Toast.makeText(
				LineUpActivity.this, 
				msg,
				Toast.LENGTH_LONG).show();
	}
}
