/*
 * Shows a full-screen search dialog over MainActivity. Typed text is turned into a URL, loaded
 * into the main activity's web view, and then MainActivity is asked to close the dialog. Two
 * toggle buttons choose between a general engine, picked from the stored "engine" setting, and a
 * site-specific search that enginelist picks from the web string given at construction. Typing the
 * stored password into the search bar fills three parallel lists (ids, titles, urls) from the
 * bookmark table and shows them in a RecyclerView, and typing "clear" empties them again. Swiping
 * a row left deletes that bookmark from the lists and from the database.
 */
package com.gallabex.kamilion;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gallabex.kamilion.List.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A Dialog themed with DialogTheme and owned by the MainActivity passed in, so its lifecycle
 * follows show and dismiss on that owner.
 */
public class SearchActivity extends Dialog implements View.OnClickListener{
    public MainActivity mainActivity;
    public String search;
    public String web;
    /**
     * Compared with "true" in setup to decide whether bookmarks load at once, so it must be
     * non-null when the dialog is created.
     */
    public String passable;

    private Button webengine,searchengine;
    private ImageButton backbtn;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;


    /**
     * Parallel lists where index i in each belongs to the same bookmark row. Only list is given to
     * the adapter, so every add or remove must touch all three at the same index.
     */
    public List<String> idlist,list,urllist;
    /**
     * Holds "search" or "web" and decides which URL pattern the editor action uses. enginelist
     * changes it as a side effect through onetopchange and twotopchange.
     */
    private String type;
    private EditText searchbar;
    private Button resetbtn;
    /**
     * True while bookmark rows are loaded. It stops getlist from appending the same rows twice and
     * makes clear a no-op when nothing is shown.
     */
    private boolean listshown;
    private ColorDrawable colorDrawable;
    private Drawable deleteicon;


    /**
     * Only stores the arguments. Views are bound later in onCreate, so setup and the layout
     * helpers must not run before the dialog is created.
     */
    public SearchActivity(MainActivity mainActivity,String search,String web,String passable) {
        super(mainActivity, R.style.DialogTheme);
        this.mainActivity=mainActivity;
        this.search=search;
        this.web=web;
        this.passable=passable;



    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // ADJUST_NOTHING keeps the layout from resizing or panning when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        searchengine=findViewById(R.id.searchenginebtn);
        webengine=findViewById(R.id.webenginebtn);
        backbtn=findViewById(R.id.backbtn);
        searchbar=findViewById(R.id.searchbar);
        resetbtn=findViewById(R.id.resetbtn);


        recyclerView=findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(mainActivity);
        recyclerView.setLayoutManager(layoutManager);

        // The lists must exist before setup, because getbookmark hands list to the adapter and
        // getlist appends to all three.
        list=new ArrayList<>();
        idlist=new ArrayList<>();
        urllist=new ArrayList<>();



        // setup needs the buttons and the RecyclerView found above, and it may re-lay out the
        // buttons through enginelist.
        setup();

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mainActivity.closesearch();
            }
        });


        // Marks this button active (white on blue) and the other inactive, so the next submit uses
        // the site-specific URL prefix.
        webengine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webengine.setTextColor(Color.WHITE);
                webengine.setBackgroundColor(Color.BLUE);
                searchengine.setTextColor(Color.BLACK);
                searchengine.setBackgroundColor(Color.WHITE);
                type="web";

            }
        });

        // Marks the general engine active, so the next submit builds a search URL from the stored
        // engine setting.
        searchengine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webengine.setTextColor(Color.BLACK);
                webengine.setBackgroundColor(Color.WHITE);
                searchengine.setTextColor(Color.WHITE);
                searchengine.setBackgroundColor(Color.BLUE);
                type="search";

            }
        });


        searchbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Fires on a hardware Enter key or on the IME action id set on the search bar.
                // keyEvent is null for IME actions, hence the null check before reading its key
                // code.
                if((keyEvent !=null && keyEvent.getKeyCode()==KeyEvent.KEYCODE_ENTER)|| (i==searchbar.getImeActionId())) {
                    if(searchbar.getText().toString().contains(".")){
                        mainActivity.webView.loadUrl("http://www." + removewhitespacecomplete(searchbar.getText().toString()));
                    }
                    else {
                        Toast.makeText(getContext(), "finished loading" + type, Toast.LENGTH_LONG).show();

                        // Any stored engine value containing "google" uses Google, and every other
                        // value uses DuckDuckGo. The query goes through removewhitespace, so "cats
                        // and dogs" becomes "cats+and+dogs".
                        if (type.contains("search")) {
                            if (mainActivity.databaseHelper.getData("engine").contains("google")) {
                                mainActivity.webView.loadUrl("http://www.google.com/search?&q=" + removewhitespace(searchbar.getText().toString()));

                            } else {
                                mainActivity.webView.loadUrl("http://www.duckduckgo.com/?q=" + removewhitespace(searchbar.getText().toString()));
                            }
                        } else if (type.contains("web")) {

                            // enginelist(web, "url") returns the site's query prefix ending in its
                            // parameter name. The same call also re-runs twotopchange just before
                            // the dialog closes.
                            mainActivity.webView.loadUrl(enginelist(web, "url") + removewhitespace(searchbar.getText().toString()));

                        }
                    }

                    mainActivity.closesearch();
                }
                // Returning false leaves the event unconsumed, so default editor-action handling
                // still runs.
                return false;
            }
        });

        searchbar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                // Checked on every keystroke. As soon as the whole text equals a non-empty stored
                // password, bookmarks load, MainActivity.passable becomes "true", and the text is
                // wiped so the password does not stay on screen.
                String storedpass=mainActivity.databaseHelper.getData("pass");
                if(storedpass!=null && !storedpass.isEmpty() && searchbar.getText().toString().equals(storedpass)){
                    getlist();
                    mainActivity.passable="true";
                    // setText("") re-enters this callback with empty text, which matches neither
                    // check, so the nesting stops after one level.
                    searchbar.setText("");

                }
                // The literal word "clear" hides the bookmarks and resets passable to "false"
                // through clear(), then wipes the text the same way.
                if(searchbar.getText().toString().equals("clear")){
                    clear();
                    searchbar.setText("");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        resetbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchbar.setText("");

            }
        });


    }

    /**
     * Order matters here. type is first set to "search", then enginelist, called for the web
     * button caption, overrides it through onetopchange or twotopchange.
     * searchengine.setText(search) runs afterwards, so the constructor's caption replaces the
     * engine name those helpers write.
     */
    public void setup(){
        // Colour painted behind a row while it is swiped.
        colorDrawable=new ColorDrawable(0xffff6666);
        deleteicon= ContextCompat.getDrawable(getContext(), R.drawable.delete);
        type="search";
        webengine.setText((enginelist( web,"word")));
        searchengine.setText(search);
        getbookmark();
        if(passable.equals("true")){
            getlist();
        }
    }
    /**
     * Single-button layout used when web matches no known site. The engine button fills the row
     * with 10 px side margins, the web button is hidden, and type is forced to "search".
     */
    public void  onetopchange(){
        LinearLayout.LayoutParams paramsearch= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsearch.rightMargin=10;
        paramsearch.leftMargin=10;
        searchengine.setLayoutParams(paramsearch);
        searchengine.setText(mainActivity.databaseHelper.getData("engine"));
        searchengine.setTextColor(Color.WHITE);
        searchengine.setBackgroundColor(Color.BLUE);
        webengine.setVisibility(View.GONE);
        type="search";
    }
    /**
     * Two-button layout. Each button gets half of MainActivity.getScreenWidth(), for example 1080
     * gives 540 each. The web button shows the site name and is marked active, so type becomes
     * "web".
     */
    public void  twotopchange(String name){
        LinearLayout.LayoutParams paramsearch= new LinearLayout.LayoutParams(mainActivity.getScreenWidth()/2, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams paramwebengine= new LinearLayout.LayoutParams(mainActivity.getScreenWidth()/2, LinearLayout.LayoutParams.MATCH_PARENT);
        paramsearch.leftMargin=10;
        paramwebengine.rightMargin=10;
        searchengine.setLayoutParams(paramsearch);
        searchengine.setText(mainActivity.databaseHelper.getData("engine"));
        searchengine.setTextColor(Color.BLACK);
        searchengine.setBackgroundColor(Color.WHITE);
        webengine.setVisibility(View.VISIBLE);
        webengine.setLayoutParams(paramwebengine);
        webengine.setText(name);
        webengine.setTextColor(Color.WHITE);
        webengine.setBackgroundColor(Color.BLUE);
        type="web";
    }
    /**
     * Checks name against a fixed chain of site keywords with contains, and the first hit wins, so
     * a name holding two keywords gets the earlier one. It returns the keyword for "word" and the
     * URL prefix otherwise. No match gives "unknown" with a Google search prefix. The parameter
     * type shadows the field, which changes only through the layout helper each branch calls.
     */
    public String enginelist(String name,String type){
        String url="";
        String trueword="";

        if(name.contains("youtube")){
            trueword="youtube";
            url="https://www.youtube.com/results?search_query=";
            twotopchange(trueword);
        }
        else if(name.contains("facebook")){
            trueword="facebook";
            url="https://www.facebook.com/search/top/?q=";
            twotopchange(trueword);
        }
        else if(name.contains("wikipedia")){
            trueword="wikipedia";
            url="https://www.en.wikipedia.org/w/index.php?search=";
            twotopchange(trueword);

        }
        else if(name.contains("stackoverflow")){
            trueword="stackoverflow";
            url="https://www.stackoverflow.com/search?q=";
            twotopchange(trueword);
        }
        else if(name.contains("github")){
            trueword="github";
            url="https://www.github.com/search?q=";
            twotopchange(trueword);
        }
        else if(name.contains("twitch")){
            trueword="twitch";
            url="https://www.twitch.tv/search?term=";
            twotopchange(trueword);
        }
        else if(name.contains("imdb")){
            trueword="imdb";
            url="https://www.imdb.com/find?ref_=nv_sr_fn&q=";
            twotopchange(trueword);
        }
        //////Movie stuff
        else if(name.contains("animeultima")){
            trueword="animeultima";
            url="https://www10.animeultima.eu/search?search=";
            twotopchange(trueword);
        }
        else if(name.contains("amc")){
            trueword="amc";
            url="https://www.amc.com/search?q=";
            twotopchange(trueword);
        }
        ///////////////Shopping stuff
        else if(name.contains("amazon")){
            trueword="amazon";
            url="https://www.amazon.com/s?k=";
            twotopchange(trueword);
        }
        ////// End of Shopping stuff
        else if(name.contains("reddit")){
            trueword="reddit";
            url="https://www.reddit.com/search/?q=";
            twotopchange(trueword);
        }
        //////adult stuff
        else if(name.contains("xvideos")){
            trueword="xvideos";
            url="https://www.xvideos.com/?k=";
            twotopchange(trueword);
        }
        else if(name.contains("pornhub")){
            trueword="pornhub";
            url="https://www.pornhub.com/video/search?search=";
            twotopchange(trueword);
        }
        else if(name.contains("youporn")){
            trueword="youporn";
            url="https://www.youporn.com/search/?search-btn=&query=";
            twotopchange(trueword);
        }
        else{
            trueword="unknown";
            url="http://www.google.com/search?&q=";
            onetopchange();
        }

        if(type=="word"){
            return trueword;
        }
        else{
            return url;
        }
    }

    /**
     * Uri.encode leaves spaces, the allowed set, unencoded and percent-encodes other reserved
     * characters. Every whitespace character then becomes "+", so "a&b c" gives "a%26b+c".
     */
    public String removewhitespace(String word){
        return Uri.encode(word," ").replaceAll("\\s","+");
    }

    /**
     * Removes all whitespace with no encoding, for address-like input, so "my site.org" becomes
     * "mysite.org".
     */
    public String removewhitespacecomplete(String word){

        return word.replaceAll("\\s","");
    }

    /**
     * Called once from setup, before any rows are loaded. It binds the title list to the adapter
     * and attaches the swipe-to-delete callback.
     */
    public void getbookmark(){
        adapter=new RecyclerAdapter(list,mainActivity);
        new ItemTouchHelper(simpleCallback).attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);




    }
    public void getlist(){
        if(listshown==false) {
            // Reads columns by index: 0 goes into idlist, 1 into list, 2 into urllist. Each row
            // appends to all three, which keeps the indexes aligned.
            Cursor data = mainActivity.databaseHelper.getDatas("bookmark");
            Log.d("list", data.getCount() + " is the data");
            while (data.moveToNext()) {
                idlist.add(data.getString(0));
                list.add(data.getString(1));
                urllist.add(data.getString(2));


            }
            // The cursor is closed before notifying the adapter. listshown is set so that entering
            // the password again adds no duplicates.
            data.close();
            listshown = true;
            adapter.notifyDataSetChanged();

        }


    }
    /**
     * Acts only while rows are shown. It empties all three lists together and sets
     * MainActivity.passable to "false".
     */
    public void clear(){

        if(listshown==true) {
            idlist.clear();
            list.clear();
            urllist.clear();
            listshown=false;
            adapter.notifyDataSetChanged();
            mainActivity.passable="false";
        }
    }


    @Override
    public void onClick(View view) {

    }
    /**
     * Swipe-only callback: drag flags of 0 disable moving, and only left swipes are reported. As a
     * field initializer it exists before onCreate passes it to getbookmark.
     */
    ItemTouchHelper.SimpleCallback simpleCallback=new ItemTouchHelper.SimpleCallback(0,ItemTouchHelper.LEFT) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            return false;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            // The adapter position is the index into all three lists. The id is read before any
            // removal, because removing shifts later entries down.
            int position=viewHolder.getAdapterPosition();
            String deleteid=idlist.get(position);
            // keep the parallel lists aligned with the shown list
            list.remove(position);
            idlist.remove(position);
            urllist.remove(position);

            // The database row is erased by the saved id after the in-memory lists are updated,
            // and then the whole list is redrawn.
            mainActivity.databaseHelper.erasedata(deleteid,"bookmark");
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            View view=viewHolder.itemView;
            int height=(view.getHeight()-deleteicon.getIntrinsicHeight())/2;
            // dX is the horizontal swipe offset and is negative for a left swipe. In that case the
            // background spans from right + dX to right, so right 1000 and dX -300 give 700 to
            // 1000. The icon takes the rightmost 100 px, inset 10 px top and bottom.
            if(dX>0){
                colorDrawable.setBounds(view.getLeft(),view.getTop(),(int)dX,view.getBottom());
                deleteicon.setBounds(view.getLeft(),view.getTop(),(int)dX,view.getBottom());
            }
            else{
                colorDrawable.setBounds(view.getRight()+(int)dX,view.getTop(),view.getRight(),view.getBottom());
                deleteicon.setBounds(view.getRight()-100,view.getTop()+10,view.getRight(),view.getBottom()-10);

            }

            colorDrawable.draw(c);
            // save, clipRect and restore limit the icon to the revealed strip, so it appears
            // gradually as the row slides and the clip does not affect later drawing.
            c.save();
            if(dX>0){
                c.clipRect(view.getLeft(),view.getTop(),(int)dX,view.getBottom());

            }
            else{
                c.clipRect(view.getRight()+(int) dX,view.getTop(),view.getRight(),view.getBottom());

            }
            deleteicon.draw(c);
            c.restore();

            // The super call draws the row itself at its translated position, on top of the
            // background just painted.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    };
    @Override
    public void onBackPressed() {
        // The back key dismisses through super and also calls MainActivity.closesearch, matching
        // the back button.
        super.onBackPressed();
        mainActivity.closesearch();

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        Log.v("removesearch", "finalize: searchactivity");

    }
}
