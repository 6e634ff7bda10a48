/*
 * Shows NotificationModel items in a RecyclerView, each row holding a description, a close icon
 * and a tappable body. The layout is chosen in onCreateViewHolder from the stored language value,
 * and the preference singleton initialized there is the one the click listeners later read.
 * Tapping the icon either shows a login toast or passes the item's id to setAsFav on the hosting
 * Notification activity. Tapping the body opens a CustomDialogNotifClass showing the description.
 */
package com.lanvato.app.Adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvato.app.Activities.Notification;
import com.lanvato.app.Models.NotificationModel;
import com.lanvato.app.R;
import com.lanvato.app.Utils.CustomDialogNotifClass;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private List<NotificationModel> notificationList;
    Context context;
    Activity activity;
    SharedPreferenceSingleTon preferenceSingleTon;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, description;
       ImageView closeIcon;
        LinearLayout wrapper;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.notif_title);
            description = (TextView) view.findViewById(R.id.notif_desc);
            closeIcon = (ImageView) view.findViewById(R.id.notif_closeImg);

            wrapper=(LinearLayout)view.findViewById(R.id.wrapper);

            // A font file is read from assets each time a holder is built, and it is applied to
            // both text views.
            Typeface fontStyle = Typeface.createFromAsset(view.getResources().getAssets(), "fonts/OpenSans_Regular.ttf");
            title.setTypeface(fontStyle);
            description.setTypeface(fontStyle);

        }
    }


    public NotificationAdapter(List<NotificationModel> notificationList) {
        this.notificationList = notificationList;
    }



    /**
     * This constructor is needed for the click handlers. The context is cast to Activity here for
     * the dialog and later cast to Notification for setAsFav, so it must be that activity.
     */
    public NotificationAdapter(Context context, List<NotificationModel> notificationList) {
        this.notificationList = notificationList;
        this.context=context;
        activity=(Activity)context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The singleton is fetched and initialized on every holder creation; only the exact value
        // "Arabic" from getLanguage() selects the Arabic row layout.
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(context);
        View itemView;
        if (preferenceSingleTon.getLanguage().equals("Arabic")){
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.arabic_notification_list_item, parent, false);

        }
        else{
            itemView= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.notification_list_item, parent, false);
        }

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The item is declared final so the anonymous click listeners below can capture it, and
        // each row's listeners act on the item bound at that moment.
        final NotificationModel notification = notificationList.get(position);

        holder.description.setText(notification.getDescription());
        holder.closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preferenceSingleTon is assigned in onCreateViewHolder, which runs before any
                // holder is bound, so it is set by the time this click fires. A getRememberme()
                // value of "SKIP" stops the action and only shows a toast.
                if (preferenceSingleTon.getRememberme().equals("SKIP"))
                {
                    Toast.makeText(context, "Login to Access this feature", Toast.LENGTH_SHORT).show();
                }
                else{
                    ((Notification)context).setAsFav(notification.getId());
                }

            }
        });

        holder.wrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the Activity cast in the constructor and the description of
                // the captured notification.
                CustomDialogNotifClass cdd=new CustomDialogNotifClass(activity, notification.getDescription());
                cdd.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }




}
