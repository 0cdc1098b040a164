package com.peltetra.footballpred;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class Fragment1x2 extends Fragment {

    /** Various views*/
    Spinner mSpinner;
    /**
     * Spinner entries: a blank first entry, then the server's dates in the order received.
     */
    ArrayList<String> mDates;
    private ListView mListview;
    private TextView mEmptyStateTextView;

    /** defines request queue */
    private RequestQueue mQueue;
    /** The latest selected date's request */
    private Request<JSONArray> mDateRequest;

    public Fragment1x2() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_1x2, container, false);

        // Find a reference to the {@link ListView} in the layout
        mListview = view.findViewById(R.id.list);

        // Add a Volley request queue
        mQueue = VolleySingleton.getInstance(getActivity().getApplicationContext()).getRequestQueue();

        //Spinner content
        mDates = new ArrayList<>();
        // The blank entry stays at position 0; selecting it passes "" to SelectedDateMatches.
        mDates.add("");

        mSpinner = view.findViewById(R.id.dates);
        // The dates arrive asynchronously, so the spinner has no adapter, and fires no selection
        // events, until this request succeeds.
        LoadSpinnerDatesData(view);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedDate;
                // getItemAtPosition returns null when there is no adapter or no selection
                // (position -1); the empty view then shows no_data.
                if (mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()) == null) {
                    mEmptyStateTextView.setText(R.string.no_data);
                } else {
                    // The selected item's text is appended to the request path as the date.
                    selectedDate = mSpinner.getItemAtPosition(mSpinner.getSelectedItemPosition()).toString();
                    SelectedDateMatches(selectedDate);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // With nothing selected the list falls back to the request without a date.
                TodayMatches();
            }
        });

        // Get a reference to the ConnectivityManager to check state of network connectivity
        ConnectivityManager connMgr = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // It can be assigned after the listener is set because the listener and every Volley
        // callback run on the main thread after onCreateView returns.
        mEmptyStateTextView = view.findViewById(R.id.empty_view);
        mListview.setEmptyView(mEmptyStateTextView);

        // Get details on the currently active default data network
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // If there is a network connection, excecute Json Array request
        if (networkInfo != null && networkInfo.isConnected()) {
            // Only this first request depends on connectivity; the dates request above is sent
            // either way.
            TodayMatches();
        } else {
            // Offline, no response callback will ever hide the loading indicator, so it is hidden
            // here.
            View loadingIndicator = view.findViewById(R.id.loading_indicator);
            loadingIndicator.setVisibility(View.GONE);

            mEmptyStateTextView.setText(R.string.no_internet_connection);
        }
        return view;
    }

    public void LoadSpinnerDatesData(View view) {
        String requestUrl = ExtraMethods.API_URL + "bahis_example_dates";
        // The spinner adapter is set only after every date has been parsed; a JSONException
        // part-way leaves the spinner without an adapter, and a network error is only logged.
        final JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET,
                requestUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject dateValues = response.getJSONObject(i);
                        mDates.add(dateValues.getString("date"));
                    }
                    mSpinner.setAdapter(new ArrayAdapter(view.getContext(), android.R.layout.simple_list_item_1, mDates));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
            }
        });

        mQueue.add(jsonArrayRequest);
    }


    public void SelectedDateMatches(String selectedDate) {
        String requestUrl = ExtraMethods.API_URL + "bahis_example_date/" + selectedDate;
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                requestUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Once the user has left the screen the fragment has no view to show the answer in.
                if (getView() == null) {
                    return;
                }
                //Hide the loading indicator
                View loadingIndicator = getView().findViewById(R.id.loading_indicator);
                loadingIndicator.setVisibility(View.GONE);

                Log.v("RESPONSE Selected Date", String.valueOf(response));
                // Create an {@link Sport Adapter} whose data source is a list of {
                // @link Sport}s. The adapter knows how to create list items for each item
                // in the list.
                ArrayList<Sport> sport = extractFeaturefromJson(response);


                // Each response gets a new adapter, replacing the list shown before.
                Adapter3lu adapter = new Adapter3lu(getActivity().getApplicationContext(), sport);

                // Set the adapter on the {@link ListView}
                // so the list can be populated in the user interface
                mListview.setAdapter(adapter);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mEmptyStateTextView.setText(R.string.no_data);

                error.printStackTrace();
            }
        });
        // Only the latest selected date's answer may fill the list.
        if (mDateRequest != null) {
            mDateRequest.cancel();
        }
        mDateRequest = mQueue.add(request);
    }

    public void TodayMatches(){
        String requestUrl = ExtraMethods.API_URL + "bahis_example";
        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET,
                requestUrl, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Once the user has left the screen the fragment has no view to show the answer in.
                if (getView() == null) {
                    return;
                }
                //Hide the loading and show no data found
                View loadingIndicator = getView().findViewById(R.id.loading_indicator);
                loadingIndicator.setVisibility(View.GONE);

                Log.v("RESPONSE Today Matches", String.valueOf(response));

                // An empty array leaves the list empty, so the empty view set in onCreateView
                // shows no_data.
                if(response.length() <= 0){
                    mEmptyStateTextView.setText(R.string.no_data);
                }else {

                    // Create an {@link Sport Adapter} whose data source is a list of {
                    // @link Sport}s. The adapter knows how to create list items for each item
                    // in the list.
                    ArrayList<Sport> sport = extractFeaturefromJson(response);


                    Adapter3lu adapter = new Adapter3lu(getActivity().getApplicationContext(), sport);

                    // Set the adapter on the {@link ListView}
                    // so the list can be populated in the user interface
                    mListview.setAdapter(adapter);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mEmptyStateTextView.setText(R.string.no_data);

                error.printStackTrace();
            }
        });

        mQueue.add(request);
    }

    /**
     * Parses match objects into Sport rows, lowering pre1 and pre2 by 2 and raising prex by 4,
     * e.g. "40" becomes "38" and "30" becomes "34"; under and over stay as received. Every key
     * must be present and id must be an int.
     */
    public static ArrayList<Sport> extractFeaturefromJson(JSONArray sportJSON) {

        // create an empty ArrayList that we can start adding matches to
        ArrayList<Sport> sport = new ArrayList<>();

        // Try to parse the JSON response. If there's a problem with the way the JSON
        // is formatted, a JSONException exception object will be thrown.
        try {
            // build up a list of Sport objects with the corresponding data

            for (int i = 0; i < sportJSON.length(); i++) {
                // A JSONException ends the loop, but the matches parsed before it are still
                // returned: a bad item k yields items 0 to k-1.
                JSONObject matches = sportJSON.getJSONObject(i);
                int id = matches.getInt("id");
                String date = matches.getString("date");
                String country = matches.getString("country");
                String home = matches.getString("home");
                String away = matches.getString("away");
                String pre1 = ExtraMethods.valueDusur(matches.getString("pre1"), 2);
                String prex = ExtraMethods.valueYukselt(matches.getString("prex"), 4);
                String pre2 = ExtraMethods.valueDusur(matches.getString("pre2"), 2);
                String under = matches.getString("under");
                String over = matches.getString("over");

                Sport matchesInfo = new Sport(id, date, country, home, away, pre1, prex, pre2,under, over);
                sport.add(matchesInfo);
            }


        } catch (JSONException e) {
            // If an error is thrown when executing any of the above statements in the "try" block,
            // catch the exception here, so the app doesn't crash. Print a log message
            // with the message from the exception.
            Log.e("QueryUtils", "Problem parsing the JSON results", e);
        }

        // Return the list of matches
        return sport;
    }


}
