package com.gallabex.kamilion;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

import static org.robolectric.Shadows.shadowOf;

//the steps a person takes in the app, shared by the tests
final class AppDriver {

    //launch MainActivity and give the first password in the settings dialog it opens
    static ActivityController<MainActivity> start(String password) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog setting = latestDialog();
        type(setting, R.id.settingpasstext, password);
        click(setting, R.id.settingcontinue);
        return controller;
    }

    //open the search dialog from the search button
    static Dialog openSearch(MainActivity mainActivity) {
        mainActivity.findViewById(R.id.searchbtn).performClick();
        return latestDialog();
    }

    //open the settings dialog from the settings button
    static Dialog openSettings(MainActivity mainActivity) {
        mainActivity.findViewById(R.id.settingbtn).performClick();
        return latestDialog();
    }

    //type in the search bar and press the keyboard's go key
    static void enter(Dialog search, String text) {
        EditText searchbar = search.findViewById(R.id.searchbar);
        searchbar.setText(text);
        searchbar.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    //the WebView tells MainActivity that its page has finished loading
    static void finishPage(MainActivity mainActivity) {
        shadowOf(mainActivity.webView).getWebViewClient().onPageFinished(mainActivity.webView, mainActivity.webView.getUrl());
    }

    //the WebView tells MainActivity that a load has failed
    static void failPage(MainActivity mainActivity) {
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(AppDriver.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> false);
        shadowOf(mainActivity.webView).getWebViewClient().onReceivedError(mainActivity.webView, request, null);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String lastUrl(MainActivity mainActivity) {
        return shadowOf(mainActivity.webView).getLastLoadedUrl();
    }
}
