package com.peltetra.footballpred;

public class ExtraMethods {

    /** The server's base address: the system property api.url when it is set, else the API's own. */
    public static final String API_URL = System.getProperty("api.url", "http://203.0.113.10/bap_api/");

    /**
     * Maps a one- or two-character integer string to a colour band 10 wide: "85" and up gives
     * bigger85, "72" between7565, "30" between3525. Values below 25, "", "-" and longer strings
     * such as "100" keep lower25.
     */
    public static int colorPicker(String preX){
        int colorResID = R.color.lower25;
        if (!preX.equals("") || !preX.isEmpty()) {
            if (!preX.equals("-")) {
                // Any one- or two-character value other than "-" must parse as an int; "-5" parses
                // and falls below 25.
                if (preX.length() < 3){
                    int preXInt = Integer.parseInt(preX);
                    if (preXInt >= 85){
                        colorResID = R.color.bigger85;
                    } else if (preXInt < 85 && preXInt >=75){
                        colorResID = R.color.between8575;
                    } else if (preXInt < 75 && preXInt >=65) {
                        colorResID = R.color.between7565;
                    } else if (preXInt < 65 && preXInt >=55) {
                        colorResID = R.color.between6555;
                    } else if (preXInt < 55 && preXInt >=45) {
                        colorResID = R.color.between5545;
                    } else if (preXInt < 45 && preXInt >=35) {
                        colorResID = R.color.between4535;
                    } else if (preXInt < 35 && preXInt >=25) {
                        colorResID = R.color.between3525;
                    }
                }
            }
        }
        return colorResID;
    }

    /**
     * Subtracts amount from a one- or two-character integer string, e.g. ("50", 2) gives "48"; "",
     * "-" and longer strings come back unchanged.
     */
    public static String valueDusur(String valueIn, int amount){
        String newValue = valueIn;
        if (!valueIn.equals("") || !valueIn.isEmpty()) {
            if (!valueIn.equals("-")) {
                if (valueIn.length() < 3) {
                    int newInt = Integer.parseInt(valueIn) - amount;
                    newValue = Integer.toString(newInt);
                }
            }
        }
        return newValue;
    }

    /**
     * Adds amount the same way, e.g. ("50", 4) gives "54". ("98", 4) gives "102", which has three
     * characters, so colorPicker then leaves it at lower25.
     */
    public static String valueYukselt(String valueIn, int amount){
        String newValue = valueIn;
        if (!valueIn.equals("") || !valueIn.isEmpty()) {
            if (!valueIn.equals("-")) {
                if (valueIn.length() < 3) {
                    int newInt = Integer.parseInt(valueIn) + amount;
                    newValue = Integer.toString(newInt);
                }
            }
        }
        return newValue;
    }
}
