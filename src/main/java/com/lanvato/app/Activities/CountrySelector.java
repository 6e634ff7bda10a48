/*
 * Shows a modal dialog where the user picks a country and then a city, both lists coming from web
 * services, and stores the pair in shared preferences. ChooseCountry builds the dialog and starts
 * the country request. When that request finishes, the country spinner is filled, and a country
 * saved earlier is preselected and its cities are requested. Picking a country requests that
 * country's cities, which refill the city spinner. The listeners and network callbacks share
 * countryId, cityId and the selected names, with "NIL" meaning nothing chosen, and Save goes ahead
 * only once both ids are set.
 */
package com.lanvato.app.Activities;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Models.CityModel.City;
import com.lanvato.app.Models.CountriesModel.Country;
import com.lanvato.app.R;
import com.lanvato.app.Utils.ProgressBarHandler;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountrySelector {

    Activity context;
    Dialog dialog;
    ProgressBarHandler progress;
    Button save;
    MaterialSpinner countrySpinner, citySpinner, transmission, cyear;
    /**
     * Parallel arrays: index 0 holds the placeholder label and the id "NIL", and index i+1 holds
     * the name and id of list element i, so a spinner position maps straight to an id.
     */
    String[] countryNames, cityNames, cityIds, countryIds, years;
    /**
     * "NIL" marks no selection; Save refuses to proceed while either id still holds it.
     */
    String countryId = "NIL", cityId = "NIL";
    ArrayList<Country> country = new ArrayList<>();
    ArrayList<City> city = new ArrayList<>();
    /**
     * Shared by both requests and overwritten with the language-specific endpoint each time one
     * starts.
     */
    String URL;
    HomeScreen home;
    SharedPreferenceSingleTon preferenceSingleTon;
    TextView titleTxt, countryTxt, cityTxt, countryedt, cityEdt;
    Typeface fontStyle;
    /**
     * Names written to preferences alongside the ids when Save succeeds.
     */
    String selected_city, selected_country;
    ListView dilistview;

    /**
     * The Activity passed in is kept for toasts, UI-thread posts and the final recreate. Touching
     * outside does not close the dialog, so the shown code closes it only through a successful
     * Save.
     */
    public void ChooseCountry(Activity context) {

        this.context = context;
        dialog = new Dialog(context);
        home = new HomeScreen();
        // requestFeature has to run before setContentView, because Android rejects window features
        // requested after content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        progress = new ProgressBarHandler(context);

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);

        // The Arabic layout is used only when the stored language equals "Arabic" exactly; any
        // other value gets the default layout.
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            dialog.setContentView(R.layout.arabic_dialog_countrychooser);
        } else {
            dialog.setContentView(R.layout.dialog_countrychooser);
        }
        // Called after setContentView so the dialog spans the screen width while its height
        // follows the content.
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        save = (Button) dialog.findViewById(R.id.save);
        countrySpinner= (MaterialSpinner) dialog.findViewById(R.id.cbrand);
        citySpinner = (MaterialSpinner) dialog.findViewById(R.id.cmodel);

        titleTxt = (TextView) dialog.findViewById(R.id.title);
        countryTxt = (TextView) dialog.findViewById(R.id.countryLbl);
        cityTxt  = (TextView) dialog.findViewById(R.id.cityLbl);
        countryedt = (TextView) dialog.findViewById(R.id.country);
        cityEdt = (TextView) dialog.findViewById(R.id.cityEdt);
        fontStyle = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Regular.ttf");
        titleTxt.setTypeface(fontStyle);
        countryTxt.setTypeface(fontStyle);
        cityTxt.setTypeface(fontStyle);

        // Until cities arrive, the city spinner holds only its placeholder, so no real city can be
        // picked before a country is chosen.
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            citySpinner.setItems("اختر مدينة");
        } else {
            citySpinner.setItems("Select City");
        }

        // The request is asynchronous, so the country spinner is filled later by its callbacks,
        // not here.
        GetallCountries(context);

        countrySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                // Position 0 is the placeholder. For any other position, the item's name is looked
                // up in countryNames and the same index is read from countryIds. With names
                // [Choose Country, A, B] and ids [NIL, 5, 9], picking B gives index 2 and id 9.
                // With duplicate names, indexOf returns the first match, and parseInt throws if an
                // id is not numeric.
                if (position != 0) {
                    int selectedId = Integer.parseInt(countryIds[Arrays.asList(countryNames).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(selectedId)+"IS BRAND ID");
                    countryId = String.valueOf(selectedId);
                    // cityId is cleared so a city from the previous country cannot be saved with
                    // the new one. The city reply may set it again if the saved city appears in
                    // the new list.
                    cityId = "NIL";
                    GetallCities(countryId, context);
                    selected_country = item;
                    // selected_city falls back to the saved city name until the user picks a city.
                    selected_city = preferenceSingleTon.getSavedCity();
                } else {
                    countryId = "NIL";
                    Toast.makeText(context, "Choose a Country", Toast.LENGTH_SHORT).show();
                }
            }
        });

        countrySpinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                // With no country chosen nothing changes; otherwise the saved city id and name are
                // restored from preferences.
                if (countryId.equals("NIL")) {
                    countryId = "NIL";
                } else {
                    cityId = preferenceSingleTon.getCityID();
                    selected_city = preferenceSingleTon.getSavedCity();
                }
            }
        });


        citySpinner.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    // Same name-to-id lookup as the country spinner, using cityNames and cityIds.
                    int selectedId = Integer.parseInt(cityIds[Arrays.asList(cityNames).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(selectedId)+"IS MODEL ID");
                    cityId = String.valueOf(selectedId);
                    selected_city = item;

                } else {
                    cityId = "NIL";
                }
            }
        });

        citySpinner.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                // Mirrors the country spinner's handler: a "NIL" city stays unset, otherwise the
                // saved city id and name are restored.
                if (cityId.equals("NIL")) {
                    cityId = "NIL";
                } else {
                    cityId = preferenceSingleTon.getCityID();
                    selected_city = preferenceSingleTon.getSavedCity();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both ids must hold real values before anything is written. The five preference
                // writes follow the dismiss, and recreate then restarts the host activity.
                if (!countryId.equals("NIL") && !cityId.equals("NIL")) {
                    dialog.dismiss();
                    preferenceSingleTon.setFirstUsage("DONE");
                    preferenceSingleTon.setCityID(cityId);
                    preferenceSingleTon.setCountryID(countryId);
                    preferenceSingleTon.setSavedCity(selected_city);
                    preferenceSingleTon.setSavedCountry(selected_country);
                    context.recreate();
                } else {
                    Toast.makeText(context, "Choose Country & City", Toast.LENGTH_SHORT).show();
                }
            }
        });

        dialog.show();

    }

    /**
     * Posts country_id to the language-specific city endpoint. onSuccess parses the body into
     * city, and onFailure empties city and shows a toast. onFinish, which the library calls after
     * either outcome, rebuilds the city spinner, so after a failure only the placeholder remains.
     */
    private void GetallCities(String countryId, Activity context) {

        progress.show();
        AsyncHttpClient get_cities = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        p.add("country_id", countryId);
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            URL = "https://app-service.example/webservice_arabic/all_city.php";
        } else {
            URL = "https://app-service.example/webservices/all_city.php";
        }
        get_cities.post(context, URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i("SELECTED", response);
                Parse_Cities(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Inflate_Cities();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                city = new ArrayList<>();
                Toast.makeText(context, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For every city whose id equals the saved city id, shows its name in cityEdt and adopts its
     * id and name. With several matches the last one wins; with none, nothing changes.
     */
    private void inflateCities() {
        for (int i = 0; i < city.size(); i++) {
            if (city.get(i).getCityId().equals(preferenceSingleTon.getCityID())) {
                cityEdt.setText(city.get(i).getCityName());
                selected_city = city.get(i).getCityName();
                cityId = city.get(i).getCityId();
            }
        }
    }

    /**
     * Replaces city only when the object has a City array. A reply without that key, or one that
     * is not valid JSON, keeps the previous list.
     */
    private void Parse_Cities(String response) {
        try {
            JSONObject job = new JSONObject(response);
            if (job.has("City")) {
                JSONArray cities = job.getJSONArray("City");
                Gson gson = new Gson();
                Type collectionType = new TypeToken<List<City>>() {
                }.getType();
                city = gson.fromJson(cities.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the parallel arrays from the list, then updates the spinner on the UI thread.
     * Example: cities X (id 3) and Y (id 7) give names [Select City, X, Y] and ids [NIL, 3, 7].
     */
    private void Inflate_Cities() {
        progress.hide();
        cityNames = new String[city.size()+1];
        cityIds = new String[city.size()+1];
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            cityNames[0] = "اختر مدينة";
        } else {
            cityNames[0] = "Select City";
        }
        cityIds[0] = "NIL";
        for (int i = 0; i < city.size(); i++) {
            cityNames[i+1] = city.get(i).getCityName();
            cityIds[i+1] = city.get(i).getCityId();
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                citySpinner.setItems(cityNames);

                // Preselect the previously saved city, matched by name or id
                if (preferenceSingleTon.getSavedCity()!=null && !preferenceSingleTon.getSavedCity().equals("")) {
                    // The first city whose name matches the saved name, or whose id matches the
                    // saved id, wins, and its id and name become current. With saved city Y in the
                    // example above, position 2 is selected. If nothing matches, position 0 stays
                    // selected.
                    int spinnerPosition = 0;
                    for(int i=0; i<city.size(); i++)
                    {
                        if(city.get(i).getCityName().equals(preferenceSingleTon.getSavedCity())|| city.get(i).getCityId().equals(preferenceSingleTon.getCityID()))
                        {
                            spinnerPosition = i+1;
                            cityId = city.get(i).getCityId();
                            selected_city = city.get(i).getCityName();
                            break;
                        }
                        else
                        {
                            spinnerPosition=0;
                        }
                    }

                    citySpinner.setSelectedIndex(spinnerPosition);
                }

            }
        });
    }


    /**
     * Fetches the country list with a GET request. Parsing and spinner setup live inside the
     * handler, and onFinish runs Inflate_Countries whether or not the request succeeded.
     */
    private void GetallCountries(Activity context) {
        progress.show();
        AsyncHttpClient get_countries = new AsyncHttpClient();
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            URL = "https://app-service.example/webservice_arabic/all_country.php";
        } else {
            URL = "https://app-service.example/webservices/all_country.php";
        }
        get_countries.get(context, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i("SELECTED", response);
                Parse_Countries(response);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Inflate_Countries();
            }

            // Fills the country arrays on the UI thread with the same layout as the city arrays:
            // the placeholder at index 0 with the id "NIL", then one entry per country.
            private void Inflate_Countries() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.hide();
                        countryNames = new String[country.size() + 1];
                        countryIds = new String[country.size() + 1];
                        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
                            countryNames[0] = "اختر البلد";
                        } else {
                            countryNames[0] = "Choose Country";
                        }
                        countryIds[0] = "NIL";

                        for (int i = 0; i < country.size(); i++) {
                            countryNames[i + 1] = country.get(i).getCounrtyName();
                            countryIds[i + 1] = country.get(i).getCounrtyId();
                        }
                        countrySpinner.setItems(countryNames);

                        // Preselect the previously saved country and load its cities
                        if (preferenceSingleTon.getSavedCountry()!=null && !preferenceSingleTon.getSavedCountry().equals("")) {
                            // Matching stops at the first country with the saved name or id. A
                            // match also starts the city request for that country, so the city
                            // spinner fills without user action. With no match, the placeholder
                            // stays selected and no cities load.
                            int spinnerPosition = 0;
                            for(int i=0; i<country.size(); i++)
                            {
                                if(country.get(i).getCounrtyName().equals(preferenceSingleTon.getSavedCountry())|| country.get(i).getCounrtyId().equals(preferenceSingleTon.getCountryID()))
                                {
                                    spinnerPosition = i+1;
                                    countryId = country.get(i).getCounrtyId();
                                    selected_country = country.get(i).getCounrtyName();
                                    GetallCities(countryId, context);
                                    break;
                                }
                                else
                                {
                                    spinnerPosition=0;
                                }
                            }

                            countrySpinner.setSelectedIndex(spinnerPosition);
                        }

                    }
                });
            }


            // Like Parse_Cities, this replaces country only when the reply has a Country array.
            private void Parse_Countries(String response) {
                try {
                    JSONObject job = new JSONObject(response);
                    if (job.has("Country")) {
                        JSONArray countries = job.getJSONArray("Country");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Country>>() {
                        }.getType();
                        country = gson.fromJson(countries.toString(), collectionType);
                        Log.i("DEV:", String.valueOf(country.size()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }


        });

    }

    /**
     * For each country whose id equals the saved country id, shows its name in countryedt, adopts
     * its id and name, and requests its cities. Duplicate ids would start one request each.
     */
    private void inflateCountries() {
        for (int i = 0; i < country.size(); i++) {
            if (country.get(i).getCounrtyId().equals(preferenceSingleTon.getCountryID())) {
                countryedt.setText(country.get(i).getCounrtyName());
                selected_country = country.get(i).getCounrtyName();
                countryId = country.get(i).getCounrtyId();
                GetallCities(country.get(i).getCounrtyId(), context);
            }
        }
    }
}
