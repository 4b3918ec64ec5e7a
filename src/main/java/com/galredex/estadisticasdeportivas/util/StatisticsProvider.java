/*
 * Builds the Android views of a match statistics screen in code. Each section is a vertical
 * LinearLayout holding a clickable title above a TableLayout that starts hidden. Section builders
 * such as getDetailsOfTheMatch, getSummaryOfTeam, getLineUp and getSubstitutions read rows from
 * the DatabaseHelper for the match's id. They turn each row into a TableRow of equal-width cells
 * through the small factory methods at the top of the class. getSummaryOfAction and
 * getStatisticsOfAction build per-action sections in a smaller inside style, and the two package
 * methods nest a list of such sections, one per row, inside an outer collapsible table. The
 * context, match and helper passed to the constructor are shared by every call, and each returned
 * view has no parent yet.
 */
package com.galredex.estadisticasdeportivas.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Match;
import com.galredex.estadisticasdeportivas.database.model.Player;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;
import com.galredex.estadisticasdeportivas.model.AtHomeTypeViewModel;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.StatisticsViewModel;
import com.galredex.estadisticasdeportivas.model.ViewStatisticsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Every builder creates new views on each call, so sections can be built in any order. The only
 * dependency is that the layouts passed into the package methods must already have been built by
 * the caller.
 */
public class StatisticsProvider {

    /**
     * Used to create every view and to resolve the string, color and drawable resources. The three
     * fields are package-visible and not final, so they can be reassigned between calls.
     */
    Context context;
    /**
     * Supplies the id used in every database query, plus the name, opponent, date, place and home
     * flag shown in the details section.
     */
    MatchViewModel match;
    /**
     * Source of the rows for the team summary, per-action, substitution and line-up tables.
     * getScoreBoard builds its own helper instead of reading this field.
     */
    DatabaseHelper db;

    public StatisticsProvider (Context context, MatchViewModel match, DatabaseHelper db) {
        this.context = context;
        this.match = match;
        this.db = db;
    }

    /**
     * Returns a bold, upper-cased, white title whose click shows or hides the given table and
     * swaps the right-hand icon between expand and collapse. isInsideTitle selects the centered
     * subtitle style, 75 px high with a 5 px top margin, over the left-aligned top-level style,
     * 100 px high with 20 px side margins. The table need not be filled yet, because the listener
     * only reads its visibility at click time.
     */
    public TextView getTextViewTitle (String title, final TableLayout tableLayout, boolean isInsideTitle) {
        final TextView titleTextView = new TextView(context);

        // toUpperCase without a locale uses the device's default locale, so the same resource text
        // can upper-case differently on devices with other locale settings.
        titleTextView.setText(title.toUpperCase());
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setTextColor(context.getResources().getColor(R.color.white));
        // Starts with the expand icon because every caller in this class sets the linked table to
        // GONE before returning.
        titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand, 0);

        // LinearLayout params are used because the title is added straight into a vertical
        // LinearLayout. The fixed heights below override MATCH_PARENT and, like the padding and
        // margins, are raw pixels rather than density-scaled units.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if(isInsideTitle) {
            titleTextView.setBackgroundResource(R.drawable.rounded_corner_subtitle);
            titleTextView.setGravity(Gravity.CENTER);
            titleTextView.setPadding(30, 0, 30, 0);
            params.setMargins(0, 5, 0, 0);
            params.height = 75;
        } else {
            titleTextView.setBackgroundResource(R.drawable.rounded_corner_title);
            titleTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            titleTextView.setPadding(25, 0, 25, 0);
            params.setMargins(20, 5, 20, 0);
            params.height = 100;
        }
        titleTextView.setLayoutParams(params);

        // tableLayout and titleTextView are final so this anonymous listener can capture them.
        // Each click flips the table and sets the icon that matches its new state.
        titleTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(tableLayout.getVisibility() == View.VISIBLE) {
                    tableLayout.setVisibility(View.GONE);
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_expand, 0);
                } else {
                    tableLayout.setVisibility(View.VISIBLE);
                    titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_action_collapse, 0);
                }
            }
        });

        return titleTextView;
    }

    /**
     * Column header cell with bold, upper-case black text on the header color. Weight 1 with
     * MATCH_PARENT width gives each header in a row an equal share, so in a three-column header
     * each takes a third of the row.
     */
    public TextView getTextViewHeader (String title) {
        TextView titleTextView = new TextView(context);

        titleTextView.setText(title.toUpperCase());
        titleTextView.setTypeface(titleTextView.getTypeface(), Typeface.BOLD);
        titleTextView.setTextColor(context.getResources().getColor(R.color.black));
        titleTextView.setBackgroundColor(context.getResources().getColor(R.color.show_statistics_header));
        titleTextView.setGravity(Gravity.CENTER);

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        params.height = 75;
        titleTextView.setLayoutParams(params);

        return titleTextView;
    }

    /**
     * Uses the same params as getTableRowStatistics, a 30 px left and 35 px right margin, so
     * headers line up with the data rows beneath them.
     */
    public TableRow getTableRowHeader () {
        TableRow tableRow = new TableRow(context);

        TableLayout.LayoutParams tableRowParams=
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableRowParams.setMargins(30, 0, 35, 0);

        tableRow.setLayoutParams(tableRowParams);

        return tableRow;
    }

    public TableRow getTableRowStatistics () {
        TableRow tableRow = new TableRow(context);

        TableLayout.LayoutParams tableRowParams=
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableRowParams.setMargins(30, 0, 35, 0);

        tableRow.setLayoutParams(tableRowParams);

        return tableRow;
    }

    /**
     * Row that holds a whole nested section rather than cells. Its 5 px margins and horizontal
     * centering let the inner section fill almost the full width of the outer table.
     */
    public TableRow getTableRowForTableInside () {
        TableRow tableRow = new TableRow(context);

        TableLayout.LayoutParams tableRowParams=
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableRowParams.setMargins(5, 0, 5, 0);

        tableRow.setGravity(Gravity.CENTER_HORIZONTAL);
        tableRow.setLayoutParams(tableRowParams);

        return tableRow;
    }

    /**
     * Data cell on the subtitle background color, with the same 75 px height and weight 1 as the
     * header so columns align. The 20 px left padding is applied only when gravitity equals
     * exactly Gravity.LEFT, so a combined value such as LEFT | CENTER_VERTICAL gets no padding.
     */
    public TextView getTextViewStatistics (String text, int gravitity) {
        TextView titleTextView = new TextView(context);

        titleTextView.setText(text);
        titleTextView.setTextColor(context.getResources().getColor(R.color.black));
        titleTextView.setBackgroundColor(context.getResources().getColor(R.color.show_statistics_subtitle_background));
        titleTextView.setGravity(gravitity);
        if(gravitity == Gravity.LEFT)
            titleTextView.setPadding(20, 0, 0, 0);

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        params.height = 75;
        titleTextView.setLayoutParams(params);

        return titleTextView;
    }

    /**
     * Same as getTextViewStatistics but on a white background. It is used for the cells of nested
     * action tables, which sit inside an outer table colored with the subtitle background.
     */
    public TextView getTextViewStatisticsInsideTitle (String text, int gravitity) {
        TextView titleTextView = new TextView(context);

        titleTextView.setText(text);
        titleTextView.setTextColor(context.getResources().getColor(R.color.black));
        titleTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
        titleTextView.setGravity(gravitity);
        if(gravitity == Gravity.LEFT)
            titleTextView.setPadding(20, 0, 0, 0);

        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        params.height = 75;
        titleTextView.setLayoutParams(params);

        return titleTextView;
    }

    /**
     * Two-column label and value table for the match. Its six rows are added in this order: match,
     * opponent, scoreboard, date, place, and home or away.
     */
    public LinearLayout getDetailsOfTheMatch () {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final TableLayout tableLayout = new TableLayout(context);

        // The top-level title style is used, and it keeps the icon-swapping listener because no
        // other listener is set on it.
        TextView titleTextView = getTextViewTitle(context.getString(R.string.view_statistics_details_match_title), tableLayout, false);

        linearLayout.addView(titleTextView);


        TextView matchLabelTextView = getTextViewStatistics(context.getString(R.string.view_statistics_details_match_match_label), Gravity.LEFT);
        TextView matchTextView = getTextViewStatistics(match.getName(), Gravity.LEFT);
        TextView opponentLabelTextView = getTextViewStatistics(context.getString(R.string.view_statistics_details_match_opponent_label), Gravity.LEFT);
        TextView opponentTextView = getTextViewStatistics(match.getOpponent(), Gravity.LEFT);
        TextView scoreboardLabelTextView = getTextViewStatistics(context.getString(R.string.view_statistics_details_match_scoreboard_label), Gravity.LEFT);
        // getScoreBoard queries the goals when this line runs, so the score shown is the one at
        // the moment the section is built.
        TextView scoreboardTextView = getTextViewStatistics(getScoreBoard(), Gravity.LEFT);
        TextView dateLabelTextView = getTextViewStatistics(context.getString(R.string.view_statistics_details_match_date_label), Gravity.LEFT);
        TextView dateTextView = getTextViewStatistics(match.getDate(), Gravity.LEFT);
        TextView placeLabelTextView = getTextViewStatistics(context.getString(R.string.view_statistics_details_match_place_label), Gravity.LEFT);
        TextView placeTextView = getTextViewStatistics(match.getPlace(), Gravity.LEFT);
        TextView atHomeLabelTextView = getTextViewStatistics(context.getString(R.string.view_statistics_details_match_at_home_label), Gravity.LEFT);
        TextView atHomeTextView;
        // The boolean home flag is mapped to one of the two Match constants. AtHomeTypeViewModel
        // turns that constant into the string resource id that getString resolves.
        if(match.isAtHome()) {
            atHomeTextView = getTextViewStatistics(context.getString(AtHomeTypeViewModel.getAtHomeTypeDescription(Match.AT_HOME_LOCAL)), Gravity.LEFT);
        } else {
            atHomeTextView = getTextViewStatistics(context.getString(AtHomeTypeViewModel.getAtHomeTypeDescription(Match.AT_HOME_AWAY)), Gravity.LEFT);
        }


        // A new TableRow is taken for each pair, because one view instance can be added to only
        // one parent.
        TableRow tableRow = getTableRowStatistics();
        tableRow.addView(matchLabelTextView);
        tableRow.addView(matchTextView);
        tableLayout.addView(tableRow);

        tableRow = getTableRowStatistics();
        tableRow.addView(opponentLabelTextView);
        tableRow.addView(opponentTextView);
        tableLayout.addView(tableRow);

        tableRow = getTableRowStatistics();
        tableRow.addView(scoreboardLabelTextView);
        tableRow.addView(scoreboardTextView);
        tableLayout.addView(tableRow);

        tableRow = getTableRowStatistics();
        tableRow.addView(dateLabelTextView);
        tableRow.addView(dateTextView);
        tableLayout.addView(tableRow);

        tableRow = getTableRowStatistics();
        tableRow.addView(placeLabelTextView);
        tableRow.addView(placeTextView);
        tableLayout.addView(tableRow);

        tableRow = getTableRowStatistics();
        tableRow.addView(atHomeLabelTextView);
        tableRow.addView(atHomeTextView);
        tableLayout.addView(tableRow);

        // Hidden so the table's state matches the expand icon the title starts with.
        tableLayout.setVisibility(View.GONE);
        linearLayout.addView(tableLayout);

        return linearLayout;
    }

    /**
     * isYourTeam picks the title text and is passed to getSummaryStatisticsOfTeam, which supplies
     * a name, action count and total for each row. The table gets a header row and then one row
     * per statistic, so an empty result leaves only the header.
     */
    public LinearLayout getSummaryOfTeam (boolean isYourTeam) {
        LinearLayout linearLayoutSummaryOfMyTeam = new LinearLayout(context);
        linearLayoutSummaryOfMyTeam.setOrientation(LinearLayout.VERTICAL);
        final TableLayout tableLayout = new TableLayout(context);

        TextView summaryOfMyTeamLabel;
        if(isYourTeam) {
            summaryOfMyTeamLabel = getTextViewTitle(context.getString(R.string.view_statistics_summary_of_my_team_title), tableLayout, false);
        } else {
            summaryOfMyTeamLabel = getTextViewTitle(context.getString(R.string.view_statistics_summary_of_opponent_title), tableLayout, false);
        }

        linearLayoutSummaryOfMyTeam.addView(summaryOfMyTeamLabel);

        List<ViewStatisticsViewModel> statistics = db.getSummaryStatisticsOfTeam(match.getId(), isYourTeam);
        TableRow tableRow = getTableRowHeader();
        TextView nameTextView = getTextViewHeader(context.getString(R.string.view_statistics_summary_of_my_team_column_action));
        TextView numberOfActionsTextView = getTextViewHeader(context.getString(R.string.view_statistics_summary_of_my_team_column_number_of_actions));
        TextView totalValueTextView = getTextViewHeader(context.getString(R.string.view_statistics_summary_of_my_team_column_total));
        tableRow.addView(nameTextView);
        tableRow.addView(numberOfActionsTextView);
        tableRow.addView(totalValueTextView);
        tableLayout.addView(tableRow);

        for(ViewStatisticsViewModel statistic: statistics) {
            tableRow = getTableRowStatistics();

            nameTextView = getTextViewStatistics(statistic.getName(), Gravity.LEFT);
            // Count and total go through String.valueOf because the cell factory takes a String;
            // the numbers are centered while the name stays left-aligned with padding.
            numberOfActionsTextView = getTextViewStatistics(String.valueOf(statistic.getNumberOfActions()), Gravity.CENTER_HORIZONTAL);
            totalValueTextView = getTextViewStatistics(String.valueOf(statistic.getTotal()), Gravity.CENTER_HORIZONTAL);

            tableRow.addView(nameTextView);
            tableRow.addView(numberOfActionsTextView);
            tableRow.addView(totalValueTextView);
            tableLayout.addView(tableRow);
        }

        tableLayout.setVisibility(View.GONE);
        // A view keeps only one click listener, so this replaces the one set in getTextViewTitle.
        // Clicking the title still toggles the table, but the icon stays on expand.
        summaryOfMyTeamLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(tableLayout.getVisibility() == View.VISIBLE)
                    tableLayout.setVisibility(View.GONE);
                else
                    tableLayout.setVisibility(View.VISIBLE);
            }
        });

        linearLayoutSummaryOfMyTeam.addView(tableLayout);

        return linearLayoutSummaryOfMyTeam;
    }

    /**
     * Nests each given section in its own centered row of an outer collapsible table with the
     * subtitle background and 25 px side margins. Sections are added directly, so none may already
     * have a parent, since Android throws when such a view is added. An empty list yields a title
     * over an empty table.
     */
    public LinearLayout getSummaryOfActionsPackage (ArrayList<LinearLayout> tablesStatistics) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT in both directions lets the package fill the width of whatever container it
        // is added to.
        LinearLayout.LayoutParams LLParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(LLParams);
        final TableLayout tableLayout = new TableLayout(context);

        TextView summaryOfMyTeamLabel = getTextViewTitle(context.getString(R.string.view_statistics_summary_of_actions_package_title), tableLayout, false);

        linearLayout.addView(summaryOfMyTeamLabel);

        TableLayout.LayoutParams tableParams =
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        // These params are replaced when the table is added further down with the margin params.
        tableLayout.setLayoutParams(tableParams);

        for (LinearLayout table : tablesStatistics) {
            TableRow tableRow = getTableRowForTableInside();
            tableRow.addView(table);
            tableLayout.addView(tableRow);
        }

        tableLayout.setVisibility(View.GONE);
        tableLayout.setBackgroundColor(context.getResources().getColor(R.color.show_statistics_subtitle_background));
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(25, 0, 25, 0);
        // The margins are passed to addView and so apply to the table inside this LinearLayout. A
        // LinearLayout accepts them because TableLayout.LayoutParams extends
        // LinearLayout.LayoutParams.
        linearLayout.addView(tableLayout, layoutParams);

        return linearLayout;
    }

    /**
     * Section for one action, listing each player with how often they performed it and its total
     * value. It uses the inside title style and white cells. The title keeps its icon-swapping
     * listener, unlike the team summary and getStatisticsOfAction.
     */
    public LinearLayout getSummaryOfAction (ActionViewModel action) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // TableRow params make this layout act as a full-width cell when it is added to a
        // TableRow, as the package methods do with each section.
        TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(params);
        TableLayout tableLayout = new TableLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        tableLayout.setLayoutParams(params2);

        // getString with a format argument inserts the action's name into the resource text before
        // it is upper-cased.
        final TextView summaryOfMyTeamLabel = getTextViewTitle(context.getString(R.string.view_statistics_summary_of_action_title, action.getName()), tableLayout, true);

        linearLayout.addView(summaryOfMyTeamLabel);

        // Rows come from getSummaryOfActionStatistics for this match id and action id. With none,
        // the section shows only its header row.
        List<ViewStatisticsViewModel> statistics = db.getSummaryOfActionStatistics(match.getId(), action.getId());
        TableRow tableRow = getTableRowHeader();
        TextView nameTextView = getTextViewHeader(context.getString(R.string.view_statistics_summary_of_action_column_player));
        TextView numberOfActionsTextView = getTextViewHeader(context.getString(R.string.view_statistics_summary_of_action_column_number_of_actions));
        TextView totalValueTextView = getTextViewHeader(context.getString(R.string.view_statistics_summary_of_action_column_total));
        tableRow.addView(nameTextView);
        tableRow.addView(numberOfActionsTextView);
        tableRow.addView(totalValueTextView);
        tableLayout.addView(tableRow);

        for(ViewStatisticsViewModel statistic: statistics) {
            tableRow = getTableRowStatistics();

            nameTextView = getTextViewStatisticsInsideTitle(statistic.getName(), Gravity.LEFT);
            numberOfActionsTextView = getTextViewStatisticsInsideTitle(String.valueOf(statistic.getNumberOfActions()), Gravity.CENTER_HORIZONTAL);
            totalValueTextView = getTextViewStatisticsInsideTitle(String.valueOf(statistic.getTotal()), Gravity.CENTER_HORIZONTAL);

            tableRow.addView(nameTextView);
            tableRow.addView(numberOfActionsTextView);
            tableRow.addView(totalValueTextView);
            tableLayout.addView(tableRow);
        }

        tableLayout.setVisibility(View.GONE);
        linearLayout.addView(tableLayout);

        return linearLayout;
    }

    /**
     * Same structure as getSummaryOfActionsPackage, but it holds sections built by
     * getStatisticsOfAction.
     */
    public LinearLayout getStatisticsOfActionsPackage (ArrayList<LinearLayout> tablesStatistics) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final TableLayout tableLayout = new TableLayout(context);

        final TextView summaryOfMyTeamLabel = getTextViewTitle(context.getString(R.string.view_statistics_of_action_package_title), tableLayout, false);

        linearLayout.addView(summaryOfMyTeamLabel);

        TableLayout.LayoutParams tableParams =
                new TableLayout.LayoutParams
                        (TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        tableLayout.setLayoutParams(tableParams);

        // Each section gets its own inside row, and it must not already be attached anywhere else.
        for (LinearLayout table : tablesStatistics) {
            TableRow tableRow = getTableRowForTableInside();
            tableRow.addView(table);
            tableLayout.addView(tableRow);
        }

        tableLayout.setBackgroundColor(context.getResources().getColor(R.color.show_statistics_subtitle_background));
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(25, 0, 25, 0);
        // Visibility is set here, after the background and margins rather than before them. The
        // section still starts collapsed, matching the expand icon.
        tableLayout.setVisibility(View.GONE);
        linearLayout.addView(tableLayout, layoutParams);

        return linearLayout;
    }

    /**
     * Section listing each recorded occurrence of one action, with player, minute and part on each
     * row rather than totals. It uses the inside title style and white cells.
     */
    public LinearLayout getStatisticsOfAction (ActionViewModel action) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final TableLayout tableLayout = new TableLayout(context);

        final TextView summaryOfMyTeamLabel = getTextViewTitle(context.getString(R.string.view_statistics_of_action_title, action.getName()), tableLayout, true);

        linearLayout.addView(summaryOfMyTeamLabel);

        // getStatisticsOfAction returns the rows for this match id and action id; each becomes one
        // table row in the order returned.
        List<ViewStatisticsViewModel> statistics = db.getStatisticsOfAction(match.getId(), action.getId());
        TableRow tableRow = getTableRowHeader();
        TextView nameTextView = getTextViewHeader(context.getString(R.string.view_statistics_summary_of_action_column_player));
        TextView timeOfMatchTextView = getTextViewHeader(context.getString(R.string.view_statistics_of_action_column_minute));
        TextView partTextView = getTextViewHeader(context.getString(R.string.view_statistics_of_action_column_part));
        tableRow.addView(nameTextView);
        tableRow.addView(timeOfMatchTextView);
        tableRow.addView(partTextView);
        tableLayout.addView(tableRow);

        for(ViewStatisticsViewModel statistic: statistics) {
            tableRow = getTableRowStatistics();

            nameTextView = getTextViewStatisticsInsideTitle(statistic.getName(), Gravity.LEFT);
            // Minute and part both pass through String.valueOf so their numeric values appear as
            // text in the cells.
            timeOfMatchTextView = getTextViewStatisticsInsideTitle(String.valueOf(statistic.getMinute()), Gravity.CENTER_HORIZONTAL);
            partTextView = getTextViewStatisticsInsideTitle(String.valueOf(statistic.getPart()), Gravity.CENTER_HORIZONTAL);

            tableRow.addView(nameTextView);
            tableRow.addView(timeOfMatchTextView);
            tableRow.addView(partTextView);
            tableLayout.addView(tableRow);
        }

        tableLayout.setVisibility(View.GONE);
        // As in getSummaryOfTeam, this replaces the title's own listener, so the table toggles
        // while the icon stays on expand.
        summaryOfMyTeamLabel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(tableLayout.getVisibility() == View.VISIBLE)
                    tableLayout.setVisibility(View.GONE);
                else
                    tableLayout.setVisibility(View.VISIBLE);
            }
        });

        linearLayout.addView(tableLayout);

        return linearLayout;
    }

    /**
     * The substitution table lists the player in, player out, part and minute. This is the reverse
     * order of getStatisticsOfAction, where minute comes before part.
     */
    public LinearLayout getSubstitutions () {
        // Top-level section with one row per substitution returned for the match. getName supplies
        // the player coming in and getNameOfPlayerOut the player going out.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final TableLayout tableLayout = new TableLayout(context);

        final TextView summaryOfMyTeamLabel = getTextViewTitle(context.getString(R.string.view_statistics_substitution_title), tableLayout, false);

        linearLayout.addView(summaryOfMyTeamLabel);

        // With no substitutions for the match, the table holds only the four-column header.
        List<ViewStatisticsViewModel> statistics = db.getSubstitutions(match.getId());
        TableRow tableRow = getTableRowHeader();
        TextView nameTextView = getTextViewHeader(context.getString(R.string.view_statistics_substitution_column_player_in));
        TextView nameOutTextView = getTextViewHeader(context.getString(R.string.view_statistics_substitution_column_player_out));
        TextView partTextView = getTextViewHeader(context.getString(R.string.view_statistics_of_action_column_part));
        TextView timeOfMatchTextView = getTextViewHeader(context.getString(R.string.view_statistics_of_action_column_minute));
        tableRow.addView(nameTextView);
        tableRow.addView(nameOutTextView);
        tableRow.addView(partTextView);
        tableRow.addView(timeOfMatchTextView);
        tableLayout.addView(tableRow);

        for(ViewStatisticsViewModel statistic: statistics) {
            tableRow = getTableRowStatistics();

            nameTextView = getTextViewStatistics(statistic.getName(), Gravity.LEFT);
            nameOutTextView = getTextViewStatistics(statistic.getNameOfPlayerOut(), Gravity.LEFT);
            partTextView = getTextViewStatistics(String.valueOf(statistic.getPart()), Gravity.CENTER_HORIZONTAL);
            timeOfMatchTextView = getTextViewStatistics(String.valueOf(statistic.getMinute()), Gravity.CENTER_HORIZONTAL);

            tableRow.addView(nameTextView);
            tableRow.addView(nameOutTextView);
            tableRow.addView(partTextView);
            tableRow.addView(timeOfMatchTextView);
            tableLayout.addView(tableRow);
        }

        // The title here keeps the listener from getTextViewTitle, so expanding the section also
        // switches its icon to collapse.
        tableLayout.setVisibility(View.GONE);
        linearLayout.addView(tableLayout);

        return linearLayout;
    }

    /**
     * Sums the value of every goal statistic, crediting rows whose player id equals
     * Player.OPPONENT_ID to the opponent and all others to the own team, then writes the home side
     * first. Values 1 and 1 from own players plus 1 from the opponent give "2-1" at home and "1-2"
     * away. No goals gives "0-0".
     */
    public String getScoreBoard () {

        // This local variable shadows the field and is built from the context, so the score is
        // read through a separate DatabaseHelper instance rather than the one given to the
        // constructor.
        DatabaseHelper db = new DatabaseHelper(context);
        List<StatisticsViewModel> goals = db.getGoalStatistics(match.getId());
        int opponentGoals = 0;
        int myGoals = 0;
        for(StatisticsViewModel goal : goals) {
            // Values are summed rather than rows counted, so a single row with value 2 adds two
            // goals to that side.
            if (goal.getPlayerId() == Player.OPPONENT_ID) {
                opponentGoals += goal.getValue();
            } else {
                myGoals += goal.getValue();
            }
        }

        String scoreBoardValue;
        // The home flag decides which total comes first. The own team is written first only when
        // the match is at home.
        if(match.isAtHome()) {
            scoreBoardValue = myGoals + "-" + opponentGoals;
        } else {
            scoreBoardValue = opponentGoals + "-" + myGoals;
        }

        return scoreBoardValue;
    }

    /**
     * Single-column list with one left-aligned row for each name returned by getLineUp for the
     * match. The section starts collapsed, and its title keeps the icon-swapping listener.
     */
    public LinearLayout getLineUp () {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        final TableLayout tableLayout = new TableLayout(context);

        TextView titleTextView = getTextViewTitle(context.getString(R.string.view_statistics_line_up_title), tableLayout, false);

        linearLayout.addView(titleTextView);
        List<ViewStatisticsViewModel> statistics = db.getLineUp(match.getId());
        for(ViewStatisticsViewModel stat : statistics) {
            // The cell shows each returned row's name, using the same statistics style as the
            // other top-level tables.
            TextView dateTextView = getTextViewStatistics(stat.getName(), Gravity.LEFT);

            TableRow tableRow = getTableRowStatistics();
            tableRow.addView(dateTextView);
            tableLayout.addView(tableRow);
        }

        // Collapsed at start so its state matches the title's expand icon; an empty line-up leaves
        // the table with no rows at all.
        tableLayout.setVisibility(View.GONE);
        linearLayout.addView(tableLayout);

        return linearLayout;
    }
}
