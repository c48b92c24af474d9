package com.gallabex.kamilion;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.gallabex.kamilion.List.ItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity implements ItemClickListener{

    //defining all the elements
    private Button searchbtn;
    private InterstitialAd mInterstitialAd;
    private ImageButton logobtn,backbtn,forwardbtn,refreshbtn,bookmarkbtn,settingbtn;
    //defining the datas
    public String passable,datapass,dataengine,datasafe,dataonsafe,theurl;
    //defining the other activities
    private SettingActivity settingActivity;
    private SearchActivity searchActivity;
    private SafeActivity safeActivity;
    private BookmarkDialog bookmarkDialog;
    private int actionnumber;
    public WebView webView;
    public DatabaseHelper databaseHelper;
    public String newdata;
    private View progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //keep the screen on and avoid screen shoot with these flags
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        //taking to the database
        databaseHelper = new DatabaseHelper(this);
        //hooking all the elements and other things
        progressbar = findViewById(R.id.progressview);
        logobtn = findViewById(R.id.logobtn);
        backbtn = findViewById(R.id.backbtn);
        forwardbtn = findViewById(R.id.forwardbtn);
        refreshbtn = findViewById(R.id.refreshbtn);
        bookmarkbtn = findViewById(R.id.bookmarkbtn);
        settingbtn = findViewById(R.id.settingbtn);
        webView = findViewById(R.id.website);
        searchbtn = findViewById(R.id.searchbtn);
        passable = "false";
        actionnumber = 0;
        //checking the info to where it should go
        checkstatus();
        //turn on the ad when its load
        ads();
        //set the reminder that comes every three days
        thealarm();
        //setting web client and pefed eqvents
        webView.loadUrl(gethomepage("engine"));
        webView.setWebViewClient(new WebViewClient(){


            //when page is loaded run events
            @Override
            public void onPageFinished(WebView view, String url) {
                //the first page after the start or a reset has loaded: drop the pages before it and close the safe lock
                if (dataonsafe.isEmpty()){
                    webView.clearHistory();
                    closesafe();
                    dataonsafe = "loaded";
                }
                //changing the text of the button to the title of website to be beautiful
                searchbtn.setText(webView.getTitle().toString());
                //get the number of page loads and do actions depending on the vlaue
                actionnumber++;
                if (actionnumber > 9){
                    openad();
                   actionnumber = 0;
                }else if (actionnumber > 8){
                    if(databaseHelper.getData("rated").isEmpty()){
                        rateme();
                        databaseHelper.addData("rated","","rated");
                    }

                }
                Log.d("actionnumber", "onPageFinished: " + actionnumber);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                //check the bookmark
                checkbookmark();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                //if the page after the start or a reset cannot connect to internet , close the safe lock
                if (dataonsafe.isEmpty()){
                    closesafe();
                }
                //change the text depending on this
                searchbtn.setText("cannot connect to internet");
            }
        });
        //turn on the web client to set some other things
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //setting the size of small progress bar at top when the website progress change
                if (newProgress == 100){
                    //if reached progress 100 then make its hide
                    progressbar.setVisibility(View.GONE);
                }else{
                    progressbar.setVisibility(View.VISIBLE);
                    int progress = getScreenWidth()/100*newProgress;
                    Log.d("progressview", "progress are " + progress);
                    //making parametar changed depends on progress of loading website
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(progress,5);
                    progressbar.setLayoutParams(layoutParams);
                }
            }

        });


        //create button events for each button

        logobtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //load the search engine home page
                webView.loadUrl(gethomepage("engine"));

            }
        });

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to previus website in history
                webView.goBack();
            }
        });
        forwardbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to next website in history
                webView.goForward();
            }
        });
        refreshbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //refresh the page
                webView.reload();

            }
        });

        bookmarkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open bookmark activity
                openbookmark();
            }
        });

        searchbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open search activity
                opensearch();

            }
        });
        settingbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //open setting activity
                opensetting();
            }
        });
    }
    public int getScreenWidth() {
        //getting the screen width
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
    //turn the stored engine into its home page link
    public String gethomepage(String table){
        String storedengine = databaseHelper.getData(table);
        String thedata;
        if (storedengine.contains("duck")) {
            thedata = "https://www.duckduckgo.com";
        }
        else{
            thedata = "https://www.google.com";
        }

        return thedata;
    }


    public void adddata(){
        //add some data to tables
        databaseHelper.addData("bookmark","second","second");
        databaseHelper.addData("pass","password","repassword");
        //testing the result
        ArrayList<String> titlelist = databaseHelper.getdatalist();
        newdata = databaseHelper.getData("pass");
        Log.d("data", "onCreatepass: " + newdata);
        for(int i=0; i<titlelist.size();i++){
            Log.d("data", "onCreate: " + titlelist);
        }
    }


    public void ads(){
        //initialization of  google ad
        MobileAds.initialize(MainActivity.this, "YOUR_ADMOB_APP_ID");

        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        //to load more ad
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdClosed()
            {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    //ask the user to rate the app
    public void rateme(){
        String link = "market://details?id=";
        String packagename = "com.gallabex.kamilion";
        try{
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(link+packagename)));
        }catch (ActivityNotFoundException anfe){
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
        }
    }
    //making the alert and reset the bookmarks
    public void thealarm(){
        Calendar calendar = Calendar.getInstance();
        long threedays = AlarmManager.INTERVAL_DAY * 3;
        Intent alarmintent = new Intent(MainActivity.this,AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this,0,alarmintent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager)getSystemService(ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),threedays,pendingIntent);

    }
    //get the data if exist
    public void checkdata(){
        datapass = databaseHelper.getData("pass");
        dataengine = databaseHelper.getData("engine");
        datasafe = databaseHelper.getData("safe");
    }
    //set the information depending on app status
    public void checkstatus(){
        checkdata();
        dataonsafe = databaseHelper.getData("onsafe");
        Log.d("thepass", "onCreate: " + datapass);
        Log.d("onsafe", "onCreate: " + dataonsafe);
        if (dataengine.isEmpty()){
            databaseHelper.addData("engine","","duck");
        }
        if (datasafe.isEmpty()){
            databaseHelper.addData("safe","","yes");
        }
        if (datapass.isEmpty()){
            opensetting();
        }
        if (!databaseHelper.getData("onsafe").isEmpty()){

            if (databaseHelper.getData("onsafe").equals("returning")) {
                opensafe();
            }
        }
    }
    //check bookmark and change button bookmark depending if the url in the bookmark or not
    public void checkbookmark(){
        Cursor data =databaseHelper.getDatas("bookmark");
        List<String> bmdata = new ArrayList<>();
        if(passable.equals("true")) {
            while (data.moveToNext()){
                bmdata.add(data.getString(2));
            }
            if (bmdata.contains(webView.getUrl().toString())){
                bookmarkbtn.setImageResource(R.drawable.bookmark);
            }else{
                bookmarkbtn.setImageResource(R.drawable.bookmarkempty);
            }
        }else{
        bookmarkbtn.setImageResource(R.drawable.bookmarkempty);
    }
        data.close();
    }
    //if ad is availble show it
    public void openad(){
        try {
        if (mInterstitialAd.isLoaded()){

            mInterstitialAd.show();
        }else {

            Log.d("TAG","The interstitial wasn't loaded yet.");
        }
        }catch (Exception e){
            Log.d("error","error is " + e);
        }}


    //initialization of search activity
    public void opensearch(){
        checkdata();
        searchActivity = new SearchActivity(MainActivity.this,databaseHelper.getData("engine"),webView.getUrl().toString(),passable);
        searchActivity.show();
    }
    //initialization of setting activity
    public void opensetting(){
        checkdata();
        settingActivity = new SettingActivity(MainActivity.this,databaseHelper.getData("engine"),databaseHelper.getData("safe"));
        settingActivity.show();
    }
    //initialization of safe activity
    public void opensafe(){
        //a lock that is still open goes before the new one
        closesafe();
        checkdata();
        safeActivity = new SafeActivity(MainActivity.this);
        safeActivity.show();
    }
    ///initialization of bookmark activity
    public void openbookmark(){

        bookmarkDialog = new BookmarkDialog(MainActivity.this,webView.getTitle().toString(),webView.getUrl().toString());
        bookmarkDialog.show();
    }
    //close the activity and clearing the data of it
    public void closesearch(){
        try {    searchActivity.dismiss();
            searchActivity.finalize();
            searchActivity = null;
            System.gc();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    //close the activity and clearing the data of it
    public void closesetting(){
        try {
            settingActivity.dismiss();
            settingActivity.finalize();
            settingActivity = null;
            System.gc();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    //close the activity and clearing the data of it
    public void closesafe(){
        try {
            safeActivity.dismiss();
            safeActivity.finalize();
            safeActivity = null;
            System.gc();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }
    //close the activity and clearing the data of it
    public void closebookmark(){
        try {    bookmarkDialog.dismiss();
            bookmarkDialog.finalize();
            bookmarkDialog = null;
            System.gc();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    //make the reset event if id wrong on the safe lock
    public void reset(){
        databaseHelper.addData("onsafe","","");
        dataonsafe = databaseHelper.getData("onsafe");
        webView.loadUrl(gethomepage("engine"));
        webView.clearHistory();
        closesearch();
    }
    //the next happen when the app is closed
    @Override
    protected void onPause() {
        super.onPause();
        opensafe();

    }
    //consume the back key after the default handling
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
            return true;
        }
        return false;
    }
    //just to make sure
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        databaseHelper.addData("onsafe","","returning");
    }
    //this when u click on the row on search list
    @Override
    public void onClick(int position) {
        //read the url before the search dialog is released
        theurl = searchActivity.urllist.get(position);
        closesearch();
        webView.loadUrl(theurl);
    }
}
