/*
 * Shows a dealer's services as buttons and turns a recognized service name into a jump to the
 * matching details screen for the same dealer. onBindViewHolder checks the name against fixed
 * English and Arabic names in three groups, which open NormalDetailsPage, CarDealerDetailsPage or
 * InsuranceDetailsPage. No listener is attached here for any other name. Before it navigates,
 * SetClick stores the chosen name as the page name, and for English names a numeric code through
 * setAddress, in the shared preferences singleton. Every click handler reads that page name, so
 * tapping the service of the page already open does nothing. The dealer id and name from the
 * constructor go with every navigation.
 */
package com.lanvato.app.Activities.NormalCategory.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvato.app.Activities.CarShowroom.CarDealerDetailsPage;
import com.lanvato.app.Activities.InsuranceDetailsPage;
import com.lanvato.app.Activities.NormalCategory.NormalDetailsPage;
import com.lanvato.app.Models.DetailsPageModelCommon.ShowroomService;
import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;
import com.loopj.android.http.AsyncHttpClient;

import java.util.List;

public class ServicesNormalDetailsPageAdapter extends RecyclerView.Adapter<ServicesNormalDetailsPageAdapter.MyViewHolder> {


    List<ShowroomService> showroomServices;
    SharedPreferenceSingleTon preferenceSingleTon;
    AsyncHttpClient fav_client;
    String  Dealer_id,dealername;
    private Context mContext;
    private Activity Current_activity;


    @Override
    public ServicesNormalDetailsPageAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This is the only place the preferences field is assigned. onBindViewHolder depends on
        // it, which works because RecyclerView creates a holder before binding one.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(mContext);
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_detailspag_services_buttons, parent, false);

        return new ServicesNormalDetailsPageAdapter.MyViewHolder(itemView);
    }



    public class MyViewHolder extends RecyclerView.ViewHolder  {

        public TextView services;



        public MyViewHolder(View view) {
            super(view);

            services=(TextView)view.findViewById(R.id.button);




            Typeface fontStyle = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            services.setTypeface(fontStyle);



        }


    }


    /**
     * The dealer id and name are kept only to be forwarded as extras to whichever details screen a
     * click opens.
     */
    public ServicesNormalDetailsPageAdapter(Context mContext, List<ShowroomService> data, Activity Current_activity, String dealerid, String dealername) {
        this.mContext = mContext;
        this.showroomServices=data;
        this.Current_activity=Current_activity;
        this.Dealer_id=dealerid;
        this.dealername=dealername;


    }



    @Override
    public void onBindViewHolder(ServicesNormalDetailsPageAdapter.MyViewHolder holder, final int position) {
        holder.services.setText(showroomServices.get(position).getServiceName());
        Log.i("SERVICES",showroomServices.get(position).getServiceName());
        // This reads the page name stored by an earlier SetClick call.
        Log.e("PAGE NAME",preferenceSingleTon.getPageName());

        // Matching uses exact, case-sensitive String.equals. A name that differs in any character
        // or space matches no group.
        if(showroomServices.get(position).getServiceName().equals("Car Care")||showroomServices.get(position).getServiceName().equals("Car Repair")||
                showroomServices.get(position).getServiceName().equals("Tyres")||showroomServices.get(position).getServiceName().equals("Car Wash")||
                showroomServices.get(position).getServiceName().equals("Roadside Assisstance")||showroomServices.get(position).getServiceName().equals("Spare Parts & Accessories")||
                showroomServices.get(position).getServiceName().equals("العناية بالسيارات")||showroomServices.get(position).getServiceName().equals("تصليح السيارات")||
                showroomServices.get(position).getServiceName().equals("الإطارات")||showroomServices.get(position).getServiceName().equals("\u0627\u0644\u0645\u0633\u0627\u0639\u062f\u0647 \u0639\u0644\u0649 \u0627\u0644\u0637\u0631\u0642")||
                showroomServices.get(position).getServiceName().equals("غسيل السيارات")||showroomServices.get(position).getServiceName().equals("قطع الغيار والإكسسوارات"))

        {

            // The page-name check stops the user from reopening the screen already shown. SetClick
            // runs first so the next screen sees the updated name and address code.
            holder.services.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //go to that category Details page
                   if(!showroomServices.get(position).getServiceName().equals(preferenceSingleTon.getPageName())) {
                       SetClick(showroomServices.get(position).getServiceName());
                       Intent in = new Intent(Current_activity, NormalDetailsPage.class);
                       in.putExtra("dealerid", Dealer_id);
                       in.putExtra("dealername", dealername);
                       in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                       // The current activity is finished before the new one starts, so the back
                       // stack holds no extra details screens. FLAG_ACTIVITY_NEW_TASK lets
                       // mContext start an activity even when it is not an Activity.
                       Current_activity.finish();
                       mContext.startActivity(in);

                   }

                }
            });

        }
        else if (showroomServices.get(position).getServiceName().equals("Car Dealers")||showroomServices.get(position).getServiceName().equals("Car Rentals")||
                showroomServices.get(position).getServiceName().equals("تأجير السيارات")||showroomServices.get(position).getServiceName().equals("معارض السيارات")) {

            // Dealers and rentals share CarDealerDetailsPage. For the English names, SetClick
            // tells them apart through address code "1" or "3".
            holder.services.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {



                    // The Arabic names reach SetClick too, but they match none of its branches.
                    // Only the page name changes, and the stored address keeps its earlier value.
                    if(!showroomServices.get(position).getServiceName().equals(preferenceSingleTon.getPageName())) {
                        SetClick(showroomServices.get(position).getServiceName());

                        //go to that category Details example in car showroom
                        Intent in = new Intent(Current_activity, CarDealerDetailsPage.class);
                        in.putExtra("dealername", dealername);
                        in.putExtra("dealerid", Dealer_id);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Current_activity.finish();
                        mContext.startActivity(in);

                    }

                }
            });

        }
        else if (showroomServices.get(position).getServiceName().equals("Car Insurance")||showroomServices.get(position).getServiceName().equals("تأمين السيارات"))

            //for Insurance
        {

            // Insurance opens InsuranceDetailsPage with the same extras, flag and
            // finish-then-start order as the other two groups.
            holder.services.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if(!showroomServices.get(position).getServiceName().equals(preferenceSingleTon.getPageName())) {
                        SetClick(showroomServices.get(position).getServiceName());
                        //go to that category Details example in car Insurance
                        Intent in = new Intent(Current_activity, InsuranceDetailsPage.class);
                        in.putExtra("dealername", dealername);
                        in.putExtra("dealerid", Dealer_id);
                        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Current_activity.finish();
                        mContext.startActivity(in);

                    }

                }
            });

        }


    }


    /**
     * SetClick always records the name, then maps the English service names to codes "1" to "9".
     * For example, "Tyres" stores page name "Tyres" and address "6", while an unlisted name leaves
     * the address unchanged.
     */
    private void SetClick(String name) {

        preferenceSingleTon.setPageName(name);

        if(name.equals("Car Dealers"))
        {
            preferenceSingleTon.setAddress("1");
        }
        else if(name.equals("Car Insurance"))
        {
            preferenceSingleTon.setAddress("2");
         }
        else if(name.equals("Car Rentals"))
        {
            preferenceSingleTon.setAddress("3");
        }
        else if(name.equals("Car Care"))
        {
            preferenceSingleTon.setAddress("4");
        }
        else if(name.equals("Car Repair"))
        {
            preferenceSingleTon.setAddress("5");
        }
        else if(name.equals("Tyres"))
        {
            preferenceSingleTon.setAddress("6");
        }
        else if(name.equals("Roadside Assisstance"))
        {
            preferenceSingleTon.setAddress("7");
        }
        else if(name.equals("Car Wash"))
        {
            preferenceSingleTon.setAddress("8");
        }
        else if(name.equals("Spare Parts & Accessories"))
        {
            preferenceSingleTon.setAddress("9");
        }


    }


    /**
     * The item count is the size of the service list held by reference from the constructor.
     */
    @Override
    public int getItemCount() {
        return showroomServices.size();
    }
}
