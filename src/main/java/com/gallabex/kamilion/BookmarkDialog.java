package com.gallabex.kamilion;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class BookmarkDialog extends Dialog implements android.view.View.OnClickListener {

    //defining classes
    private String titlestring,urlstring;
    private TextView title,url;
    private Button add,check;
    public MainActivity mainActivity;

    public BookmarkDialog(MainActivity mainActivity, String thetitle, String theurl) {
        super(mainActivity);
        this.mainActivity = mainActivity;
        titlestring = thetitle;
        urlstring = theurl;
    }
    //hooking the dialog layout
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bookmark);

        //hooking the elements
        title = findViewById(R.id.bookmarktitle);
        url = findViewById(R.id.bookmarkurl);
        add = findViewById(R.id.addbookmarbtn);
        check = findViewById(R.id.checkbookmarkbtn);
        //setting the text of title and url from main activity
        title.setText(titlestring);
        url.setText(urlstring);

        //create a button event for add button
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //adding the url and title to database
                mainActivity.databaseHelper.addData("bookmark",titlestring,urlstring);
                //closing the bookmark
                mainActivity.closebookmark();
            }
        });

        //create a button event for check button

        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //closing the the bookmark and opening the search
                mainActivity.closebookmark();
                mainActivity.opensearch();

            }
        });
    }

    //logging when the dialog is collected
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v("removesearch","finalize: searchactivity");
    }

    @Override
    public void onClick(View v) {

    }
}
