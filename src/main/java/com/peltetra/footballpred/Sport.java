package com.peltetra.footballpred;

/**
 * One match row: date, country (for the flag), home and away team, the 1X2 predictions pre1, prex
 * and pre2 (getPre1, getPreX, getPre2) and the under and over values (getUnder, getOver).
 */
public class Sport {

    private int mId;
    private String mDate;
    private String mCountry;
    private String mHome;
    private String mAway;
    private String mPre1;
    private String mPreX;
    private String mPre2;
    private String mUnder;
    private String mOver;

    public Sport(int id, String date, String country, String home, String away, String pre1,
                 String prex, String pre2, String under, String over) {
        mId = id;
        mDate = date;
        mCountry = country;
        mHome = home;
        mAway = away;
        mPre1 = pre1;
        mPreX = prex;
        mPre2 = pre2;
        mUnder = under;
        mOver = over;
    }

    public String getDate() {
        return mDate;
    }

    public String getCountry() {
        return mCountry;
    }

    public String getHome() {
        return mHome;
    }

    public String getAway() {
        return mAway;
    }

    public String getPre1() {
        return mPre1;
    }

    public String getPreX() {
        return mPreX;
    }

    public String getPre2() {
        return mPre2;
    }

    public String getUnder() {
        return mUnder;
    }

    public String getOver() {
        return mOver;
    }
}
