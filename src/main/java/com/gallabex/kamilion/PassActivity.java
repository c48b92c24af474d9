package com.gallabex.kamilion;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class PassActivity extends Dialog implements android.view.View.OnClickListener{

    //difning the class and elements
    private DatabaseHelper databaseHelper;
    private Button changepassbtn;
    private EditText textpass,textrepass;
    private Context context;
    private SettingActivity settingActivity;
    public PassActivity(Context context, SettingActivity activity) {
        super(context,R.style.DialogTheme);
        this.context = context;
        this.settingActivity = activity;
    }

    //hooking the layout ot this dialog
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pass);
        //taking to database
        databaseHelper = new DatabaseHelper(getContext());
        //hooking the elements
        textpass = findViewById(R.id.password);
        textrepass = findViewById(R.id.repassword);
        changepassbtn = findViewById(R.id.changepassbtn);
        //setting the button event for button change
        changepassbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //check if both password and the re password is equal brfore update the database
                if (textpass.getText().toString().equals(textrepass.getText().toString())) {
                    databaseHelper.addData("pass", textpass.getText().toString(), textpass.getText().toString());
                    settingActivity.closepass();
                }else{
                    Toast.makeText(getContext(), "password do not match", Toast.LENGTH_LONG).show();
                }
            }
        });

    }
    //if back clicked
    @Override
    public void onBackPressed() {
        super.onBackPressed();
       settingActivity.closepass();
    }
    //logging when the dialog is collected
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v("removepass","finalize: passactivity");
    }

    @Override
    public void onClick(View v) {

    }
}
