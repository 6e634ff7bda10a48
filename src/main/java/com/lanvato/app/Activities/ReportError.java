/*
 * Lists the kinds of listing error a user can report. Each choice opens ReportErrorDetail with a
 * localized subject, plus the id and type extras this screen received. The back view closes the
 * screen; nothing is sent to the server from here.
 */
package com.lanvato.app.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvato.app.R;
import com.lanvato.app.Utils.SharedPreferenceSingleTon;

/**
 * The activity is the click listener for all seven views and branches on the clicked view's id.
 */
public class ReportError extends AppCompatActivity implements View.OnClickListener{
    LinearLayout incorrectname,incorrectnumber,incorrectlocation,companynotfound,incorrecthours,others;
    LinearLayout back;
    SharedPreferenceSingleTon preferenceSingleTon;
    /**
     * id and type are not read here. They are forwarded to ReportErrorDetail, which sends them as
     * showroom_id and type.
     */
    String id,type;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceSingleTon=SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(this);
        // Both layouts must contain the seven ids bound below, because they are looked up the same
        // way after either choice.
        if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
            setContentView(R.layout.arabic_activity_report);
        }
        else {
            setContentView(R.layout.activity_report);
        }
        incorrectname=(LinearLayout)findViewById(R.id.incorrect_name);
        incorrectnumber=(LinearLayout)findViewById(R.id.incorrect_number);
        incorrectlocation=(LinearLayout)findViewById(R.id.incorrect_location);
        companynotfound=(LinearLayout)findViewById(R.id.company_not_found);
        incorrecthours=(LinearLayout)findViewById(R.id.incorrect_hours);
        others=(LinearLayout)findViewById(R.id.other_error);
        back=(LinearLayout)findViewById(R.id.back);
        // If an extra is missing, the field is null and is forwarded as null.
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        incorrectname.setOnClickListener(this);
        incorrectnumber.setOnClickListener(this);
        incorrectlocation.setOnClickListener(this);
        companynotfound.setOnClickListener(this);
        incorrecthours.setOnClickListener(this);
        others.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each error row produces a subject in the current language, so "Incorrect name" or its
        // Arabic form; that text becomes both the next page's title and the report's subject.
        switch (v.getId()){
            case R.id.back:
               finish();
                break;
            case R.id.incorrect_name:
                if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
                    startnewActivity("الإسم غير صحيح");
                }
                else {
                    startnewActivity("Incorrect name");
                }
                break;
            case R.id.incorrect_number:
                if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
                    startnewActivity("الرقم غير صحيح");
                }
                else {
                    startnewActivity("Incorrect number");
                }
                break;
            case R.id.incorrect_location:
                if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
                    startnewActivity("الموقع غير صحيح");
                }
                else {
                    startnewActivity("Incorrect location");
                }

                break;
            case R.id.company_not_found:
                if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
                    startnewActivity("الشركة مغلقة");
                }
                else {
                    startnewActivity("Company not found");
                }
                break;
            case R.id.incorrect_hours:
                if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
                    startnewActivity("ساعة العمل غير صحيحة");
                }
                else {
                    startnewActivity("Incorrect hours");
                }
                break;
            case R.id.other_error:
                if ((preferenceSingleTon.getLanguage()).equals("Arabic")) {
                    startnewActivity("أخرى");
                }
                else {
                    startnewActivity("Others");
                }
               break;
        }

    }

    /**
     * Each click starts a new ReportErrorDetail on top of this screen, so returning from it lands
     * back on this list.
     */
    private void startnewActivity(String title) {
        Intent intent=new Intent(this,ReportErrorDetail.class);
        intent.putExtra("title",title);
        intent.putExtra("id",id);
        intent.putExtra("type",type);
        startActivity(intent);
    }
}
