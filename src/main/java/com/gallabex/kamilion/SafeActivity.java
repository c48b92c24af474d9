package com.gallabex.kamilion;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class SafeActivity extends Dialog implements android.view.View.OnClickListener{

    //initialization of some elements
    public MainActivity mainActivity;
    private Button safebtn;
    private EditText safetext;

    public SafeActivity(MainActivity mainActivity) {
        super(mainActivity,R.style.DialogTheme);
        this.mainActivity = mainActivity;
    }
    //span the layout of this dialog
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        //hooking the elements
        safetext = findViewById(R.id.safepass);
        safebtn = findViewById(R.id.safepassbtn);
        //setting the button event
        safebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //getting the password from database and compare it with insertet data to check if correct to pass
                if (mainActivity.databaseHelper.getData("pass").equals(safetext.getText().toString())) {
                    mainActivity.closesafe();
                }else{
                    mainActivity.reset();
                }
            }
        });
    }
    //if press back
    @Override
    public void onBackPressed() {
        Toast.makeText(getContext(),"you cant press back",Toast.LENGTH_LONG).show();
    }
    //logging when the dialog is collected
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v("removesafe","finalize: safeactivity");
    }

    @Override
    public void onClick(View v) {

    }
}
