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
    MaterialSpinner brandslist, brandsmodel, transmission, cyear;
    String[] brandsarray, brand_models_name, brand_models_id, brandid, years;
    String catid = "NIL", sizeid = "NIL";
    ArrayList<Country> country = new ArrayList<>();
    ArrayList<City> city = new ArrayList<>();
    String URL;
    HomeScreen home;
    SharedPreferenceSingleTon preferenceSingleTon;
    TextView titleTxt, countryTxt, cityTxt, countryedt, cityEdt;
    Typeface fontStyle;
    String selected_city, selected_country;
    ListView dilistview;

    public void ChooseCountry(Activity context) {

        this.context = context;
        dialog = new Dialog(context);
        home = new HomeScreen();
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        progress = new ProgressBarHandler(context);

        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);

        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            dialog.setContentView(R.layout.arabic_dialog_countrychooser);
        } else {
            dialog.setContentView(R.layout.dialog_countrychooser);
        }
        dialog.getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        save = (Button) dialog.findViewById(R.id.save);
        brandslist= (MaterialSpinner) dialog.findViewById(R.id.cbrand);
        brandsmodel = (MaterialSpinner) dialog.findViewById(R.id.cmodel);

        titleTxt = (TextView) dialog.findViewById(R.id.title);
        countryTxt = (TextView) dialog.findViewById(R.id.countryLbl);
        cityTxt  = (TextView) dialog.findViewById(R.id.cityLbl);
        countryedt = (TextView) dialog.findViewById(R.id.country);
        cityEdt = (TextView) dialog.findViewById(R.id.cityEdt);
        fontStyle = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans_Regular.ttf");
        titleTxt.setTypeface(fontStyle);
        countryTxt.setTypeface(fontStyle);
        cityTxt.setTypeface(fontStyle);

        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            brandsmodel.setItems("اختر مدينة");
        } else {
            brandsmodel.setItems("Select City");
        }

        GetallCountries(context);

        brandslist.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    int bid = Integer.parseInt(brandid[Arrays.asList(brandsarray).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(bid)+"IS BRAND ID");
                    catid = String.valueOf(bid);
                    sizeid = "NIL";
                    GetallCities(catid, context);
                    selected_country = item;
                    selected_city = preferenceSingleTon.getSavedCity();
                } else {
                    catid = "NIL";
                    Toast.makeText(context, "Choose a Country", Toast.LENGTH_SHORT).show();
                }
            }
        });

        brandslist.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                if (catid.equals("NIL")) {
                    catid = "NIL";
                } else {
                    sizeid = preferenceSingleTon.getCityID();
                    selected_city = preferenceSingleTon.getSavedCity();
                }
            }
        });


        brandsmodel.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, String item) {
                if (position != 0) {
                    int cbid = Integer.parseInt(brand_models_id[Arrays.asList(brand_models_name).indexOf(item)]);
                    Log.i("SELECTED", String.valueOf(cbid)+"IS MODEL ID");
                    sizeid = String.valueOf(cbid);
                    selected_city = item;

                } else {
                    sizeid = "NIL";
                }
            }
        });

        brandsmodel.setOnNothingSelectedListener(new MaterialSpinner.OnNothingSelectedListener() {
            @Override
            public void onNothingSelected(MaterialSpinner spinner) {
                if (sizeid.equals("NIL")) {
                    sizeid = "NIL";
                } else {
                    sizeid = preferenceSingleTon.getCityID();
                    selected_city = preferenceSingleTon.getSavedCity();
                }
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!catid.equals("NIL") && !sizeid.equals("NIL")) {
                    dialog.dismiss();
                    preferenceSingleTon.setFirstUsage("DONE");
                    preferenceSingleTon.setCityID(sizeid);
                    preferenceSingleTon.setCountryID(catid);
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

    private void GetallCities(String catid, Activity context) {

        progress.show();
        AsyncHttpClient get_cities = new AsyncHttpClient();
        RequestParams p = new RequestParams();
        p.add("country_id", catid);
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            URL = "https://app-service.example/webservice_arabic/all_city.php";
        } else {
            URL = "https://app-service.example/webservices/all_city.php";
        }
        get_cities.post(context, URL, p, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsedealer = new String(responseBody);
                Log.i("SELECTED", responsedealer);
                Parse_Cities(responsedealer);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Inflate_Cities2();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                city = new ArrayList<>();
                Toast.makeText(context, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void inflateCities() {
        for (int i = 0; i < city.size(); i++) {
            if (city.get(i).getCityId().equals(preferenceSingleTon.getCityID())) {
                cityEdt.setText(city.get(i).getCityName());
                selected_city = city.get(i).getCityName();
                sizeid = city.get(i).getCityId();
            }
        }
    }

    private void Parse_Cities(String responsedealer) {
        try {
            JSONObject job = new JSONObject(responsedealer);
            if (job.has("City")) {
                JSONArray dealerModal = job.getJSONArray("City");
                Gson gson2 = new Gson();
                Type collectionType2 = new TypeToken<List<City>>() {
                }.getType();
                city = gson2.fromJson(dealerModal.toString(), collectionType2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void Inflate_Cities2() {
        progress.hide();
        brand_models_name = new String[city.size()+1];
        brand_models_id = new String[city.size()+1];
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            brand_models_name[0] = "اختر مدينة";
        } else {
            brand_models_name[0] = "Select City";
        }
        brand_models_id[0] = "NIL";
        for (int i = 0; i < city.size(); i++) {
            brand_models_name[i+1] = city.get(i).getCityName();
            brand_models_id[i+1] = city.get(i).getCityId();
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                brandsmodel.setItems(brand_models_name);

                // Preselect the previously saved city, matched by name or id
                if (preferenceSingleTon.getSavedCity()!=null && !preferenceSingleTon.getSavedCity().equals("")) {
                    int spinnerPosition = 0;
                    for(int i=0; i<city.size(); i++)
                    {
                        if(city.get(i).getCityName().equals(preferenceSingleTon.getSavedCity())|| city.get(i).getCityId().equals(preferenceSingleTon.getCityID()))
                        {
                            spinnerPosition = i+1;
                            sizeid = city.get(i).getCityId();
                            selected_city = city.get(i).getCityName();
                            break;
                        }
                        else
                        {
                            spinnerPosition=0;
                        }
                    }

                    brandsmodel.setSelectedIndex(spinnerPosition);
                }

            }
        });
    }


    private void GetallCountries(Activity context) {
        progress.show();
        AsyncHttpClient get_brands = new AsyncHttpClient();
        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
            URL = "https://app-service.example/webservice_arabic/all_country.php";
        } else {
            URL = "https://app-service.example/webservices/all_country.php";
        }
        get_brands.get(context, URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responsedealer = new String(responseBody);
                Log.i("SELECTED", responsedealer);
                Parse_Countries(responsedealer);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                Inflate_Countries();
            }

            private void Inflate_Countries() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.hide();
                        brandsarray = new String[country.size() + 1];
                        brandid = new String[country.size() + 1];
                        if ((preferenceSingleTon.getLanguage().equals("Arabic"))) {
                            brandsarray[0] = "اختر البلد";
                        } else {
                            brandsarray[0] = "Choose Country";
                        }
                        brandid[0] = "NIL";

                        for (int i = 0; i < country.size(); i++) {
                            brandsarray[i + 1] = country.get(i).getCounrtyName();
                            brandid[i + 1] = country.get(i).getCounrtyId();
                        }
                        brandslist.setItems(brandsarray);

                        // Preselect the previously saved country and load its cities
                        if (preferenceSingleTon.getSavedCountry()!=null && !preferenceSingleTon.getSavedCountry().equals("")) {
                            int spinnerPosition = 0;
                            for(int i=0; i<country.size(); i++)
                            {
                                if(country.get(i).getCounrtyName().equals(preferenceSingleTon.getSavedCountry())|| country.get(i).getCounrtyId().equals(preferenceSingleTon.getCountryID()))
                                {
                                    spinnerPosition = i+1;
                                    catid = country.get(i).getCounrtyId();
                                    selected_country = country.get(i).getCounrtyName();
                                    GetallCities(catid, context);
                                    break;
                                }
                                else
                                {
                                    spinnerPosition=0;
                                }
                            }

                            brandslist.setSelectedIndex(spinnerPosition);
                        }

                    }
                });
            }


            private void Parse_Countries(String responsedealer) {
                try {
                    JSONObject job = new JSONObject(responsedealer);
                    if (job.has("Country")) {
                        JSONArray dealerBrand = job.getJSONArray("Country");
                        Gson gson = new Gson();
                        Type collectionType = new TypeToken<List<Country>>() {
                        }.getType();
                        country = gson.fromJson(dealerBrand.toString(), collectionType);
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

    private void inflateCountries() {
        for (int i = 0; i < country.size(); i++) {
            if (country.get(i).getCounrtyId().equals(preferenceSingleTon.getCountryID())) {
                countryedt.setText(country.get(i).getCounrtyName());
                selected_country = country.get(i).getCounrtyName();
                catid = country.get(i).getCounrtyId();
                GetallCities(country.get(i).getCounrtyId(), context);
            }
        }
    }
}
