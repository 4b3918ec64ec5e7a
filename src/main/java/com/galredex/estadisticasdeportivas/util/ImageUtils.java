package com.galredex.estadisticasdeportivas.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galredex.estadisticasdeportivas.R;

public class ImageUtils {

    /**
     * The number of round_clarity colours that ids cycle through.
     */
    private static final int NUMBER_OF_CLARITY_COLORS = 5;

    public static int BORDER_OF_RECTANGLE_IMAGE_TEXT = 4;
    public static int FONT_SIZE_OF_RECTANGLE_IMAGE_TEXT = 50;

    public Bitmap cropCenterImage(Bitmap srcBmp) {
        Bitmap dstBmp;

        Matrix matrix = new Matrix();

        // A square of side min(width, height) is cut from the centre. For 400x300, x = 200 - 150 =
        // 50, giving 300x300.
        if (srcBmp.getWidth() >= srcBmp.getHeight()) {

            dstBmp = Bitmap.createBitmap(
                    srcBmp,
                    srcBmp.getWidth() / 2 - srcBmp.getHeight() / 2,
                    0,
                    srcBmp.getHeight(),
                    srcBmp.getHeight()
            );

        } else {

            dstBmp = Bitmap.createBitmap(
                    srcBmp,
                    0,
                    srcBmp.getHeight() / 2 - srcBmp.getWidth() / 2,
                    srcBmp.getWidth(),
                    srcBmp.getWidth()
            );
        }

        return dstBmp;
    }

    /**
     * Returns the number of color given a competition
     *
     * @param competitionId
     * @param numberOfClarityColors
     * @return
     */
    public static int getColorOfTextDrawable(long competitionId, int numberOfClarityColors) {

        // Returns a colour resource id, not a colour value, so callers must resolve it with
        // getColor.
        int color;

        // Remainder 0 maps to round_clarity_5 and 1–4 to round_clarity_1–4. For example, id 7
        // gives 2, which maps to round_clarity_2. Negative ids give negative remainders and fall
        // to round_clarity_5.
        long res = competitionId % numberOfClarityColors;

        if (res == 0)
            color = R.color.round_clarity_5;
        else if (res == 1)
            color = R.color.round_clarity_1;
        else if (res == 2)
            color = R.color.round_clarity_2;
        else if (res == 3)
            color = R.color.round_clarity_3;
        else if (res == 4)
            color = R.color.round_clarity_4;
        else
            color = R.color.round_clarity_5;

        return color;
    }

    /**
     * Get the initials of a String
     * Ex: "real club" -> "rc"
     * @param text
     * @return
     */
    public static String getInitialsForTextDrawable(String text) {

        String res = "";

        if (text != null) {

            // The trimmed text is split on runs of spaces and only the first two parts are used:
            // "real club deportivo" gives "rc", and so does "real  club". Null text gives "".
            String[] partsOfString = text.trim().split(" +");

            if (partsOfString.length == 1)
                res = partsOfString[0].substring(0, 1);
            else {
                for (int i = 0; i < 2; i++) {
                    String part = partsOfString[i];
                    res = res.concat(part.substring(0, 1));
                }
            }
        }

        return res;
    }

    /**
     * Generates a text drawable to show the result of a match. The result can be two numbers or a number by its opponent
     *
     * @param context
     * @param result
     * @param playAtHome
     * @return
     */
    public static TextDrawable getTextDrawableForResult(Context context, String result, boolean playAtHome) {
        TextDrawable mTextDrawable;

        // The result must be "home-away" with two integers, e.g. "3-1". Any other form throws.
        // Away from home, "3-1" means 1 for us against 3, which takes the lose colour.
        String[] splitResult = result.split("-");
        int myResult, opponentResult;
        int color;

        if (playAtHome) {
            myResult = Integer.parseInt(splitResult[0]);
            opponentResult = Integer.parseInt(splitResult[1]);
        } else {
            myResult = Integer.parseInt(splitResult[1]);
            opponentResult = Integer.parseInt(splitResult[0]);
        }

        if (myResult > opponentResult)
            color = context.getResources().getColor(R.color.win_result);
        else if (myResult < opponentResult)
            color = context.getResources().getColor(R.color.lose_result);
        else
            color = context.getResources().getColor(R.color.draw_result);

        mTextDrawable = TextDrawable.builder()
                .beginConfig()
                .withBorder(BORDER_OF_RECTANGLE_IMAGE_TEXT)
                .fontSize(FONT_SIZE_OF_RECTANGLE_IMAGE_TEXT)
                .endConfig()
                .buildRect(result, color);

        return mTextDrawable;
    }

    /**
     * Genera un drawable de texto redondo
     *
     * @param text
     * @param idText
     * @return
     */
    public static TextDrawable getRoundTextDrawable(Context context, String text, long idText) {
        TextDrawable mTextDrawable;

        mTextDrawable = TextDrawable.builder()
                .beginConfig()
                .withBorder(4)
                .endConfig()
                .buildRound(getInitialsForTextDrawable(text), context.getResources().getColor(getColorOfTextDrawable(idText, NUMBER_OF_CLARITY_COLORS)));

        return mTextDrawable;
    }
}
