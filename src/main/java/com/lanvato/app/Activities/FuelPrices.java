/*
 * Shows current fuel prices and a price-history line chart for each of four fuels, fetched from
 * two web services. onCreate binds the views, hides the content behind a loading indicator, picks
 * the back button and title from the stored language, then starts both HTTP requests.
 * getPetrolPrice parses rate rows into fuelRate, fills four price rows with up, down or no-change
 * markers, and then reveals the content whether or not parsing succeeded. getGraph parses each
 * fuel's history into graph and passes positions 0 to 3 to the four chart builders. onClick then
 * switches which chart is visible and which fuel name is highlighted.
 */
package com.lanvato.app.Activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Models.FuelRate;
import com.lanvato.app.Models.GraphModel;
import com.lanvato.app.Models.GraphValue;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.wang.avi.AVLoadingIndicatorView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FuelPrices extends AppCompatActivity implements View.OnClickListener {
    /**
     * Endpoint for the current rate list read by getPetrolPrice; CHARTURL below feeds getGraph.
     * Each is requested once per onCreate.
     */
    String URL="https://fuelapp.example/webservices/fual_rate.php";
    String CHARTURL="https://fuelapp.example/webservices/graph.php";
    TextView fuelOne,fuelTwo,fuelThree,fuelFour,rateOne,rateTwo,rateThree,rateFour,
            priceDiffOne,priceDiffTwo,priceDiffThree,priceDiffFour,actionTitle;
    ImageView iconOne,iconTwo,iconThree,iconFour;
    LinearLayout mainLayout,back,backarab;
    /**
     * Filled only by getPetrolPrice's success handler, which appends without clearing. The rows
     * read positions 0 to 3, so the response must hold at least four objects, and any further
     * entries are ignored.
     */
    ArrayList<FuelRate> fuelRate=new ArrayList<>();
    AVLoadingIndicatorView avLoader;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * One GraphModel per fuel from the chart service, appended in response order. The four chart
     * builders read positions 0, 1, 2 and 3, and the gas labels use the same positions, so tab n
     * and chart n always describe the same fuel.
     */
    ArrayList<GraphModel> graph=new ArrayList<>();
    /**
     * A new list is assigned for every fuel while parsing, so each GraphModel keeps its own
     * history and does not share one list with the other fuels.
     */
    ArrayList<GraphValue> value;
    LineChartView chart,chartTwo,chartThree,chartFour;
    /**
     * Each chart builder overwrites this in turn. After getGraph finishes it refers to the fourth
     * chart's data, and no other method reads it.
     */
    private LineChartData lineData;

    TextView gasOne,gasTwo,gasThree,gasFour,gasTitle;
    LinearLayout layoutOne,layoutTwo,layoutThree,layoutFour,changeLayoutOne,changeLayoutTwo,changeLayoutThree,changeLayoutFour;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_prices);


        // The preference singleton is initialized with this context before getLanguage is read
        // below.
        preferenceSingleTon= SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);

        mainLayout= (LinearLayout) findViewById(R.id.graphLayout);
        chart = (LineChartView) findViewById(R.id.chart);
        chartTwo = (LineChartView) findViewById(R.id.chartTwo);
        chartThree = (LineChartView) findViewById(R.id.chartThree);
        chartFour = (LineChartView) findViewById(R.id.chartFour);
        actionTitle= (TextView) findViewById(R.id.pagetitle);

        fuelOne= (TextView) findViewById(R.id.gasNameOne);
        fuelTwo= (TextView) findViewById(R.id.gasNameTwo);
        fuelThree= (TextView) findViewById(R.id.gasNameThree);
        fuelFour= (TextView) findViewById(R.id.gasNameFour);
        rateOne= (TextView) findViewById(R.id.priceOne);
        rateTwo= (TextView) findViewById(R.id.priceTwo);
        rateThree= (TextView) findViewById(R.id.priceThree);
        rateFour= (TextView) findViewById(R.id.priceFour);
        priceDiffOne= (TextView) findViewById(R.id.changeOne);
        priceDiffTwo= (TextView) findViewById(R.id.changeTwo);
        priceDiffThree= (TextView) findViewById(R.id.changeThree);
        priceDiffFour= (TextView) findViewById(R.id.changeFour);

        iconOne= (ImageView) findViewById(R.id.iconOne);
        iconTwo= (ImageView) findViewById(R.id.iconTwo);
        iconThree= (ImageView) findViewById(R.id.iconThree);
        iconFour= (ImageView) findViewById(R.id.iconFour);

        gasOne= (TextView) findViewById(R.id.gasOne);
        gasTwo= (TextView) findViewById(R.id.gasTwo);
        gasThree= (TextView) findViewById(R.id.gasThree);
        gasFour= (TextView) findViewById(R.id.gasFour);

        back= (LinearLayout) findViewById(R.id.back);
        backarab= (LinearLayout) findViewById(R.id.back_button_arab);

        gasTitle= (TextView) findViewById(R.id.gasTitle);

        layoutOne= (LinearLayout) findViewById(R.id.gasLayoutOne);
        layoutTwo= (LinearLayout) findViewById(R.id.gasLayoutTwo);
        layoutThree= (LinearLayout) findViewById(R.id.gasLayoutThree);
        layoutFour= (LinearLayout) findViewById(R.id.gasLayoutFour);

        changeLayoutOne= (LinearLayout) findViewById(R.id.changeOneLayout);
        changeLayoutTwo= (LinearLayout) findViewById(R.id.changeTwoLayout);
        changeLayoutThree= (LinearLayout) findViewById(R.id.changeThreeLayout);
        changeLayoutFour= (LinearLayout) findViewById(R.id.changeFourLayout);

        avLoader= (AVLoadingIndicatorView) findViewById(R.id.avi);


        // The content stays hidden until the price request ends, because only getPetrolPrice's
        // callbacks hide the loader and show it. The charts may therefore fill in after the page
        // is already visible.
        mainLayout.setVisibility(View.GONE);
        avLoader.show();

        // Exact, case-sensitive match on the stored language. "Arabic" shows the Arabic back
        // button and an Arabic title; any other value shows the default back button and the
        // English title.
        if(preferenceSingleTon.getLanguage().equals("Arabic")) {
            backarab.setVisibility(View.VISIBLE);
            back.setVisibility(View.GONE);
            actionTitle.setText("أسعار الوقود");
        } else {
            backarab.setVisibility(View.GONE);
            back.setVisibility(View.VISIBLE);
            actionTitle.setText("Fuel Prices");
        }


        if (savedInstanceState == null) {
            new Bundle();
        }

        // Both requests start without waiting for each other, so their callbacks can arrive in
        // either order. That is harmless because each callback fills its own list and its own
        // views.
        getPetrolPrice();
        getGraph();


        // The name rows and the change rows share this handler, and onClick maps each pair to the
        // same chart.
        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);
        layoutFour.setOnClickListener(this);

        changeLayoutOne.setOnClickListener(this);
        changeLayoutTwo.setOnClickListener(this);
        changeLayoutThree.setOnClickListener(this);
        changeLayoutFour.setOnClickListener(this);

        // Both back buttons are wired, but the language branch above makes only one of them
        // visible.
        back.setOnClickListener(this);
        backarab.setOnClickListener(this);
    }

    /**
     * Fetches every fuel's price history. Each array element becomes a GraphModel with its oil
     * name and a list of price/date pairs, and the method then labels the four fuel tabs and
     * builds the four charts. It expects a JSON array of objects, each holding an "oil" string and
     * a "graph" array whose objects carry "price" and "added_on" strings.
     */
    private void getGraph() {
        AsyncHttpClient client =new AsyncHttpClient();
        client.get(CHARTURL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decodes the body with the platform default charset.
                String response=(new String(responseBody));
                try {
                    JSONArray jArray =new JSONArray(response);
                    for (int i =0; i<jArray.length();i++){
                        GraphModel model=new GraphModel();
                        JSONObject jobj=jArray.getJSONObject(i);
                        model.setOil(jobj.getString("oil"));
                        JSONArray jsonArray=jobj.getJSONArray("graph");

                        // The list must be assigned before the inner loop so this fuel's points
                        // are not appended to the previous fuel's list.
                        FuelPrices.this.value =new ArrayList<GraphValue>();
                        for (int j=0; j<jsonArray.length();j++){
                            GraphValue graphValue=new GraphValue();
                            JSONObject graphObj=jsonArray.getJSONObject(j);
                            graphValue.setPrice(graphObj.getString("price"));
                            graphValue.setAddedOn(graphObj.getString("added_on"));
                            FuelPrices.this.value.add(graphValue);

                        }
                        model.setGraph(FuelPrices.this.value);
                        graph.add(model);

                    }

                    // Reached only if the whole array parsed; a JSONException anywhere above skips
                    // the labels and all charts. Positions 0 to 3 must exist. The chart title
                    // starts on the first fuel so it matches the first tab's highlight.
                    gasOne.setText(graph.get(0).getOil());
                    gasTwo.setText(graph.get(1).getOil());
                    gasThree.setText(graph.get(2).getOil());
                    gasFour.setText(graph.get(3).getOil());
                    gasTitle.setText(graph.get(0).getOil());
                    generateChartData();
                    generateChartTwoData();
                    generateChartThreeData();
                    generateChartFourData();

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
     * Builds the fourth fuel's chart from graph position 3 in a green line. The steps match
     * generateChartData; only the source index and the target view differ.
     */
    private void generateChartFourData() {
        ArrayList<GraphValue> value=graph.get(3).getGraph();

        List<AxisValue> axisValues=new ArrayList<>();
        List<PointValue> values=new ArrayList<>();
        for (int i=0; i< value.size(); i++){
            String date=value.get(i).getAddedOn();
            String substr=date.substring(5,date.length());
            float price=Float.parseFloat(value.get(i).getPrice());
            values.add(new PointValue(i,price));
            axisValues.add(new AxisValue(i).setLabel(substr));
        }


        Line line=new Line(values);
        line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);
        List<Line> lines=new ArrayList<>();
        lines.add(line);
        lineData=new LineChartData(lines);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));
        chartFour.setLineChartData(lineData);

        chartFour.setViewportCalculationEnabled(false);

        // Set the max viewport and current viewport after the data.
        Viewport v=new Viewport(0,100,10,0);
        chartFour.setMaximumViewport(v);
        chartFour.setCurrentViewport(v);
        chartFour.setZoomType(ZoomType.HORIZONTAL);

    }

    /**
     * Builds the third fuel's chart from graph position 2 in a green line, using the same steps as
     * generateChartData.
     */
    private void generateChartThreeData() {
        ArrayList<GraphValue> value=graph.get(2).getGraph();

        List<AxisValue> axisValues=new ArrayList<>();
        List<PointValue> values=new ArrayList<>();
        for (int i=0; i< value.size(); i++){
            String date=value.get(i).getAddedOn();
            String substr=date.substring(5,date.length());
            float price=Float.parseFloat(value.get(i).getPrice());
            values.add(new PointValue(i,price));
            axisValues.add(new AxisValue(i).setLabel(substr));
        }


        Line line=new Line(values);
        line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);
        List<Line> lines=new ArrayList<>();
        lines.add(line);
        lineData=new LineChartData(lines);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));
        chartThree.setLineChartData(lineData);

        chartThree.setViewportCalculationEnabled(false);

        // Set the max viewport and current viewport after the data.
        Viewport v=new Viewport(0,100,10,0);
        chartThree.setMaximumViewport(v);
        chartThree.setCurrentViewport(v);
        chartThree.setZoomType(ZoomType.HORIZONTAL);

    }

    /**
     * Builds the second fuel's chart from graph position 1. It is the only builder that draws its
     * line in red; the other steps match generateChartData.
     */
    private void generateChartTwoData() {
        ArrayList<GraphValue> value=graph.get(1).getGraph();

        List<AxisValue> axisValues=new ArrayList<>();
        List<PointValue> values=new ArrayList<>();
        for (int i=0; i< value.size(); i++){
            String date=value.get(i).getAddedOn();
            String substr=date.substring(5,date.length());
            float price=Float.parseFloat(value.get(i).getPrice());
            values.add(new PointValue(i,price));
            axisValues.add(new AxisValue(i).setLabel(substr));
        }


        Line line=new Line(values);
        line.setColor(ChartUtils.COLOR_RED).setCubic(true);
        List<Line> lines=new ArrayList<>();
        lines.add(line);
        lineData=new LineChartData(lines);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));
        chartTwo.setLineChartData(lineData);

        chartTwo.setViewportCalculationEnabled(false);

        // Set the max viewport and current viewport after the data.
        Viewport v=new Viewport(0,100,10,0);
        chartTwo.setMaximumViewport(v);
        chartTwo.setCurrentViewport(v);
        chartTwo.setZoomType(ZoomType.HORIZONTAL);

    }

    /**
     * Turns the first fuel's history into one cubic line. Entry i becomes point (i, price) with an
     * x-axis label at i, so x is the list index rather than the date, and points are evenly spaced
     * in response order. Example: prices "1.25" then "1.30" give points (0, 1.25) and (1, 1.30),
     * labelled at x 0 and 1.
     */
    private void generateChartData() {
        ArrayList<GraphValue> value=graph.get(0).getGraph();

            List<AxisValue> axisValues=new ArrayList<>();
            List<PointValue> values=new ArrayList<>();


        for (int i=0; i< value.size(); i++){
            String date=value.get(i).getAddedOn();
            // Keeps the string from its sixth character onward. A ten-character value yields its
            // last five characters as the label; a value shorter than five characters throws
            // StringIndexOutOfBoundsException.
            String substr=date.substring(5,date.length());
            // Float.parseFloat ignores surrounding whitespace but throws NumberFormatException on
            // non-numeric text.
            float price=Float.parseFloat(value.get(i).getPrice());
            values.add(new PointValue(i,price));
                axisValues.add(new AxisValue(i).setLabel(substr));
        }


        // The point list and label list are built by the same index, so point i and label i always
        // line up.
        Line line=new Line(values);
        line.setColor(ChartUtils.COLOR_GREEN).setCubic(true);

        List<Line> lines=new ArrayList<>();
        lines.add(line);

        lineData=new LineChartData(lines);
        lineData.setAxisXBottom(new Axis(axisValues).setHasLines(true));
        // The Y axis draws grid lines and limits its labels to a width of three characters.
        lineData.setAxisYLeft(new Axis().setHasLines(true).setMaxLabelChars(3));


        chart.setLineChartData(lineData);
        // Automatic viewport calculation is switched off so the fixed rectangle below is kept
        // instead of bounds recomputed from the data.
        chart.setViewportCalculationEnabled(false);

        // Set the max viewport and current viewport after the data.
        Viewport v=new Viewport(0,100,10,0);
        // Viewport arguments are left, top, right, bottom, so the view spans x 0 to 10 and y 0 to
        // 100. Points past index 10 or priced above 100 lie outside the first view. Because the
        // same rectangle is also the maximum, zooming can only narrow within it.
        chart.setMaximumViewport(v);
        chart.setCurrentViewport(v);
        // Only horizontal zoom is allowed, so the y range stays fixed at 0 to 100 while the user
        // zooms along the dates.
        chart.setZoomType(ZoomType.HORIZONTAL);
    }

    /**
     * Fetches current rates as a JSON array of objects with string fields fuel, price, added_on,
     * changes and change_amound. The first four parsed entries fill the four price rows.
     */
    private void getPetrolPrice() {
        AsyncHttpClient client =new AsyncHttpClient();

        client.get(URL, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response=(new String(responseBody));
                try {
                    JSONArray jArray =new JSONArray(response);
                    for (int i =0; i<jArray.length();i++){
                        FuelRate rate=new FuelRate();
                        JSONObject jobj=jArray.getJSONObject(i);
                        rate.setFuel(jobj.getString("fuel"));
                        rate.setPrice(jobj.getString("price"));
                        rate.setAddedOn(jobj.getString("added_on"));
                        rate.setChanges(jobj.getString("changes"));
                        // The key is read exactly as "change_amound". If any key is missing,
                        // getString throws JSONException, which ends parsing with the earlier
                        // entries already appended to fuelRate.
                        rate.setChangeAmount(jobj.getString("change_amound"));

                        fuelRate.add(rate);
                    }

                    // Each row shows the name, price and change amount as received, without
                    // numeric formatting.
                    fuelOne.setText(fuelRate.get(0).getFuel());
                    rateOne.setText(fuelRate.get(0).getPrice());
                    priceDiffOne.setText(fuelRate.get(0).getChangeAmount());
                    String changeOne=fuelRate.get(0).getChanges();
                    // Status mapping: "decrement" shows the down arrow; "no change" hides the icon
                    // and replaces the amount with "0.0"; any other value shows the up arrow.
                    // Example: "increment" with amount "0.05" shows the up arrow next to "0.05".
                    if (changeOne.equals("decrement")){
                        iconOne.setImageResource(R.drawable.fuel_down_arrow);
                    }
                    else if (changeOne.equals("no change")){
                        iconOne.setVisibility(View.GONE);
                        // Overwrites the amount set above, so an unchanged fuel always reads 0.0
                        // whatever the service sent.
                        priceDiffOne.setText("0.0");
                    }
                    else {
                        iconOne.setImageResource(R.drawable.fuel_up_arrow);
                    }

                    // Second row, using the same status mapping as the first.
                    fuelTwo.setText(fuelRate.get(1).getFuel());
                    rateTwo.setText(fuelRate.get(1).getPrice());
                    priceDiffTwo.setText(fuelRate.get(1).getChangeAmount());
                    String changeTwo=fuelRate.get(1).getChanges();
                    if (changeTwo.equals("decrement")){
                        iconTwo.setImageResource(R.drawable.fuel_down_arrow);
                    }
                    else if (changeTwo.equals("no change")){
                        iconTwo.setVisibility(View.GONE);
                        priceDiffTwo.setText("0.0");
                    }
                    else {
                        iconTwo.setImageResource(R.drawable.fuel_up_arrow);
                    }

                    // Third row, using the same status mapping.
                    fuelThree.setText(fuelRate.get(2).getFuel());
                    rateThree.setText(fuelRate.get(2).getPrice());
                    priceDiffThree.setText(fuelRate.get(2).getChangeAmount());
                    String changeThree=fuelRate.get(2).getChanges();
                    if (changeThree.equals("decrement")){
                        iconThree.setImageResource(R.drawable.fuel_down_arrow);
                    }
                    else if (changeThree.equals("no change")){
                        iconThree.setVisibility(View.GONE);
                        priceDiffThree.setText("0.0");
                    }
                    else {
                        iconThree.setImageResource(R.drawable.fuel_up_arrow);
                    }

                    // Fourth row, using the same status mapping. A response with fewer than four
                    // entries throws IndexOutOfBoundsException at the first missing position.
                    fuelFour.setText(fuelRate.get(3).getFuel());
                    rateFour.setText(fuelRate.get(3).getPrice());
                    priceDiffFour.setText(fuelRate.get(3).getChangeAmount());
                    String changeFour=fuelRate.get(3).getChanges();


                    if (changeFour.equals("decrement")){
                        iconFour.setImageResource(R.drawable.fuel_down_arrow);
                    }
                    else if (changeFour.equals("no change")){
                        iconFour.setVisibility(View.GONE);
                        priceDiffFour.setText("0.0");
                    }
                    else {
                        iconFour.setImageResource(R.drawable.fuel_up_arrow);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }





                // Placed after the try/catch so the loader hides and the content appears even when
                // parsing fails partway. Rows that were not reached keep whatever text they had.
                avLoader.hide();
                mainLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network or HTTP error the content is still revealed with no rows filled,
                // and a short toast asks the user to retry. No retry happens automatically.
                avLoader.hide();
                mainLayout.setVisibility(View.VISIBLE);
                Toast.makeText(FuelPrices.this, "Please check your connection and try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Ids with no case are ignored.
        switch (v.getId()){
            // Either back button closes the activity.
            case R.id.back:
                finish();
            break;

            case R.id.back_button_arab:
finish();
            break;

            // Selecting a fuel shows only its chart, colours its tab label blue and the other
            // three grey, and copies its name into the chart title. Example: tapping the third row
            // shows chartThree and sets gasTitle to gasThree's text.
            case R.id.gasLayoutOne:
                chart.setVisibility(View.VISIBLE);
                chartTwo.setVisibility(View.GONE);
                chartThree.setVisibility(View.GONE);
                chartFour.setVisibility(View.GONE);
                gasOne.setTextColor(getResources().getColor(R.color.blue));
                gasTwo.setTextColor(getResources().getColor(R.color.grey));
                gasThree.setTextColor(getResources().getColor(R.color.grey));
                gasFour.setTextColor(getResources().getColor(R.color.grey));
                // Copies whatever gasOne shows at the time of the tap; before getGraph succeeds,
                // that text has not been set from the response.
                gasTitle.setText(gasOne.getText());

            break;

            case R.id.gasLayoutTwo:
                chart.setVisibility(View.GONE);
                chartTwo.setVisibility(View.VISIBLE);
                chartThree.setVisibility(View.GONE);
                chartFour.setVisibility(View.GONE);
                gasOne.setTextColor(getResources().getColor(R.color.grey));
                gasTwo.setTextColor(getResources().getColor(R.color.blue));
                gasThree.setTextColor(getResources().getColor(R.color.grey));
                gasFour.setTextColor(getResources().getColor(R.color.grey));
                gasTitle.setText(gasTwo.getText());
            break;

            case R.id.gasLayoutThree:
                chart.setVisibility(View.GONE);
                chartTwo.setVisibility(View.GONE);
                chartThree.setVisibility(View.VISIBLE);
                chartFour.setVisibility(View.GONE);
                gasOne.setTextColor(getResources().getColor(R.color.grey));
                gasTwo.setTextColor(getResources().getColor(R.color.grey));
                gasThree.setTextColor(getResources().getColor(R.color.blue));
                gasFour.setTextColor(getResources().getColor(R.color.grey));
                gasTitle.setText(gasThree.getText());
            break;

            case R.id.gasLayoutFour:
                chart.setVisibility(View.GONE);
                chartTwo.setVisibility(View.GONE);
                chartThree.setVisibility(View.GONE);
                chartFour.setVisibility(View.VISIBLE);
                gasOne.setTextColor(getResources().getColor(R.color.grey));
                gasTwo.setTextColor(getResources().getColor(R.color.grey));
                gasThree.setTextColor(getResources().getColor(R.color.grey));
                gasFour.setTextColor(getResources().getColor(R.color.blue));
                gasTitle.setText(gasFour.getText());
            break;
            // The change rows repeat the four name-row cases, so tapping any part of a fuel row
            // selects that fuel's chart.
            case R.id.changeOneLayout:
                chart.setVisibility(View.VISIBLE);
                chartTwo.setVisibility(View.GONE);
                chartThree.setVisibility(View.GONE);
                chartFour.setVisibility(View.GONE);
                gasOne.setTextColor(getResources().getColor(R.color.blue));
                gasTwo.setTextColor(getResources().getColor(R.color.grey));
                gasThree.setTextColor(getResources().getColor(R.color.grey));
                gasFour.setTextColor(getResources().getColor(R.color.grey));
                gasTitle.setText(gasOne.getText());
                break;

            case R.id.changeTwoLayout:
                chart.setVisibility(View.GONE);
                chartTwo.setVisibility(View.VISIBLE);
                chartThree.setVisibility(View.GONE);
                chartFour.setVisibility(View.GONE);
                gasOne.setTextColor(getResources().getColor(R.color.grey));
                gasTwo.setTextColor(getResources().getColor(R.color.blue));
                gasThree.setTextColor(getResources().getColor(R.color.grey));
                gasFour.setTextColor(getResources().getColor(R.color.grey));
                gasTitle.setText(gasTwo.getText());
                break;

            case R.id.changeThreeLayout:
                chart.setVisibility(View.GONE);
                chartTwo.setVisibility(View.GONE);
                chartThree.setVisibility(View.VISIBLE);
                chartFour.setVisibility(View.GONE);
                gasOne.setTextColor(getResources().getColor(R.color.grey));
                gasTwo.setTextColor(getResources().getColor(R.color.grey));
                gasThree.setTextColor(getResources().getColor(R.color.blue));
                gasFour.setTextColor(getResources().getColor(R.color.grey));
                gasTitle.setText(gasThree.getText());
                break;

            // Same selection as gasLayoutFour: the fourth chart is shown and the fourth name is
            // highlighted.
            case R.id.changeFourLayout:
                chart.setVisibility(View.GONE);
                chartTwo.setVisibility(View.GONE);
                chartThree.setVisibility(View.GONE);
                chartFour.setVisibility(View.VISIBLE);
                gasOne.setTextColor(getResources().getColor(R.color.grey));
                gasTwo.setTextColor(getResources().getColor(R.color.grey));
                gasThree.setTextColor(getResources().getColor(R.color.grey));
                gasFour.setTextColor(getResources().getColor(R.color.blue));
                gasTitle.setText(gasFour.getText());
                break;
        }
    }
}
