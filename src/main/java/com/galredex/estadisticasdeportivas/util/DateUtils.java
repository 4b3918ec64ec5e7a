package com.galredex.estadisticasdeportivas.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * HH is the 0–23 hour field, so afternoon times are told apart from morning ones.
     */
    private static String DATE_PATTERN = "dd-MM-yyyy HH:mm:ss";

    /**
     * Determina si una fecha es válida
     *
     * @param dateToValidate
     * @param dateFormat
     * @return true si la fecha es correcta, false en caso contrario
     */
    public boolean isThisDateValid(String dateToValidate, String dateFormat) {

        // A null input returns false without parsing.
        boolean result = false;

        if (dateToValidate != null) {

            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them over.
            sdf.setLenient(false);

            try {

                //if not valid, it will throw ParseException
                sdf.parse(dateToValidate);
                result = true;

            } catch (ParseException e) {

            }
        }

        return result;
    }

    /**
     * There is no zero padding: 7, 4, 21 gives "7/4/21".
     */
    public static String getDateFormatted(int day, int month, int year) {
        return day + "/" + month + "/" + year;
    }

    /**
     * Retorna la fecha actual
     *
     * @return
     */
    public static String getDateTime() {
        DateFormat df;
        Date date;

        df = new SimpleDateFormat(DATE_PATTERN);
        date = new Date();
        return df.format(date);
    }
}
