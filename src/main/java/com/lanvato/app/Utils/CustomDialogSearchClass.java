/*
 * Translucent search pop-up. It reads a keyword and opens SearchResults with it. The constructor
 * applies the translucent theme and stores a type flag. onCreate drops the title bar, picks a
 * layout by language, clears the window background and wires the two buttons. Submit launches the
 * results screen and, when the type is "Second", also finishes the calling activity.
 */
package com.lanvato.app.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvato.app.Activities.SearchResults;
import com.lanvato.app.R;

//This class is used to acts as Custom dialog to  display alert box with Desired layout
public class CustomDialogSearchClass extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    EditText searchKeyEdt;
    Button submit, cancel;
    TextView desc;
    String type;
    SharedPreferenceSingleTon preferenceSingleTon;

    /**
     * type must be non-null, because onClick calls equals on it. The theme passed to super styles
     * the whole dialog window.
     */
    public CustomDialogSearchClass(Activity a, String type) {
        super(a, R.style.Theme_Dialog_Translucent);
        this.c = a;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //removing title bar of dialog box
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        // The same style resource is also set as the window's animation style, so it drives the
        // open and close transitions.
        getWindow().getAttributes().windowAnimations = R.style.Theme_Dialog_Translucent;
        preferenceSingleTon = SharedPreferenceSingleTon.getmInstance();
        preferenceSingleTon.initialize(c);

        if (preferenceSingleTon.getLanguage().equals("Arabic")) {
            setContentView(R.layout.arabic_custom_search_popup);
        } else {
            setContentView(R.layout.custom_search_popup);
        }


        // A transparent window background leaves only the layout's own drawing visible around the
        // pop-up.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        searchKeyEdt = (EditText) findViewById(R.id.search_Text);
        submit = (Button) findViewById(R.id.submitBtn);
        cancel = (Button) findViewById(R.id.cancelBtn);
        submit.setOnClickListener(this);
        cancel.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.submitBtn:
                // The keyword is trimmed but not checked. An empty or all-space entry still opens
                // SearchResults with an empty keyword.
                String keyword = searchKeyEdt.getText().toString().trim();
                Intent i = new Intent(c, SearchResults.class);
                i.putExtra("keyword", keyword);
                c.startActivity(i);
                dismiss();
                // Only "Second" closes the calling activity after launching results, so going back
                // from the results skips it. Any other type leaves that activity on the stack.
                if (type.equals("Second")){
                    c.finish();
                }
                break;
            default:
                break;
        }
        // Every click closes the dialog. For submit this follows the earlier dismiss and has no
        // further effect.
        dismiss();
    }
}
