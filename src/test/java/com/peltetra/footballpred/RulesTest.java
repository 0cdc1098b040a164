/*
 * Pins the pure rules under the app's rows: the value bands of ExtraMethods.colorPicker, the moves
 * made by valueDusur and valueYukselt, and how each fragment's extractFeaturefromJson adjusts its
 * values and handles a bad match.
 */
package com.peltetra.footballpred;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the rows rest on: ExtraMethods' bands and adjustments, and the fragments' parsing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    static {
        // Api sets api.url before ExtraMethods first loads in the sandbox that the test classes share.
        Api.ANSWERS.clear();
    }

    /**
     * %s fills the id, so a quoted "x" makes that match's id a string instead of a number.
     */
    private static final String MATCH = "{\"id\":%s,\"date\":\"d\",\"country\":\"c\",\"home\":\"h\","
            + "\"away\":\"a\",\"pre1\":\"50\",\"prex\":\"50\",\"pre2\":\"50\",\"under\":\"50\",\"over\":\"50\"}";

    @Test
    public void colorPickerBandsChangeAtTheirEdges() {
        // The bands are tested at both edges, e.g. 85 is bigger85 and 84 is between8575, down to
        // 25 in between3525 and 24 in lower25. "-5", "-", "" and "100" all fall in lower25, while
        // 99 is bigger85.
        String[] values = {"99", "85", "84", "75", "74", "65", "64", "55", "54", "45", "44", "35", "34",
                "25", "24", "-5", "-", "", "100"};
        int[] colors = {R.color.bigger85, R.color.bigger85, R.color.between8575, R.color.between8575,
                R.color.between7565, R.color.between7565, R.color.between6555, R.color.between6555,
                R.color.between5545, R.color.between5545, R.color.between4535, R.color.between4535,
                R.color.between3525, R.color.between3525, R.color.lower25, R.color.lower25,
                R.color.lower25, R.color.lower25, R.color.lower25};
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], colors[i], ExtraMethods.colorPicker(values[i]));
        }
    }

    @Test
    public void valuesMoveByTheGivenAmountAndOthersPassUnchanged() {
        // 50 lowered by 2 gives 48, and 98 raised by 4 gives 102. "-", "" and "100" come back as
        // they were.
        assertEquals("48", ExtraMethods.valueDusur("50", 2));
        assertEquals("102", ExtraMethods.valueYukselt("98", 4));
        for (String unchanged : new String[] {"-", "", "100"}) {
            assertEquals(unchanged, ExtraMethods.valueDusur(unchanged, 2));
            assertEquals(unchanged, ExtraMethods.valueYukselt(unchanged, 2));
        }
    }

    @Test
    public void eachFragmentAdjustsItsOwnValuesAndStopsAtABadMatch() throws JSONException {
        // The match with id "x" sits between two good ones. A result size of 1 shows that parsing
        // keeps the first match and drops the rest from the bad one on.
        JSONArray matches = new JSONArray("[" + String.format(MATCH, 1) + "," + String.format(MATCH, "\"x\"")
                + "," + String.format(MATCH, 3) + "]");
        ArrayList<Sport> oneXTwo = Fragment1x2.extractFeaturefromJson(matches);
        ArrayList<Sport> underOver = FragmentUO.extractFeaturefromJson(matches);
        assertEquals(1, oneXTwo.size());
        assertEquals(1, underOver.size());
        Sport sport = oneXTwo.get(0);
        // 1X2 moves pre1 and pre2 down by 2 and prex up by 4 (50 to 48, 54, 48), and leaves under
        // and over alone. Under/Over moves under down by 2 and over up by 2 (50 to 48, 52).
        assertEquals("48 54 48 50 50", String.join(" ", sport.getPre1(), sport.getPreX(), sport.getPre2(),
                sport.getUnder(), sport.getOver()));
        sport = underOver.get(0);
        assertEquals("50 50 50 48 52", String.join(" ", sport.getPre1(), sport.getPreX(), sport.getPre2(),
                sport.getUnder(), sport.getOver()));
    }
}
