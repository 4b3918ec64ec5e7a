package com.galredex.estadisticasdeportivas.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.util.ImageUtils;
import com.galredex.estadisticasdeportivas.util.StatisticsProvider;

import java.util.List;

/**
 * Adaptador para la vista de partidos
 */
public class MatchAdapter extends BaseAdapter {
	private List<MatchViewModel> matchs;
	Context context;
	private LayoutInflater inflater = null;
	private boolean addAlertEnabled;
	private boolean editAlertEnabled;
	private boolean removeAlertEnabled;
	private long competitionId;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Contexto
	 * @param matchs
	 *            Lista de partidos a mostrar
	 * @param competitionId
	 *            Competicion a la que pertenecen los partidos a mostrar
	 */
	public MatchAdapter(Context context, List<MatchViewModel> matchs,
			long competitionId) {
		this.context = context;
		// The list is kept by reference, not copied, so refreshMatchs empties and refills the
		// caller's own list. That list must therefore be mutable.
		this.matchs = matchs;
		this.inflater = LayoutInflater.from(this.context);
		this.competitionId = competitionId;

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The preferences are read once, here. A later change only takes effect through the
		// setters or a new adapter. When the keys are absent, the add alert defaults to off and
		// the edit and remove alerts default to on. PlayerAdapter reads the same keys with every
		// default off.
		setAddAlertEnabled(pref.getBoolean("alertAdd", false));
		setEditAlertEnabled(pref.getBoolean("alertEdit", true));
		setRemoveAlertEnabled(pref.getBoolean("alertRemove", true));
	}

	@Override
	public int getCount() {
		return matchs.size();
	}

	@Override
	public Object getItem(int position) {
		return matchs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are match ids, not positions, so an id still identifies the same match after a
		// reload reorders the list.
		return matchs.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered. The holder is stored as the
		// tag so each row view runs findViewById once.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_list_view_match, parent, false);
			holder = new ViewHolder();
			holder.matchName = (TextView) vi.findViewById(R.id.matchNameTextView);
			holder.matchOpponent = (TextView) vi.findViewById(R.id.matchOpponentTextView);
			holder.matchDate = (TextView) vi.findViewById(R.id.matchDateTextView);
			holder.playAsTextView = (TextView) vi.findViewById(R.id.playAsTextView);
			holder.textDrawable = (ImageView) vi.findViewById(R.id.textDrawable);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		
		// Every field below is set on every bind, so a recycled row never keeps text from the
		// match it showed before.
		MatchViewModel match = matchs.get(position);

		holder.matchName.setText(match.getName());
		holder.matchOpponent.setText(match.getOpponent());
		holder.matchDate.setText(match.getDate());
		// Both branches set the label, so a recycled row cannot keep the previous match's home or
		// away text.
		if(match.isAtHome()){
			holder.playAsTextView.setText(R.string.label_at_home_type_home);
		} else {
			holder.playAsTextView.setText(R.string.label_at_home_type_away);
		}

		// Obtenemos el marcador
		DatabaseHelper db = new DatabaseHelper(context);
		// A new DatabaseHelper and StatisticsProvider are created on every bind, so the score is
		// read from the database each time a row scrolls into view.
		StatisticsProvider sp = new StatisticsProvider(context, match, db);
		
		// The home or away flag is passed together with the score, so the same score can give a
		// different drawable depending on which side the match was played on.
		holder.textDrawable.setImageDrawable(ImageUtils.getTextDrawableForResult(context, sp.getScoreBoard(), match.isAtHome()));
		
		return vi;
	}

	/**
	 * Recarga la lista de partidos desde la BD
	 */
	public void refreshMatchs() {
		// Clearing and refilling the same list keeps the reference shared with the caller.
		// notifyDataSetChanged must follow, or the ListView keeps drawing stale rows.
		this.matchs.clear();
		DatabaseHelper db = new DatabaseHelper(context);
		// The current competitionId is used, so calling setCompetitionId before this method
		// switches which competition is shown.
		this.matchs.addAll(db.getAllMatch(getCompetitionId()));
		notifyDataSetChanged();
	}

	/**
	 * Muestra un mensaje en un Toast
	 * 
	 * @param stringResource
	 *            Id del recurso con el que sacar el texto del mensaje
	 */
	public void showToast(int stringResource) {
		Toast.makeText(context, stringResource, Toast.LENGTH_LONG).show();
	}

	/**
	 * Devuelve el id de la competicion a la que pertenecen los partidos de la
	 * lista
	 * 
	 * @return Id de la competicion a la que pertenecen los partidos
	 */
	public long getCompetitionId() {
		return competitionId;
	}

	/**
	 * Actualiza la competicion a la que pertenecen los partidos de la lista
	 * 
	 * @param competiitionId
	 *            Id de la competicion a la que pertencen los partidos
	 */
	public void setCompetitionId(long competiitionId) {
		// Only the id changes here. The rows stay as they are until refreshMatchs runs.
		this.competitionId = competiitionId;
	}

	/**
	 * Indica si se muestra una alerta cuando se añade un partido
	 * 
	 * @return true si se muestra la alerta, false en caso contrario
	 */
	public boolean isAddAlertEnabled() {
		return addAlertEnabled;
	}

	/**
	 * Indica si se quiere mostrar una alerta cuando se añade un partido
	 * 
	 * @param addAlertEnabled
	 *            true si se quiere mostrar la alerta, false en caso contrario
	 */
	public void setAddAlertEnabled(boolean addAlertEnabled) {
		this.addAlertEnabled = addAlertEnabled;
	}

	/**
	 * Indica si se muestra una alerta cuando se edita un partido
	 * 
	 * @return true si se muestra la alerta, false en caso contrario
	 */
	public boolean isEditAlertEnabled() {
		return editAlertEnabled;
	}

	/**
	 * Indica si se quiere mostrar una alerta cuando se edita un partido
	 * 
	 * @param editAlertEnabled
	 *            true si se quiere mostrar la alerta, false en caso contrario
	 */
	public void setEditAlertEnabled(boolean editAlertEnabled) {
		this.editAlertEnabled = editAlertEnabled;
	}

	/**
	 * Indica si se muestra una alerta cuando se borra un partido
	 * 
	 * @return true si se muestra la alerta, false en caso contrario
	 */
	public boolean isRemoveAlertEnabled() {
		return removeAlertEnabled;
	}

	/**
	 * Indica si se quiere mostrar una alerta cuando se borra un partido
	 * 
	 * @param removeAlertEnabled
	 *            true si se quiere mostrar la alerta, false en caso contrario
	 */
	public void setRemoveAlertEnabled(boolean removeAlertEnabled) {
		this.removeAlertEnabled = removeAlertEnabled;
	}

	/**
	 * The holder caches the row's child views so that rebinding avoids findViewById lookups.
	 */
	private class ViewHolder {
		public TextView matchName;
		public TextView matchDate;
		public TextView matchOpponent;
		public TextView playAsTextView;
		public ImageView textDrawable;
	}
}
