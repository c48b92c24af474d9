/*
 * Shows a settings dialog over MainActivity that stores the search engine, a yes/no safe flag and
 * a password, each written as a key through databaseHelper.addData. The constructor receives the
 * current engine and safe values, and setup highlights the matching buttons. Whether
 * MainActivity.datapass is empty selects first-run mode, where continue saves the typed password,
 * or normal mode, where the typed password must match the stored one before PassActivity opens.
 * Toggle buttons save as soon as they are clicked.
 */
package com.gallabex.kamilion;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

public class SettingActivity extends Dialog implements View.OnClickListener {

    public MainActivity mainActivity;


    private String engine;
    private String safe;

    private ImageButton backsetbtn;
    private Button passbtn,continuebtn;
    private Button googlebtn,duckbtn;
    private Button yesbtn,nobtn;

    private EditText passtext;
    private PassActivity passActivity;


    /**
     * Only stores the arguments. engine and safe must be non-null, because setup calls contains on
     * them after the views are bound in onCreate.
     */
    public SettingActivity(MainActivity mainActivity,String engine,String safe) {
        super(mainActivity,R.style.DialogTheme);
        this.mainActivity=mainActivity;
        this.engine=engine;
        this.safe=safe;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        backsetbtn=findViewById(R.id.backsettingbtn);
        passtext=findViewById(R.id.settingpasstext);
        passbtn=findViewById(R.id.settingpassbtn);
        googlebtn=findViewById(R.id.googlebtn);
        duckbtn=findViewById(R.id.duckbtn);
        yesbtn=findViewById(R.id.settingyes);
        nobtn=findViewById(R.id.settingno);
        continuebtn=findViewById(R.id.settingcontinue);

        setup();

                continuebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // First-run path: an empty password is refused with a toast. Otherwise it
                        // is saved under "pass" and the dialog closes.
                        if(passtext.getText().toString().isEmpty()){
                            Toast.makeText(getContext(),"password cannot be empty",Toast.LENGTH_LONG).show();
                        }
                        else {
                            mainActivity.databaseHelper.addData("pass", "", passtext.getText().toString());
                            mainActivity.closesetting();
                        }

                    }
                });
                backsetbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            mainActivity.closesetting();
                    }
                });

                passbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {



                        // Opens PassActivity only on a matching password. The instance is kept so
                        // closepass can dismiss it later.
                        if(checkpass()){

                            passActivity=new PassActivity(getContext(),SettingActivity.this);
                            passActivity.show();

                        }
                        else{
                            Toast.makeText(getContext(),"Password is incorrect",Toast.LENGTH_LONG).show();
                        }


                    }
                });

                googlebtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each toggle saves at once under its key with an empty middle argument,
                        // then swaps highlighting so the clicked button looks active.
                        saving("engine","google");
                        changebackground(googlebtn,duckbtn);

                    }
                });

                duckbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saving("engine","duck");
                        changebackground(duckbtn,googlebtn);

                    }
                });

                yesbtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saving("safe","yes");
                        changebackground(yesbtn,nobtn);

                    }
                });

                nobtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        saving("safe","no");
                        changebackground(nobtn,yesbtn);

                    }
                });


    }
    public void changebackground(Button active,Button second){
        active.setTextColor(Color.WHITE);
        active.setBackgroundColor(Color.BLUE);
        second.setTextColor(Color.BLACK);
        second.setBackgroundColor(Color.WHITE);
    }
    public void setup(){
        // Any engine value containing "google" highlights Google, and every other value highlights
        // DuckDuckGo. The safe flag works the same way with "yes".
        if(engine.contains("google")){
            changebackground(googlebtn,duckbtn);
        }
        else{
            changebackground(duckbtn,googlebtn);

        }

        if(safe.contains("yes")){
            changebackground(yesbtn,nobtn);
        }
        else{
            changebackground(nobtn,yesbtn);

        }

        // An empty datapass means no password exists yet. The field shows plain text, only
        // continue is visible, and the back and pass buttons are hidden.
        if(mainActivity.datapass.isEmpty()){
            continuebtn.setVisibility(View.VISIBLE);
            backsetbtn.setVisibility(View.GONE);
            passbtn.setVisibility(View.GONE);
            passtext.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
        }
        else{
            continuebtn.setVisibility(View.GONE);
            backsetbtn.setVisibility(View.VISIBLE);
            passbtn.setVisibility(View.VISIBLE);
            passtext.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }
    /// for checking the passkey
    public boolean checkpass(){
        // True only when a non-empty password is stored and the field text equals it exactly. A
        // null or empty stored value always fails.
        String storedpass=getdata();
        if(storedpass!=null && !storedpass.isEmpty() && passtext.getText().toString().equals(storedpass)){
            return true;
        }
        else{
            return false;
        }

    }

    public String getdata(){

        return mainActivity.databaseHelper.getData("pass");
    }
    public void saving(String type,String data){
        mainActivity.databaseHelper.addData(type,"",data);

    }
    public void closepass(){
        // Any Throwable from dismissing or releasing the pass dialog is printed instead of
        // propagated, so the caller continues.
        try {
            passActivity.dismiss();
            passActivity.finalize();
            passActivity=null;
            System.gc();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // The back key dismisses through super and also calls MainActivity.closesetting, matching
        // the back button.
        super.onBackPressed();
        mainActivity.closesetting();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v("removesetting", "finalize: settingactivity");

    }

    @Override
    public void onClick(View view) {

    }
}
