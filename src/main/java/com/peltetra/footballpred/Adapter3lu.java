package com.peltetra.footballpred;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Row adapter for the three-value list: date, flag, teams and the getPre1, getPreX and getPre2
 * values in mp1, mp2 and mp3.
 */
public class Adapter3lu extends ArrayAdapter <Sport> {

    public Adapter3lu(Context context, ArrayList<Sport> sport) {
        // Resource id 0 is passed because getView inflates its own row layout, so ArrayAdapter's
        // default row view is never used.
        super(context, 0, sport);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        View listItemView = convertView;
        // A recycled row keeps the previous match's text, colours and flag, so every field below
        // is set on each call.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_3lu, parent, false);
        }

        // Get the object located at this position in the list
        Sport currentMatch = getItem(position);

        // Get the date
        String pdate = currentMatch.getDate();

        // Get the country used for the flag
        String pcountry = currentMatch.getCountry();

        // Get the home team
        String phome = currentMatch.getHome();

        // Get the away team
        String paway = currentMatch.getAway();

        // Get the 1 prediction
        String pre1 = currentMatch.getPre1();

        // Get the x prediction
        String prex = currentMatch.getPreX();

        // Get the 2 prediction
        String pre2 = currentMatch.getPre2();


        // Find the views in the list item layout
        ImageView flagIcon = listItemView.findViewById(R.id.mcountry);
        TextView dateTextView = listItemView.findViewById(R.id.mtime);
        TextView homeTextView = listItemView.findViewById(R.id.mhome);
        TextView awayTextView = listItemView.findViewById(R.id.maway);
        TextView pre1TextView = listItemView.findViewById(R.id.mp1);
        TextView prexTextView = listItemView.findViewById(R.id.mp2);
        TextView pre2TextView = listItemView.findViewById(R.id.mp3);


        // The flag file name is the country string as received, followed by ".png".
        String flagUrl = ExtraMethods.API_URL + "flags/" + pcountry + ".png";

        // Picasso cancels any earlier load into the same ImageView, so a recycled row never keeps
        // a stale flag.
        Picasso.get().load(flagUrl).into(flagIcon);

        dateTextView.setText(pdate);
        homeTextView.setText(phome);
        awayTextView.setText(paway);
        // Each value is coloured from the string it shows; "-", an empty value or a
        // three-character value gets the lower25 background.
        pre1TextView.setBackgroundResource(ExtraMethods.colorPicker(pre1));
        pre1TextView.setText(pre1);
        prexTextView.setBackgroundResource(ExtraMethods.colorPicker(prex));
        prexTextView.setText(prex);
        pre2TextView.setBackgroundResource(ExtraMethods.colorPicker(pre2));
        pre2TextView.setText(pre2);

        return listItemView;
    }
}
