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
 * Row adapter for the two-value list: each row shows date, flag, home and away team, and the
 * getUnder and getOver values in mp1 and mp2.
 */
public class Adapter2lu extends ArrayAdapter <Sport> {

    /**
     * Resource id 0 is passed because getView inflates its own row layout, so ArrayAdapter's
     * default row view is never used.
     */
    public Adapter2lu(Context context, ArrayList<Sport> sport) {
        super(context, 0, sport);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Check if an existing view is being reused, otherwise inflate the view
        View listItemView = convertView;
        // A recycled row still holds the previous match's text, colours and flag, so every field
        // below is set on each call, not only after inflating.
        if (listItemView == null) {
            listItemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.list_item_2li, parent, false);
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

        // Get the under value
        String under = currentMatch.getUnder();

        // Get the over value
        String over = currentMatch.getOver();

        // Find the views in the list item layout
        ImageView flagIcon = listItemView.findViewById(R.id.mcountry);
        TextView dateTextView = listItemView.findViewById(R.id.mtime);
        TextView homeTextView = listItemView.findViewById(R.id.mhome);
        TextView awayTextView = listItemView.findViewById(R.id.maway);
        TextView underTextView = listItemView.findViewById(R.id.mp1);
        TextView overTextView = listItemView.findViewById(R.id.mp2);

        // The flag file name is the country string as received, followed by ".png".
        String flagUrl = ExtraMethods.API_URL + "flags/" + pcountry + ".png";

        // Picasso cancels any earlier load into the same ImageView, so a recycled row does not end
        // up with the flag of the match it showed before.
        Picasso.get().load(flagUrl).into(flagIcon);

        dateTextView.setText(pdate);
        homeTextView.setText(phome);
        awayTextView.setText(paway);
        // The background comes from the same string that is shown, e.g. "72" gets the between7565
        // colour.
        underTextView.setBackgroundResource(ExtraMethods.colorPicker(under));
        underTextView.setText(under);
        overTextView.setBackgroundResource(ExtraMethods.colorPicker(over));
        overTextView.setText(over);

        return listItemView;
    }
}
