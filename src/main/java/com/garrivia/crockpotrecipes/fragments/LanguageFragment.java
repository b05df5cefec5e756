/*
 * Loads the list of languages from the server and restarts the app in the one the user taps.
 * onCreateView sends a request with type and page set to isLang. onSuccess refills two parallel
 * lists: names is shown in the list and codes is read by position on a tap. chooseLanguage records
 * the choice through AppController, logs whether it happened on the first run, and relaunches the
 * hosting activity in a fresh task.
 */
package com.garrivia.crockpotrecipes.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garrivia.crockpotrecipes.R;
import com.garrivia.crockpotrecipes.app.AppController;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import cz.msebera.android.httpclient.Header;

/** The language picker (arg firstRunLang on the first run): the server's languages; a pick reloads the app in it. */
public class LanguageFragment extends Fragment {
    /**
     * Parallel to codes: the tapped position indexes both lists.
     */
    final ArrayList<String> names = new ArrayList<>();
    final ArrayList<String> codes = new ArrayList<>();
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_screen, container, false);
        listView = view.findViewById(R.id.screen_listview);
        TextView empty = view.findViewById(R.id.screen_empty);
        empty.setText(R.string.loading_languages);
        // The empty view shows the loading text until the adapter is set, and the no-internet text
        // after a failure.
        listView.setEmptyView(empty);
        listView.setOnItemClickListener((parent, item, position, id) -> chooseLanguage(codes.get(position)));
        AppController appHelper = new AppController(getActivity(), AppController.tracker);
        // The Base64 literal is decoded at run time, and the query plus AppController's common URL
        // parameters are appended to it.
        String url = new String(Base64.decode("aHR0cHM6Ly9jb29rYm9va2FwcC5pbi9SSUEvZ3JpZC5waHA=", Base64.DEFAULT))
                + "?type=isLang&page=isLang" + appHelper.getUrlParams();
        appHelper.getHttpClient().get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                try {
                    // A parse error is only printed, so the screen keeps showing the loading text.
                    JSONArray languages = new JSONObject(new String(body)).getJSONArray("languages");
                    // Cleared before filling so a second response replaces the lists instead of
                    // extending them.
                    names.clear();
                    codes.clear();
                    for (int i = 0; i < languages.length(); i++) {
                        names.add(languages.getJSONObject(i).getString("name"));
                        codes.add(languages.getJSONObject(i).getString("code"));
                    }
                    // The response can arrive after the fragment left its activity, when
                    // getActivity would be null; the lists are still filled but not shown.
                    if (isAdded()) listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                // Replaces the loading text so the user sees why the list stays empty.
                if (isAdded()) empty.setText(R.string.no_internet);
            }
        });
        return view;
    }

    void chooseLanguage(String code) {
        // Only the exact string "true" counts as the first run; any other value is logged as a
        // change.
        boolean firstRun = getArguments() != null && "true".equals(getArguments().getString("firstRunLang"));
        AppController.trackEvent("Language", firstRun ? "First run language" : "Language changed", code, true);
        AppController.setLanguage(code);
        // the main screen tells the server (type=changeLanguage) when it starts in a new language
        Intent restart = new Intent(getActivity(), getActivity().getClass());
        // Clearing the task removes every screen of the old language from the back stack before
        // the new instance starts; finish then ends this one.
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restart);
        getActivity().finish();
    }
}
