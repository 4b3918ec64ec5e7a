/*
 * Defines the table and column names of the app's database as string constants, with one nested
 * class per table. Every nested class implements BaseColumns, which supplies _ID ("_id") and
 * _COUNT; where a table declares COLUMN_NAME_ID, it is just _ID under another name. Rows of
 * different tables point at each other through id columns such as teamId, sportId, competitionId,
 * matchId, playerId and actionId. Constants marked as aliases are labels, different from every
 * column name here, for naming columns in query results.
 */
package com.galredex.estadisticasdeportivas.database;

import android.provider.BaseColumns;

/**
 * Clase que especifica el contrato con la base de datos, con los diferentes 
 * esquemas de cada tabla.
 *
 */
public final class DatabaseContract {
	/**
	 * Holds only static constants and no instance state, so an instance of this class carries
	 * nothing.
	 */
	public DatabaseContract() {};

	/**
	 * Esquema de la tabla Competición (Liga, Copa)
	 */
	public static abstract class ContractCompetition implements BaseColumns {
		/**
		 * A constructor of an abstract class can run only from a subclass, so this class, like
		 * every contract class here, is used through its static fields.
		 */
		public ContractCompetition() {}
		
		public static final String TABLE_NAME = "competition";
		/**
		 * Same string as BaseColumns._ID, so both constants name the "_id" column.
		 */
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_TEAM_ID = "teamId";
		public static final String COLUMN_NAME_NAME = "name";
		
	}
	
	/**
	 * Esquema de la tabla Equipo (Barcelona, Liverpool)
	 */
	public static abstract class ContractTeam implements BaseColumns {
		public ContractTeam() {}
		
		public static final String TABLE_NAME = "team";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_NAME = "name";
		/**
		 * Same string as the sportId columns of the action and position tables.
		 */
		public static final String COLUMN_NAME_SPORT_ID = "sportId";
		
		// Alias
		public static final String COLUMN_NAME_NAME_ALIAS = "teamName";
	}

	/**
	 * Esquema de la tabla Deporte (Fútbol, Baloncesto)
	 */
	public static abstract class ContractSport implements BaseColumns {
		public ContractSport() {}
		
		public static final String TABLE_NAME = "sport";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_MEMBERS_PER_SIDE = "membersPerSide";
		/**
		 * Match starts its own part field at INITIAL_PART, 1, so parts are counted from 1.
		 */
		public static final String COLUMN_NAME_PARTS = "parts";
		
		// Alias
		public static final String COLUMN_NAME_NAME_ALIAS = "sportName";
	}

	/**
	 * Esquema de la tabla Titulares (Jugadores que empiezan el partido). Se
	 * mostrará la tabla resultado
	 */
	public static abstract class ContractStarter implements BaseColumns {
		public ContractStarter() {}
		
		/**
		 * No id constant is declared for this table, though _ID is still inherited from
		 * BaseColumns; a row is described by the two columns below.
		 */
		public static final String TABLE_NAME = "starter";
		public static final String COLUMN_NAME_MATCH_ID = "matchId";
		public static final String COLUMN_NAME_PLAYER_ID = "playerId";
	}

	/**
	 * Esquema de la tabla Jugadores sobre el campo. Se mostrará la tabla
	 * "formulario"
	 */
	public static abstract class ContractPlayersPlaying implements BaseColumns {
		public ContractPlayersPlaying() {}
		
		/**
		 * Same two columns as the starter table; LineUpActivity writes one row to each of these
		 * two tables for every chosen starter.
		 */
		public static final String TABLE_NAME = "playersPlaying";
		public static final String COLUMN_NAME_MATCH_ID = "matchId";
		public static final String COLUMN_NAME_PLAYER_ID = "playerId";
	}
	
	/**
	 * Esquema de la tabla Acción.
	 */
	public static abstract class ContractsAction implements BaseColumns {
		public ContractsAction() {}
		
		public static final String TABLE_NAME = "action";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_TYPE = "type";
		public static final String COLUMN_NAME_VALUE = "value";
		public static final String COLUMN_NAME_SPORT_ID = "sportId";
		public static final String COLUMN_NAME_ENABLED = "enabled";
		
		/**
		 * Enabled flags are kept as the text values "1" and "0"; ContractPlayer defines the
		 * identical pair for its own enabled column.
		 */
		public static final String COLUMN_VALUE_ENABLED = "1";
		public static final String COLUMN_VALUE_DISABLED = "0";
	}
	
	/**
	 * Esquema de la tabla statistics
	 */
	public static abstract class ContractStatistics implements BaseColumns{
		public ContractStatistics() {}
		
		/**
		 * Each row links a match, a player and an action through the three id columns below.
		 */
		public static final String TABLE_NAME = "statistics";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_MATCH_ID = "matchId";
		public static final String COLUMN_NAME_PLAYER_ID = "playerId";
		public static final String COLUMN_NAME_ACTION_ID = "actionId";
		/**
		 * The Substitution model also carries a time of match together with a part, so a time is
		 * read within a part.
		 */
		public static final String COLUMN_NAME_TIME_OF_MATCH = "timeOfMatch";
		public static final String COLUMN_NAME_PART = "part";
		public static final String COLUMN_NAME_DATE_TIME = "dateTime";
		
		// Alias
		public static final String COLUMN_NAME_NUMBER_OF_ACTION_ALIAS = "numberOfActions";
		/**
		 * No column in any table has this name or numberOfActions; both exist only as result
		 * labels.
		 */
		public static final String COLUMN_NAME_TOTAL_VALUE_ALIAS = "totalValue";
	}
	
	/**
	 * Schema of the match table; the Match model holds one field for each column here.
	 */
	public static abstract class ContractMatch implements BaseColumns {
		public ContractMatch() {}
		
		public static final String TABLE_NAME = "match";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_OPPONENT = "opponent";
		public static final String COLUMN_NAME_DATE = "date";
		public static final String COLUMN_NAME_PLACE = "place";
		/**
		 * Match declares AT_HOME_AWAY as 0 and AT_HOME_LOCAL as 1 for this flag.
		 */
		public static final String COLUMN_NAME_AT_HOME = "atHome";
		public static final String COLUMN_NAME_COMPETITION_ID = "competitionId";
		/**
		 * LineUpActivity sets this to true through confirmLineUpInMatch once the full line-up is
		 * chosen.
		 */
		public static final String COLUMN_NAME_LINE_UP_CONFIRMED = "lineUpConfirmed";
		/**
		 * The part the match is in now; Match.INITIAL_PART gives 1 as the starting value.
		 */
		public static final String COLUMN_NAME_PART = "part";
		/**
		 * The time of match of the last recorded action; Match.INITIAL_TIME_OF_MATCH gives "00:00"
		 * as the starting value.
		 */
		public static final String COLUMN_NAME_LAST_ACTION_TIME = "lastActionTime";
	}
	
	/**
	 * Schema of the player table; a player points to a team through teamId and to a position
	 * through positionId.
	 */
	public static abstract class ContractPlayer implements BaseColumns {
		public ContractPlayer() {}
		
		public static final String TABLE_NAME = "player";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_PHOTO_PATH = "photoPath";
		public static final String COLUMN_NAME_TEAM_ID = "teamId";
		public static final String COLUMN_NAME_POSITION_ID = "positionId";
		public static final String COLUMN_NAME_ENABLED = "enabled";
		
		public static final String COLUMN_VALUE_ENABLED = "1";
		public static final String COLUMN_VALUE_DISABLED = "0";
		
		// Alias
		public static final String COLUMN_NAME_PLAYER_IN_ALIAS = "playerIn";
		/**
		 * Same strings as the playerIn and playerOut columns of the substitution table, so a
		 * result label of either name reads the same for both.
		 */
		public static final String COLUMN_NAME_PLAYER_OUT_ALIAS = "playerOut";
	}
	
	public static abstract class ContractPosition implements BaseColumns {
		public ContractPosition() {}
		
		public static final String TABLE_NAME = "position";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_NAME = "name";
		public static final String COLUMN_NAME_SPORT_ID = "sportId";
		
		// Alias
		public static final String COLUMN_NAME_NAME_ALIAS = "positionName";
	}
	
	/**
	 * Each row records one change in a match: the ids of the player coming in and the player going
	 * out, plus the time of match and the part when it happened.
	 */
	public static abstract class ContractSubstitution implements BaseColumns {
		public ContractSubstitution() {}
		
		public static final String TABLE_NAME = "substitution";
		public static final String COLUMN_NAME_ID = _ID;
		public static final String COLUMN_NAME_MATCH_ID = "matchId";
		public static final String COLUMN_NAME_PLAYER_IN = "playerIn";
		public static final String COLUMN_NAME_PLAYER_OUT = "playerOut";
		public static final String COLUMN_NAME_TIME_OF_MATCH = "timeOfMatch";
		public static final String COLUMN_NAME_PART = "part";
	}
}
