/*
 * Stores a sports-statistics app's data in one local SQLite database. The data covers sports with
 * their positions and actions, teams with their players and competitions, and matches. For each
 * match it also keeps the starters, the players on the field, the recorded actions and the
 * substitutions. DatabaseHelper creates all eleven tables the first time the file is opened. Each
 * public method opens the database, runs one statement, copies any cursor rows into model objects
 * and closes the database before returning. Writes take objects from the database.model package
 * and reads return view models from the model package, joined on stored ids, so rows whose
 * referenced ids have no row drop out of the joined queries.
 */
package com.galredex.estadisticasdeportivas.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galredex.estadisticasdeportivas.database.model.Action;
import com.galredex.estadisticasdeportivas.database.model.Competition;
import com.galredex.estadisticasdeportivas.database.model.Match;
import com.galredex.estadisticasdeportivas.database.model.Player;
import com.galredex.estadisticasdeportivas.database.model.PlayersPlaying;
import com.galredex.estadisticasdeportivas.database.model.Position;
import com.galredex.estadisticasdeportivas.database.model.Sport;
import com.galredex.estadisticasdeportivas.database.model.Starter;
import com.galredex.estadisticasdeportivas.database.model.Statistics;
import com.galredex.estadisticasdeportivas.database.model.Substitution;
import com.galredex.estadisticasdeportivas.database.model.Team;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;
import com.galredex.estadisticasdeportivas.model.CompetitionViewModel;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;
import com.galredex.estadisticasdeportivas.model.PositionViewModel;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.model.StatisticsViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.model.ViewStatisticsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclass of SQLiteOpenHelper, which runs onCreate when the file named by DATABASE_NAME does not
 * exist yet and supplies the SQLiteDatabase handles that every method below opens and closes.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    public static final int DATABASE_VERSION = 1;

    // Database Name
    public static final String DATABASE_NAME = "sportStatistics.db";

    // Table Names
    private static final String TABLE_SPORT = "sport";
    /**
     * action and match are SQLite keywords; the REFERENCES clauses in the create statements write
     * them in double quotes so they are parsed as table names.
     */
    private static final String TABLE_ACTION = "action";
    private static final String TABLE_COMPETITION = "competition";
    private static final String TABLE_MATCH = "match";
    private static final String TABLE_PLAYER = "player";
    private static final String TABLE_POSITION = "position";
    private static final String TABLE_STATISTICS = "statistics";
    private static final String TABLE_SUBSTITUTION = "substitution";
    private static final String TABLE_TEAM = "team";
    private static final String TABLE_STARTER = "starter";
    /**
     * Player/match pairs kept apart from starter: this table is changed one player at a time by
     * addPlayerPlaying and removePlayerPlaying, while starter is only added to or cleared for a
     * whole match.
     */
    private static final String TABLE_PLAYERS_PLAYING = "playersPlaying";

    // Common column names
    private static final String KEY_ID = "_id";
    private static final String KEY_NAME = "name";
    /**
     * Holds the same text as KEY_SPORT, so the two constants are interchangeable; both name the
     * sportId column of team, action and position.
     */
    private static final String KEY_SPORT_ID = "sportId";

    // Action Table Columns
    private static final String KEY_VALUE = "value";
    /**
     * The action table's CHECK constraint limits this column to 0, 1 or 2, so an insert with any
     * other value is rejected and addAction returns -1.
     */
    private static final String KEY_TYPE = "type";
    /**
     * Shared by action and player; getAllActions and getAllPlayers keep only rows where this
     * column is 1, and the disable methods rewrite it instead of deleting the row.
     */
    private static final String KEY_ENABLED = "enabled";

    // Competition Table Columns
    private static final String KEY_TEAM_ID = "teamId";

    // Sport Table Columns
    private static final String KEY_MEMBERS_PER_SIDE = "membersPerSide";
    /**
     * Per-sport count of parts, stored with each sport; match, statistics and substitution rows
     * record the current part number in the separate part column.
     */
    private static final String KEY_PARTS = "parts";

    // Match Table Columns
    private static final String KEY_DATE = "date";
    private static final String KEY_PLACE = "place";
    private static final String KEY_COMPETITION_ID = "competitionId";
    private static final String KEY_OPPONENT = "opponent";
    /**
     * atHome and lineUpConfirmed are declared BOOLEAN, which SQLite stores as integers;
     * getAllMatch turns them back into booleans with a greater-than-zero test.
     */
    private static final String KEY_AT_HOME = "atHome";
    private static final String KEY_LINE_UP_CONFIRMED = "lineUpConfirmed";
    private static final String KEY_PART = "part";
    /**
     * part and lastActionTime are written together by addMatch and updateCheckPointOfMatch and are
     * the only match columns that updateCheckPointOfMatch touches.
     */
    private static final String KEY_LAST_ACTION_TIME = "lastActionTime";

    // Player Table Columns
    private static final String KEY_PHOTO_PATH = "photoPath";
    /**
     * photoPath is the one player column declared without NOT NULL, so a player can be stored
     * without a photo.
     */
    private static final String KEY_POSITION_ID = "positionId";

    // Position Table Columns
    private static final String KEY_SPORT = "sportId";

    // Player Playing and Starters Table Columns
    private static final String KEY_PLAYER_ID = "playerId";
    /**
     * Column that starter, playersPlaying, statistics and substitution share; the remove methods
     * that take a matchId delete every row of a match through it.
     */
    private static final String KEY_MATCH_ID = "matchId";

    // Statistics Table Columns
    private static final String KEY_ACTION_ID = "actionId";
    private static final String KEY_DATE_TIME = "dateTime";
    /**
     * Used by statistics and substitution and read back with getString, so its text is stored and
     * shown in whatever format the model getters supply.
     */
    private static final String KEY_TIME_OF_MATCH = "timeOfMatch";

    // Substitution Table Columns
    private static final String KEY_PLAYER_IN = "playerIn";
    /**
     * playerIn and playerOut both reference player; getSubstitutions joins player twice, once for
     * each column, to fetch both names.
     */
    private static final String KEY_PLAYER_OUT = "playerOut";

    // Table Create Statements
    // Competition table create statement
    private static final String SQL_CREATE_TABLE_COMPETITION = "CREATE TABLE "
            + TABLE_COMPETITION + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME
            + " TEXT NOT NULL, "
            + KEY_TEAM_ID + " INTEGER NOT NULL REFERENCES " + TABLE_TEAM
            + " (" + KEY_ID + "))";

    // Sport table create statement
    private static final String SQL_CREATE_TABLE_SPORT = "CREATE TABLE "
            + TABLE_SPORT + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + KEY_MEMBERS_PER_SIDE + " INTEGER NOT NULL, "
            + KEY_NAME + " TEXT NOT NULL, "
            + KEY_PARTS + " INTEGER NOT NULL);";

    // Starter table create statement
    private static final String SQL_CREATE_TABLE_STARTER = "CREATE TABLE "
            + TABLE_STARTER + " (" + KEY_PLAYER_ID + " INTEGER REFERENCES "
            + TABLE_PLAYER + " (" + KEY_ID
            + ") NOT NULL, " + KEY_MATCH_ID
            + " INTEGER REFERENCES \"match\" (_id) NOT NULL, PRIMARY KEY ("
            + KEY_PLAYER_ID
            + ", " + KEY_MATCH_ID + "))";

    // Player playing table create statement
    private static final String SQL_CREATE_TABLE_PLAYERS_PLAYING = "CREATE TABLE "
            + TABLE_PLAYERS_PLAYING + " (" + KEY_PLAYER_ID
            + " INTEGER REFERENCES " + TABLE_PLAYER + " (" + KEY_ID
            + ") NOT NULL, " + KEY_MATCH_ID + " INTEGER REFERENCES \"match\" ("
            + KEY_ID + ") NOT NULL, PRIMARY KEY (" + KEY_PLAYER_ID + ", "
            + KEY_MATCH_ID + "))";

    // Action table create statement
    private static final String SQL_CREATE_TABLE_ACTION = "CREATE TABLE "
            + TABLE_ACTION + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_SPORT_ID + " INTEGER REFERENCES "
            + TABLE_SPORT + " (" + KEY_ID + ") NOT NULL, " + KEY_NAME + " TEXT NOT NULL, "
            + KEY_VALUE + " INTEGER NOT NULL, " + KEY_TYPE + " INTEGER NOT NULL CHECK ("
            + KEY_TYPE + " IN (0, 1, 2)), " + KEY_ENABLED + " BOOLEAN NOT NULL)";

    // Statistics table create statement
    private static final String SQL_CREATE_TABLE_STATISTICS = "CREATE TABLE "
            + TABLE_STATISTICS + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_ACTION_ID
            + " INTEGER REFERENCES \"action\" (" + KEY_ID + ") NOT NULL, "
            + KEY_PLAYER_ID + " INTEGER REFERENCES " + TABLE_PLAYER + " (" + KEY_ID
            + ") NOT NULL, " + KEY_MATCH_ID + " INTEGER NOT NULL REFERENCES \"match\" ("
            + KEY_ID + "), " + KEY_DATE_TIME + " DATETIME NOT NULL, "
            + KEY_TIME_OF_MATCH + " DATETIME NOT NULL, " + KEY_PART
            + " INTEGER NOT NULL);";

    // Match table create statement
    private static final String SQL_CREATE_TABLE_MATCH = "CREATE TABLE "
            + TABLE_MATCH + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_COMPETITION_ID
            + " INTEGER REFERENCES "
            + TABLE_COMPETITION + " (" + KEY_ID + ") NOT NULL, " + KEY_NAME
            + " TEXT NOT NULL, " + KEY_OPPONENT + " TEXT NOT NULL, "
            + KEY_DATE + " DATE NOT NULL, " + KEY_PLACE
            + " TEXT, " + KEY_AT_HOME + " BOOLEAN NOT NULL, "
            + KEY_LINE_UP_CONFIRMED + " BOOLEAN NOT NULL, "
            + KEY_PART + " INTEGER NOT NULL, "
            + KEY_LAST_ACTION_TIME + " DATETIME NOT NULL)";

    // Player table create statement
    private static final String SQL_CREATE_TABLE_PLAYER = "CREATE TABLE "
            + TABLE_PLAYER + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT NOT NULL, "
            + KEY_TEAM_ID + " INTEGER NOT NULL REFERENCES " + TABLE_TEAM + " (" + KEY_ID + "), "
            + KEY_POSITION_ID + " INTEGER NOT NULL REFERENCES " + TABLE_POSITION + " (" + KEY_ID + "), "
            + KEY_PHOTO_PATH + " TEXT,"
            + KEY_ENABLED + " BOOLEAN  NOT NULL)";

    // Position table create statement
    private static final String SQL_CREATE_TABLE_POSITION = "CREATE TABLE "
            + TABLE_POSITION + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME + " TEXT NOT NULL, "
            + KEY_SPORT + " INTEGER REFERENCES "
            + TABLE_SPORT + " (" + KEY_ID + ") NOT NULL)";

    // Substitution statement
    private static final String SQL_CREATE_TABLE_SUBSTITUTION = "CREATE TABLE "
            + TABLE_SUBSTITUTION + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_MATCH_ID
            + " INTEGER REFERENCES \"match\" (" + KEY_ID + ") NOT NULL, "
            + KEY_PLAYER_IN + " INTEGER REFERENCES " + TABLE_PLAYER + " (" + KEY_ID
            + ") NOT NULL, " + KEY_PLAYER_OUT + " INTEGER REFERENCES " + TABLE_PLAYER
            + " (" + KEY_ID + ") NOT NULL, " + KEY_TIME_OF_MATCH + " DATETIME NOT NULL, "
            + KEY_PART + " INTEGER NOT NULL);";

    // Team table create statement
    private static final String SQL_CREATE_TABLE_TEAM = "CREATE TABLE "
            + TABLE_TEAM + " (" + KEY_ID
            + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_NAME
            + " TEXT NOT NULL, " + KEY_SPORT_ID + " INTEGER NOT NULL REFERENCES " + TABLE_SPORT + " (" + KEY_ID + "))";

    //SQL to activate or deactivate the foreign keys functions
    private static final String FOREIGN_KEYS_ON = "PRAGMA foreign_keys = on";
    private static final String FOREIGN_KEYS_OFF = "PRAGMA foreign_keys = off";

    /**
     * Only records the file name and version; the file itself is opened, and created if needed, on
     * the first getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * SQLiteOpenHelper calls this once, when the file has no schema yet, and runs it inside its
     * own transaction, so a failing statement leaves no half-built set of tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Some tables are created before the tables they reference (starter before player and
        // match). SQLite accepts this because REFERENCES targets are checked when rows are
        // written, not when the table is created.
        db.execSQL(SQL_CREATE_TABLE_SPORT);
        db.execSQL(SQL_CREATE_TABLE_STARTER);
        db.execSQL(SQL_CREATE_TABLE_PLAYERS_PLAYING);
        db.execSQL(SQL_CREATE_TABLE_ACTION);
        db.execSQL(SQL_CREATE_TABLE_STATISTICS);
        db.execSQL(SQL_CREATE_TABLE_MATCH);
        db.execSQL(SQL_CREATE_TABLE_COMPETITION);
        db.execSQL(SQL_CREATE_TABLE_PLAYER);
        db.execSQL(SQL_CREATE_TABLE_POSITION);
        db.execSQL(SQL_CREATE_TABLE_SUBSTITUTION);
        db.execSQL(SQL_CREATE_TABLE_TEAM);
    }

    /**
     * Runs when DATABASE_VERSION is raised above the version stored in an existing file; its body
     * is empty, so the stored tables are kept as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * ---------------------------------------------
     * COMPETITION table methods
     * ---------------------------------------------
     */

    public long addCompetition(Competition competition){
        // Stores the name and the owning team id. insert returns the new row's _id, or -1 when
        // SQLite rejects the row, for example a null name against NOT NULL.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, competition.getName());
        values.put(KEY_TEAM_ID, competition.getTeamId());

        // insert row
        long competitionId = db.insert(TABLE_COMPETITION, null, values);

        // Each method closes its handle before returning, so no SQLiteDatabase or Cursor outlives
        // a call and the next call reopens through the helper.
        db.close();
        return competitionId;
    }

    /**
     * @param id Competition id
     * @return Number of affected rows
     */
    public int removeCompetition(long id){
        // Deletes by primary key and returns the number of rows removed, 1 for an existing id and
        // 0 otherwise; matches that name this competition are not touched by this call.
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_COMPETITION, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
        return res;
    }

    /**
     * Writes only the name, so a competition keeps the team it was created with; the result is the
     * number of rows changed, 0 when the id doesn't exist.
     */
    public int updateCompetition(Competition competition){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, competition.getName());

        // update row
        int res = db.update(TABLE_COMPETITION, values, KEY_ID + " = ?",
                new String[] { String.valueOf(competition.getId()) });
        db.close();
        return res;
    }

    public List<CompetitionViewModel> getAllCompetition() {
        List<CompetitionViewModel> competitions = new ArrayList<CompetitionViewModel>();
        // Joins each competition to its team and that team's sport. The bare sportId resolves to
        // t.sportId because team is the only one of the three tables with that column.
        // Competitions whose team or sport row is missing drop out of the inner join, and ordering
        // by descending _id lists the newest first because AUTOINCREMENT ids only grow.
        String selectQuery = "SELECT c._id, c.name, t.name as teamName,s.name as sportName"
                + " FROM competition AS c INNER JOIN team as t INNER JOIN sport as s"
                + " WHERE c.teamId = t._id AND sportId = s._id ORDER BY c._id DESC ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                CompetitionViewModel competition = new CompetitionViewModel();
                // _id and name resolve to the competition's columns because the team and sport
                // names are aliased to teamName and sportName, which leaves one column with each
                // plain name.
                competition.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                competition.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                competition.setTeamName(c.getString(c.getColumnIndex("teamName")));
                competition.setSport(c.getString(c.getColumnIndex("sportName")));
                competitions.add(competition);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return competitions;
    }

    /**
     * Counts the competitions that point at one team; the id is passed as a bound argument.
     */
    public int countCompetitionsByTeam(long teamId) {
        String selectQuery = "SELECT count(*) FROM " + TABLE_COMPETITION
                + " WHERE " + KEY_TEAM_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(teamId)});
        // count(*) always yields exactly one row, so the -1 default is returned only if the cursor
        // comes back empty.
        int count = -1;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        db.close();
        return count;
    }

    /**
     * ---------------------------------------------
     * TEAM table methods
     * ---------------------------------------------
     */

    public long addTeam(Team team){
        // Stores a team's name and sport; the result is the new _id or -1 on a rejected row, and
        // addCompetition and addPlayer later need this id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, team.getName());
        values.put(KEY_SPORT_ID, team.getSportId());

        // insert row
        long teamId = db.insert(TABLE_TEAM, null, values);

        db.close();
        return teamId;
    }

    /**
     * ---------------------------------------------
     * SPORT table methods
     * ---------------------------------------------
     */

    public int countSports() {
        // Counts every sport row, with no filter.
        String selectQuery = "SELECT count(*) FROM " + TABLE_SPORT;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = -1;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        db.close();
        return count;
    }

    /**
     * Stores name, members per side and parts, all NOT NULL columns; the result is the new _id, or
     * -1 when the row is rejected.
     */
    public long addSport(Sport sport){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, sport.getName());
        values.put(KEY_MEMBERS_PER_SIDE, sport.getMembersPerSide());
        values.put(KEY_PARTS, sport.getParts());

        // insert row
        long sportId = db.insert(TABLE_SPORT, null, values);

        db.close();
        return sportId;
    }

    /**
     * @param id Sport id
     * @return Number of affected rows
     */
    public int removeSport(long id){
        // Deletes one sport by primary key and returns 1 or 0; teams, positions and actions that
        // use its id are not changed here, and countTeamsBySport reports how many teams still do.
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_SPORT, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
        return res;
    }

    public List<SportViewModel> getAllSports() {
        List<SportViewModel> sports = new ArrayList<SportViewModel>();
        // Reads every sport with SELECT *, and columns are found by name, so the column order in
        // the create statement doesn't matter; no ORDER BY is given, so the list order is whatever
        // SQLite returns.
        String selectQuery = "SELECT * FROM " + TABLE_SPORT;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                SportViewModel sport = new SportViewModel();
                sport.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                sport.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                sport.setMembersPerSide(c.getInt(c.getColumnIndex(KEY_MEMBERS_PER_SIDE)));
                sport.setParts(c.getInt(c.getColumnIndex(KEY_PARTS)));
                sports.add(sport);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return sports;
    }

    public SportViewModel getSport(long id) {
        // Filters on the primary key, so the loop below runs at most once and the returned object
        // is null when no sport has that id; callers must handle null.
        String selectQuery = "SELECT * FROM " + TABLE_SPORT + " WHERE " + KEY_ID + " = " + id;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        SportViewModel sport = null;
        if (c.moveToFirst()) {
            do {
                sport = new SportViewModel();
                sport.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                sport.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                sport.setMembersPerSide(c.getInt(c.getColumnIndex(KEY_MEMBERS_PER_SIDE)));
                sport.setParts(c.getInt(c.getColumnIndex(KEY_PARTS)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return sport;
    }

    /**
     * Rewrites name, members per side and parts together; a null name breaks NOT NULL, and the
     * update then fails.
     */
    public int updateSport(Sport sport){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, sport.getName());
        values.put(KEY_MEMBERS_PER_SIDE, sport.getMembersPerSide());
        values.put(KEY_PARTS, sport.getParts());

        // update row
        int res = db.update(TABLE_SPORT, values, KEY_ID + " = ?",
                new String[] { String.valueOf(sport.getId()) });
        db.close();
        return res;
    }

    /**
     * ---------------------------------------------
     * POSITION table methods
     * ---------------------------------------------
     */

    public List<PositionViewModel> getAllPositions(long sportId) {
        // Lists the positions of one sport; KEY_SPORT is the sportId column, so this filters and
        // reads the same column that addPosition writes.
        List<PositionViewModel> positions = new ArrayList<PositionViewModel>();
        String selectQuery = "SELECT * FROM " + TABLE_POSITION + " WHERE " + KEY_SPORT + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(sportId)});
        if (c.moveToFirst()) {
            do {
                PositionViewModel position = new PositionViewModel();
                position.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                position.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                position.setSportId(c.getLong(c.getColumnIndex(KEY_SPORT)));
                positions.add(position);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return positions;
    }

    /**
     * Deletes one position by id and returns 1 or 0; players still referencing it stop appearing
     * in getAllPlayers, which inner-joins on position.
     */
    public int removePosition(long id){
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_POSITION, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
        return res;
    }

    /**
     * Changes only the name; the sport a position belongs to is fixed when it is added.
     */
    public int updatePosition(Position position) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, position.getName());

        // update row
        int res = db.update(TABLE_POSITION, values, KEY_ID + " = ?",
                new String[] { String.valueOf(position.getId()) });
        db.close();
        return res;
    }

    /**
     * Stores a position's name and sport id and returns the new _id, or -1 when the row is
     * rejected.
     */
    public long addPosition(Position position) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, position.getName());
        values.put(KEY_SPORT, position.getSportId());

        // insert row
        long positionId = db.insert(TABLE_POSITION, null, values);

        db.close();
        return positionId;
    }

    /**
     * ---------------------------------------------
     * ACTION table methods
     * ---------------------------------------------
     */

    public List<ActionViewModel> getAllActions(long sportId) {
        // Keeps only actions of the sport whose enabled column is 1 and sorts them by type, so all
        // type 0 actions come first, then 1, then 2; within one type the order is unspecified. The
        // enabled flag itself is not copied into the view model.
        List<ActionViewModel> actions = new ArrayList<ActionViewModel>();
        String selectQuery = "SELECT * FROM " + TABLE_ACTION + " WHERE " + KEY_SPORT_ID
                + " = ? AND " + KEY_ENABLED + " = 1 ORDER BY " + KEY_TYPE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(sportId)});
        if (c.moveToFirst()) {
            do {
                ActionViewModel action = new ActionViewModel();
                action.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                action.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                action.setSportId(c.getLong(c.getColumnIndex(KEY_SPORT_ID)));
                action.setValue(c.getInt(c.getColumnIndex(KEY_VALUE)));
                action.setType(c.getInt(c.getColumnIndex(KEY_TYPE)));
                actions.add(action);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return actions;
    }

    /**
     * Every new action is stored with the contract's enabled value; callers choose only name,
     * sport, value and type.
     */
    public long addAction(Action action) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, action.getName());
        values.put(KEY_SPORT_ID, action.getSportId());
        values.put(KEY_VALUE, action.getValue());
        values.put(KEY_TYPE, action.getType());
        values.put(KEY_ENABLED, DatabaseContract.ContractsAction.COLUMN_VALUE_ENABLED);

        // insert row
        long actionId = db.insert(TABLE_ACTION, null, values);

        db.close();
        return actionId;
    }

    /**
     * @param id action id
     * @return Number of affected rows
     */
    public int removeAction(long id) {
        // Hard delete by id, returning 1 or 0; statistics rows that used this action no longer
        // match the joins in the view-statistics queries.
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_ACTION, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
        return res;
    }

    /**
     * Soft removal: the row stays so recorded statistics still join to it, but the enabled column
     * changes to the contract's disabled value.
     */
    public int disableAction(long actionId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ENABLED, DatabaseContract.ContractsAction.COLUMN_VALUE_DISABLED);

        // update row
        int res = db.update(TABLE_ACTION, values, KEY_ID + " = ?",
                new String[]{String.valueOf(actionId)});
        db.close();
        return res;
    }

    /**
     * Changes only the name. value and type keep their original values, so the totals in
     * getSummaryStatisticsOfTeam, which multiply by the current value, keep matching what was
     * recorded.
     */
    public int updateAction(Action action){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, action.getName());

        // update row
        int res = db.update(TABLE_ACTION, values, KEY_ID + " = ?",
                new String[] { String.valueOf(action.getId()) });
        db.close();
        return res;
    }

    /**
     * ---------------------------------------------
     * TEAM table methods
     * ---------------------------------------------
     */

    public int countTeams() {
        // Counts every team, with no filter; same one-row count(*) pattern as countSports.
        String selectQuery = "SELECT count(*) FROM " + TABLE_TEAM;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int count = -1;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        db.close();
        return count;
    }

    /**
     * Counts the teams using one sport; the id is passed as a bound argument.
     */
    public int countTeamsBySport(long sportId) {
        String selectQuery = "SELECT count(*) FROM " + TABLE_TEAM + " WHERE " + KEY_SPORT_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(sportId)});
        int count = -1;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        db.close();
        return count;

    }

    /**
     * Deletes one team by id and returns 1 or 0; its competitions and players are not removed by
     * this call, and countCompetitionsByTeam reports how many competitions remain.
     */
    public int removeTeam(long id){
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_TEAM, KEY_ID + " = ?",
                new String[]{String.valueOf(id)});
        db.close();
        return res;
    }

    public List<TeamViewModel> getAllTeams() {
        List<TeamViewModel> teams = new ArrayList<TeamViewModel>();
        // Comma join filtered in WHERE, equivalent to an inner join: teams whose sport row is
        // missing are left out. The sport name is aliased so that name means the team's name; no
        // ORDER BY is given.
        String selectQuery = "SELECT t." + KEY_ID
                      + ",t." + KEY_NAME
                      + ",t." + KEY_SPORT_ID
                      + ", s." + KEY_NAME + " as sportName"
                + " FROM " + TABLE_TEAM + " as t, " + TABLE_SPORT + " as s"
                + " where t." + KEY_SPORT_ID + " = s._id";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                TeamViewModel team = new TeamViewModel();
                team.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                team.setSportId(c.getLong(c.getColumnIndex(KEY_SPORT_ID)));
                team.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                team.setSportName(c.getString(c.getColumnIndex("sportName")));
                teams.add(team);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return teams;
    }

    public TeamViewModel getTeamFromCompetition(long competitionId) {
        // Follows competition to team to sport. The competition id is a long and is concatenated
        // as a numeric literal. Each step matches on a primary key, so the join yields at most one
        // row.
        String selectQuery = "SELECT t." + KEY_ID
                + ",t." + KEY_NAME
                + ",t." + KEY_SPORT_ID
                + ", s." + KEY_NAME + " as sportName"
                + " FROM " + TABLE_TEAM + " as t, " + TABLE_SPORT + " as s, " + TABLE_COMPETITION + " as c"
                + " where t." + KEY_SPORT_ID + " = s._id AND c." + KEY_TEAM_ID + " = t._id and c." + KEY_ID + " = " + competitionId;

        SQLiteDatabase db = this.getReadableDatabase();
        // Stays null when the competition doesn't exist or its team or sport row is missing.
        TeamViewModel team = null;
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                team = new TeamViewModel();
                team.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                team.setSportId(c.getLong(c.getColumnIndex(KEY_SPORT_ID)));
                team.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                team.setSportName(c.getString(c.getColumnIndex("sportName")));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return team;
    }

    /**
     * Changes only the team name; the sport is fixed at creation.
     */
    public int updateTeam(Team team){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, team.getName());

        // update row
        int res = db.update(TABLE_TEAM, values, KEY_ID + " = ?",
                new String[] { String.valueOf(team.getId()) });
        db.close();
        return res;
    }

    /**
     * ---------------------------------------------
     * PLAYER table methods
     * ---------------------------------------------
     */

    public long addPlayer(Player player) {
        // Stores a new player as enabled with the contract's value; photoPath may be null because
        // that column allows NULL. Returns the new _id or -1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, player.getName());
        values.put(KEY_PHOTO_PATH, player.getPhotoPath());
        values.put(KEY_POSITION_ID, player.getPositionId());
        values.put(KEY_TEAM_ID, player.getTeamId());
        values.put(KEY_ENABLED, DatabaseContract.ContractPlayer.COLUMN_VALUE_ENABLED);

        // insert row
        long playerId = db.insert(TABLE_PLAYER, null, values);

        db.close();
        return playerId;
    }

    /**
     * Hard delete by id, returning 1 or 0; disablePlayer is the alternative that keeps the row.
     */
    public int removePlayer(long id) {
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_PLAYER, KEY_ID + " = ?",
                new String[] { String.valueOf(id) });
        db.close();
        return res;
    }

    public List<PlayerViewModel> getAllPlayers(long teamId) {
        List<PlayerViewModel> players = new ArrayList<PlayerViewModel>();
        // Takes every player column plus the position name under the alias positionName, so
        // reading name returns the player's name. Only enabled players of the given team whose
        // position row exists are returned.
        String selectQuery = "SELECT pl.*,po." + KEY_NAME + " as positionName"
                + " FROM " + TABLE_PLAYER + " as pl, " + TABLE_POSITION + " as po"
                + " where pl." + KEY_POSITION_ID + " = po." + KEY_ID + " AND pl." + KEY_TEAM_ID + " = "
                + teamId + " AND pl." + KEY_ENABLED + " = 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                PlayerViewModel player = new PlayerViewModel();
                player.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                player.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                // getString returns null for a player stored without a photo.
                player.setPhotoPath(c.getString(c.getColumnIndex(KEY_PHOTO_PATH)));
                player.setTeamId(c.getLong(c.getColumnIndex(KEY_TEAM_ID)));
                player.setPositionId(c.getLong(c.getColumnIndex(KEY_POSITION_ID)));
                player.setPositionName(c.getString(c.getColumnIndex("positionName")));
                players.add(player);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return players;
    }

    /**
     * Writes only photoPath, so a photo can change without resending name or position.
     */
    public int updatePhotoPlayer(Player player) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PHOTO_PATH, player.getPhotoPath());

        // update row
        int res = db.update(TABLE_PLAYER, values, KEY_ID + " = ?",
                new String[] { String.valueOf(player.getId()) });
        db.close();
        return res;
    }

    /**
     * Writes name and position; team, photo and enabled keep their stored values.
     */
    public int updatePlayer(Player player) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, player.getName());
        values.put(KEY_POSITION_ID, player.getPositionId());

        // update row
        int res = db.update(TABLE_PLAYER, values, KEY_ID + " = ?",
                new String[] { String.valueOf(player.getId()) });
        db.close();
        return res;
    }

    /**
     * Soft removal: the row stays so statistics, starters and substitutions that name this player
     * still join to it, while getAllPlayers stops listing it.
     */
    public int disablePlayer(long playerId) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ENABLED, DatabaseContract.ContractPlayer.COLUMN_VALUE_DISABLED);

        // update row
        int res = db.update(TABLE_PLAYER, values, KEY_ID + " = ?",
                new String[] { String.valueOf(playerId) });
        db.close();
        return res;
    }

    /**
     * Counts every player linked to the position, disabled ones included, since no enabled filter
     * is applied.
     */
    public int countPlayersByPosition(long positionId) {
        String selectQuery = "SELECT count(*) FROM " + TABLE_PLAYER + " WHERE " + KEY_POSITION_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(positionId)});
        int count = -1;
        if (c.moveToFirst()) {
            count = c.getInt(0);
        }
        c.close();
        db.close();
        return count;

    }


    /**
     * ---------------------------------------------
     * MATCH table methods
     * ---------------------------------------------
     */

    public List<MatchViewModel> getAllMatch(long competitionId) {
        // Lists the matches of one competition, newest first. The id is a long concatenated as a
        // numeric literal.
        List<MatchViewModel> matchs = new ArrayList<MatchViewModel>();
        String selectQuery = "SELECT * FROM " + TABLE_MATCH + " WHERE "
                + KEY_COMPETITION_ID + " = " + String.valueOf(competitionId)
                + " ORDER BY " + KEY_ID + " DESC ";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        if (c.moveToFirst()) {
            do {
                MatchViewModel match = new MatchViewModel();
                match.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                match.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                match.setOpponent(c.getString(c.getColumnIndex(KEY_OPPONENT)));
                match.setDate(c.getString(c.getColumnIndex(KEY_DATE)));
                // atHome and lineUpConfirmed come back as integers; any value above 0 becomes
                // true, so 1 maps to true and 0 to false.
                match.setAtHome(c.getInt(c.getColumnIndex(KEY_AT_HOME)) > 0);
                match.setLineUpConfirmed(c.getInt(c.getColumnIndex(KEY_LINE_UP_CONFIRMED)) > 0);
                // place is the only nullable match column; getString yields null when it was
                // stored empty.
                match.setPlace(c.getString(c.getColumnIndex(KEY_PLACE)));
                match.setCompetitionId(c.getLong(c.getColumnIndex(KEY_COMPETITION_ID)));
                match.setPart(c.getInt(c.getColumnIndex(KEY_PART)));
                match.setLastActionTime(c.getString(c.getColumnIndex(KEY_LAST_ACTION_TIME)));
                matchs.add(match);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return matchs;
    }

    public long addMatch(Match match) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Every column except place is NOT NULL, so the caller must supply name, opponent, date,
        // the flags, part and lastActionTime. Booleans are stored as 1 or 0. Returns the new _id,
        // or -1.
        ContentValues values = new ContentValues();
        values.put(KEY_COMPETITION_ID, match.getCompetitionId());
        values.put(KEY_NAME, match.getName());
        values.put(KEY_OPPONENT, match.getOpponent());
        values.put(KEY_DATE, match.getDate());
        values.put(KEY_PLACE, match.getPlace());
        values.put(KEY_AT_HOME, match.isAtHome());
        values.put(KEY_LINE_UP_CONFIRMED, match.isLineUpConfirmed());
        values.put(KEY_PART, match.getPart());
        values.put(KEY_LAST_ACTION_TIME, match.getLastActionTime());

        // insert row
        long matchId = db.insert(TABLE_MATCH, null, values);
        db.close();
        return matchId;
    }

    /**
     * Deletes only the match row; its starters, players on the field, statistics and substitutions
     * are removed separately with the per-match remove methods.
     */
    public int removeMatch(long id) {
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_MATCH, KEY_ID + " = ?",
                new String[] { String.valueOf(id) });
        db.close();
        return res;
    }

    /**
     * Writes only the descriptive fields. competitionId, part, lastActionTime and lineUpConfirmed
     * stay untouched, so editing a match doesn't undo its checkpoint or line-up state.
     */
    public int updateMatch(Match match) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_NAME, match.getName());
        values.put(KEY_OPPONENT, match.getOpponent());
        values.put(KEY_DATE, match.getDate());
        values.put(KEY_PLACE, match.getPlace());
        values.put(KEY_AT_HOME, match.isAtHome());

        // update row
        int res = db.update(TABLE_MATCH, values, KEY_ID + " = ?",
                new String[] { String.valueOf(match.getId()) });
        db.close();
        return res;
    }

    /**
     * Saves the progress point, current part and last action time, without touching the
     * descriptive fields written by updateMatch.
     */
    public int updateCheckPointOfMatch(Match match) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_PART, match.getPart());
        values.put(KEY_LAST_ACTION_TIME, match.getLastActionTime());

        // update row
        int res = db.update(TABLE_MATCH, values, KEY_ID + " = ?",
                new String[] { String.valueOf(match.getId()) });
        db.close();
        return res;
    }

    /**
     * Writes the model's lineUpConfirmed value, so the same call can set the flag to true or back
     * to false.
     */
    public int confirmLineUpInMatch(Match match) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_LINE_UP_CONFIRMED, match.isLineUpConfirmed());

        // update row
        int res = db.update(TABLE_MATCH, values, KEY_ID + " = ?",
                new String[] { String.valueOf(match.getId()) });
        db.close();
        return res;
    }

    /**
     * ---------------------------------------------
     * STARTER table methods
     * ---------------------------------------------
     */

    public long addStarter(Starter starter) {
        // starter's primary key is the (playerId, matchId) pair, so adding the same player twice
        // to one match is rejected and insert returns -1. On success the return is SQLite's
        // implicit rowid, not a player or match id.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MATCH_ID, starter.getMatchId());
        values.put(KEY_PLAYER_ID, starter.getPlayerId());

        // insert row
        long starterId = db.insert(TABLE_STARTER, null, values);

        db.close();
        return starterId;
    }

    /**
     * Clears the whole line-up of one match and returns how many starters were removed, 0 if none.
     */
    public int removeStarters(long matchId) {
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_STARTER, KEY_MATCH_ID + " = ?",
                new String[]{String.valueOf(matchId)});
        db.close();
        return res;
    }

    /**
     * ---------------------------------------------
     * PLAYERS PLAYING table methods
     * ---------------------------------------------
     */

    public long addPlayerPlaying(PlayersPlaying playersPlaying) {
        // Same composite-key rule as addStarter: a duplicate player/match pair yields -1, and the
        // return value is a rowid.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MATCH_ID, playersPlaying.getMatchId());
        values.put(KEY_PLAYER_ID, playersPlaying.getPlayerId());

        // insert row
        long playerPlayingId = db.insert(TABLE_PLAYERS_PLAYING, null, values);

        db.close();
        return playerPlayingId;
    }

    /**
     * Removes every player on the field for one match; returns the count removed.
     */
    public int removePlayersPlaying(long matchId) {
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_PLAYERS_PLAYING, KEY_MATCH_ID + " = ?",
                new String[]{String.valueOf(matchId)});
        db.close();
        return res;
    }

    /**
     * Deletes one player/match pair; because the pair is the primary key, the result is 1 when it
     * existed and 0 otherwise.
     */
    public int removePlayerPlaying(PlayersPlaying playerPlaying) {
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_PLAYERS_PLAYING,
                KEY_MATCH_ID + " = ? AND " + KEY_PLAYER_ID + " = ?",
                new String[]{String.valueOf(playerPlaying.getMatchId()), String.valueOf(playerPlaying.getPlayerId())});
        db.close();
        return res;
    }

    public List<PlayerViewModel> getPlayersFromPlayersPlaying(long matchId) {
        List<PlayerViewModel> players = new ArrayList<PlayerViewModel>();
        // Joins the pairs of one match to player and position; there is no enabled filter, so
        // disabled players still appear, and players whose position row is missing are dropped.
        // The position name is aliased so that name stays the player's.
        String selectQuery = "SELECT pl.*,po." + KEY_NAME + " as positionName"
                + " FROM " + TABLE_PLAYER + " as pl, " + TABLE_POSITION + " as po, "
                + TABLE_PLAYERS_PLAYING + " as pp"
                + " WHERE pl." + KEY_POSITION_ID + " = po." + KEY_ID
                + " AND pp." + KEY_PLAYER_ID + " = pl." + KEY_ID
                + " AND pp." + KEY_MATCH_ID + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(matchId)});
        if (c.moveToFirst()) {
            do {
                PlayerViewModel player = new PlayerViewModel();
                player.setId(c.getLong(c.getColumnIndex(KEY_ID)));
                player.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                player.setPhotoPath(c.getString(c.getColumnIndex(KEY_PHOTO_PATH)));
                player.setTeamId(c.getLong(c.getColumnIndex(KEY_TEAM_ID)));
                player.setPositionId(c.getLong(c.getColumnIndex(KEY_POSITION_ID)));
                player.setPositionName(c.getString(c.getColumnIndex("positionName")));
                players.add(player);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return players;
    }

    /**
     * ---------------------------------------------
     * STATISTICS table methods
     * ---------------------------------------------
     */

    public long addStatistics(Statistics statistics) {
        // Records one action event by a player in a match, with its wall-clock time, time of match
        // and part; the summaries below count these rows. Returns the new _id or -1.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_ACTION_ID, statistics.getActionId());
        values.put(KEY_PLAYER_ID, statistics.getPlayerId());
        values.put(KEY_MATCH_ID, statistics.getMatchId());
        values.put(KEY_DATE_TIME, statistics.getDateTime());
        values.put(KEY_TIME_OF_MATCH, statistics.getTimeOfMatch());
        values.put(KEY_PART, statistics.getPart());

        // insert row
        long statisticId = db.insert(TABLE_STATISTICS, null, values);
        db.close();
        return statisticId;
    }

    /**
     * Removes every recorded event of one match and returns how many were deleted.
     */
    public int removeStatistics(long matchId) {
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_STATISTICS, KEY_MATCH_ID + " = ?",
                new String[]{String.valueOf(matchId)});
        db.close();
        return res;
    }

    /**
     * ---------------------------------------------
     * SUBSTITUTIONS table methods
     * ---------------------------------------------
     */

    public long addSubstitution(Substitution substitution) {
        // Stores who came in, who went out, and when; both player ids must name player rows for
        // getSubstitutions to list the change.
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_MATCH_ID, substitution.getMatchId());
        values.put(KEY_PLAYER_IN, substitution.getPlayerIn());
        values.put(KEY_PLAYER_OUT, substitution.getPlayerOut());
        values.put(KEY_TIME_OF_MATCH, substitution.getTimeOfMatch());
        values.put(KEY_PART, substitution.getPart());

        // insert row
        long substitutionId = db.insert(TABLE_SUBSTITUTION, null, values);
        db.close();
        return substitutionId;
    }

    /**
     * Removes every substitution of one match; returns the count removed.
     */
    public int removeSubstitutions(long matchId) {
        SQLiteDatabase db = this.getWritableDatabase();

        int res = db.delete(TABLE_SUBSTITUTION, KEY_MATCH_ID + " = ?",
                new String[]{String.valueOf(matchId)});
        db.close();
        return res;
    }

    /**
     * ---------------------------------------------
     * VIEW STATISTIC Methods
     * ---------------------------------------------
     */

    /**
     * Returns all goal statistics from match
     */
    public List<StatisticsViewModel> getGoalStatistics(long matchId) {
        // SELECT * across statistics and action returns two _id columns, so this method reads only
        // columns whose names are unique. value comes from the joined action row, and only actions
        // whose type is 0 are kept.
        List<StatisticsViewModel> statistics = new ArrayList<StatisticsViewModel>();
        String selectQuery = "SELECT * FROM "
                + TABLE_STATISTICS + " as s,"
                + TABLE_ACTION + " as a"
                + " WHERE a." + KEY_ID + " = s." + KEY_ACTION_ID + " and s." + KEY_MATCH_ID + " = ? and a." + DatabaseHelper.KEY_TYPE + "=0";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(matchId)});
        if (c.moveToFirst()) {
            do {
                StatisticsViewModel statistic = new StatisticsViewModel();
                statistic.setActionId(c.getLong(c.getColumnIndex(KEY_ACTION_ID)));
                statistic.setPlayerId(c.getLong(c.getColumnIndex(KEY_PLAYER_ID)));
                statistic.setMatchId(c.getLong(c.getColumnIndex(KEY_MATCH_ID)));
                statistic.setDateTime(c.getString(c.getColumnIndex(KEY_DATE_TIME)));
                statistic.setTimeOfMatch(c.getString(c.getColumnIndex(KEY_TIME_OF_MATCH)));
                statistic.setValue(c.getInt(c.getColumnIndex(KEY_VALUE)));
                statistics.add(statistic);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return statistics;
    }

    public List<ViewStatisticsViewModel> getSummaryStatisticsOfTeam(long matchId, boolean isYourTeam) {
        // Chooses a comparison against Player.OPPONENT_ID: true gives "<>", which keeps every row
        // except the opponent's, and false gives "=", which keeps only the opponent's rows. Only
        // these two fixed strings ever reach the SQL.
        String operator = "";
        if(isYourTeam) {
            operator = "<>";
        } else {
            operator = "=";
        }
        List<ViewStatisticsViewModel> statistics = new ArrayList<ViewStatisticsViewModel>();
        // Groups one match's events by action and counts them. Each group has a single action, so
        // a.value is constant within it. For example, 3 events of an action worth 2 give
        // numberOfActions 3 and totalValue 3 × 2 = 6. Actions never recorded in the match produce
        // no row.
        String selectQuery = "SELECT a." + KEY_ID + ", a." + KEY_NAME
                + ", COUNT(a." + KEY_ID + ") AS numberOfActions"
                + ", (COUNT(a." + KEY_ID + ") * a." + KEY_VALUE + ") AS totalValue"
                + " FROM " + TABLE_STATISTICS + " AS s, "
                + TABLE_ACTION + " AS a"
                + " WHERE s." + KEY_ACTION_ID + " = a." + KEY_ID
                + " AND s." + KEY_MATCH_ID + " = ?"
                + " AND s." + KEY_PLAYER_ID + " " + operator + " " + Player.OPPONENT_ID
                + " GROUP BY a." + KEY_ID + ", a." + KEY_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        // The query has one placeholder, the match id; the player filter is part of the SQL text.
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(matchId)});
        if (c.moveToFirst()) {
            do {
                ViewStatisticsViewModel statistic = new ViewStatisticsViewModel();
                statistic.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                statistic.setNumberOfActions(c.getInt(c.getColumnIndex("numberOfActions")));
                statistic.setTotal(c.getInt(c.getColumnIndex("totalValue")));
                statistics.add(statistic);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return statistics;
    }

    public List<ViewStatisticsViewModel> getSummaryOfActionStatistics(long matchId, long actionId) {
        List<ViewStatisticsViewModel> statistics = new ArrayList<ViewStatisticsViewModel>();

        // Same count and total as the team summary, but for one action grouped by player, giving
        // one row per player name with counts such as 2 events × value 3 = 6. Rows of the opponent
        // id are excluded, and events whose player row is missing drop out.
        String selectQuery = "SELECT p." + KEY_NAME
                + ", COUNT(a." + KEY_ID + ") AS numberOfActions"
                + ", (COUNT(a." + KEY_ID + ") * a." + KEY_VALUE + ") AS totalValue"
                + " FROM " + TABLE_STATISTICS + " AS s, "
                + TABLE_ACTION + " AS a, "
                + TABLE_PLAYER + " as p"
                + " WHERE p." + KEY_ID + " = s." + KEY_PLAYER_ID
                + " AND s." + KEY_ACTION_ID + " = ?"
                + " AND s." + KEY_ACTION_ID + " = a." + KEY_ID
                + " AND s." + KEY_MATCH_ID + " = ?"
                + " AND s." + KEY_PLAYER_ID + " <> " + Player.OPPONENT_ID
                + " GROUP BY p." + KEY_ID + ", p." + KEY_NAME;

        SQLiteDatabase db = this.getReadableDatabase();
        // Arguments bind by position: actionId fills the first placeholder (the action filter) and
        // matchId the second, so swapping them would query the wrong action and match.
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(actionId), String.valueOf(matchId)});
        if (c.moveToFirst()) {
            do {
                ViewStatisticsViewModel statistic = new ViewStatisticsViewModel();
                statistic.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                statistic.setNumberOfActions(c.getInt(c.getColumnIndex("numberOfActions")));
                statistic.setTotal(c.getInt(c.getColumnIndex("totalValue")));
                statistics.add(statistic);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return statistics;
    }

    public List<ViewStatisticsViewModel> getStatisticsOfAction(long matchId, long actionId) {
        List<ViewStatisticsViewModel> statistics = new ArrayList<ViewStatisticsViewModel>();
        // Returns one row per recorded event of the action, not a total, each with the player's
        // name, time of match and part; there is no ORDER BY, so the order is unspecified.
        String selectQuery = "SELECT p." + KEY_NAME + ", s." + KEY_TIME_OF_MATCH + ", s." + KEY_PART
                + " FROM " + TABLE_STATISTICS + " AS s, "
                + TABLE_ACTION + " AS a, "
                + TABLE_PLAYER + " as p"
                + " WHERE p." + KEY_ID + " = s." + KEY_PLAYER_ID
                + " AND s." + KEY_ACTION_ID + " = ?"
                + " AND s." + KEY_ACTION_ID + " = a." + KEY_ID
                + " AND s." + KEY_MATCH_ID + " = ?"
                + " AND s." + KEY_PLAYER_ID + " <> " + Player.OPPONENT_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        // Same placeholder order as getSummaryOfActionStatistics: actionId first, then matchId.
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(actionId), String.valueOf(matchId)});
        if (c.moveToFirst()) {
            do {
                ViewStatisticsViewModel statistic = new ViewStatisticsViewModel();
                statistic.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                statistic.setMinute(c.getString(c.getColumnIndex(KEY_TIME_OF_MATCH)));
                statistic.setPart(c.getInt(c.getColumnIndex(KEY_PART)));
                statistics.add(statistic);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return statistics;
    }

    public List<ViewStatisticsViewModel> getSubstitutions(long matchId) {
        List<ViewStatisticsViewModel> statistics = new ArrayList<ViewStatisticsViewModel>();
        // player is joined twice, under pIn and pOut, and the two names are aliased to playerIn
        // and playerOut because both source columns are called name.
        String selectQuery = "SELECT pIn." + KEY_NAME + " as playerIn,"
                                        + " pOut." + KEY_NAME + " as playerOut,"
                                        + " s." + KEY_TIME_OF_MATCH + ", s." + KEY_PART
                + " FROM " + TABLE_SUBSTITUTION + " as s, "
                           + TABLE_PLAYER + " as pIn, "
                           + TABLE_PLAYER + " as pOut"
                + " WHERE s." + KEY_PLAYER_IN + " = pIn." + KEY_ID
                + " AND s." + KEY_PLAYER_OUT + " = pOut." + KEY_ID
                + " AND s." + KEY_MATCH_ID + " = ?";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(matchId)});
        if (c.moveToFirst()) {
            do {
                ViewStatisticsViewModel statistic = new ViewStatisticsViewModel();
                // The incoming player's name goes to the general name field and the outgoing
                // player's to its own field.
                statistic.setName(c.getString(c.getColumnIndex("playerIn")));
                statistic.setNameOfPlayerOut(c.getString(c.getColumnIndex("playerOut")));
                statistic.setPart(c.getInt(c.getColumnIndex(KEY_PART)));
                statistic.setMinute(c.getString(c.getColumnIndex(KEY_TIME_OF_MATCH)));
                statistics.add(statistic);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return statistics;
    }

    public List<ViewStatisticsViewModel> getLineUp(long matchId) {
        List<ViewStatisticsViewModel> statistics = new ArrayList<ViewStatisticsViewModel>();
        // Returns only the names of the match's starters, found through the starter table's
        // playerId.
        String selectQuery = "SELECT p." + KEY_NAME
                + " FROM " + TABLE_STARTER + " as s, "
                + TABLE_PLAYER + " as p"
                + " WHERE s." + KEY_MATCH_ID + " = ?"
                + " AND s." + KEY_PLAYER_ID + " = p." + KEY_ID;

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, new String[] {String.valueOf(matchId)});
        if (c.moveToFirst()) {
            do {
                ViewStatisticsViewModel statistic = new ViewStatisticsViewModel();
                statistic.setName(c.getString(c.getColumnIndex(KEY_NAME)));
                statistics.add(statistic);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return statistics;
    }

}
