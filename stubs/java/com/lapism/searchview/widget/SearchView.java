// Stand-in for Lapism SearchView's SearchView: a search field with a suggestion list under it, opened and closed by
// the app; submitting (keyboard action or setQuery(text, true)) calls the query listener. While voice is on, its mic
// starts speech recognition for the activity's result SPEECH_REQUEST_CODE (4000), whose text the app submits.
package com.lapism.searchview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SearchView extends LinearLayout {
    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);
        boolean onQueryTextChange(String newText);
    }

    public interface OnOpenCloseListener {
        boolean onOpen();
        boolean onClose();
    }

    public interface OnMenuClickListener {
        void onMenuClick();
    }

    public static final int SPEECH_REQUEST_CODE = 4000;

    private final EditText editText;
    private final ImageView mic;
    private final RecyclerView recyclerView;
    private OnQueryTextListener queryTextListener;
    private OnOpenCloseListener openCloseListener;
    private OnMenuClickListener menuClickListener;
    private CharSequence voiceText;

    public SearchView(Context context) { this(context, null); }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> submit());
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryTextListener != null) queryTextListener.onQueryTextChange(s.toString());
            }
            @Override public void afterTextChanged(android.text.Editable s) { }
        });
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ImageView menu = new ImageView(context);
        menu.setImageResource(android.R.drawable.ic_menu_sort_by_size);
        menu.setOnClickListener(v -> {
            if (menuClickListener != null) menuClickListener.onMenuClick();
        });
        mic = new ImageView(context);
        mic.setImageResource(android.R.drawable.ic_btn_speak_now);
        mic.setOnClickListener(v -> ((Activity) getContext()).startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_PROMPT, voiceText), SPEECH_REQUEST_CODE));
        LinearLayout bar = new LinearLayout(context);
        bar.addView(menu);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bar.addView(mic);
        addView(bar);
        addView(recyclerView);
    }

    private boolean submit() {
        return queryTextListener != null && queryTextListener.onQueryTextSubmit(editText.getText().toString());
    }

    public void setHint(CharSequence hint) { editText.setHint(hint); }
    public void setHint(int hintRes) { editText.setHint(hintRes); }
    public void setVoice(boolean voice) { mic.setVisibility(voice ? View.VISIBLE : View.GONE); }
    public void setVoiceText(CharSequence voiceText) { this.voiceText = voiceText; }
    public void setAdapter(RecyclerView.Adapter<?> adapter) { recyclerView.setAdapter(adapter); }
    public void setOnQueryTextListener(OnQueryTextListener listener) { queryTextListener = listener; }
    public void setOnOpenCloseListener(OnOpenCloseListener listener) { openCloseListener = listener; }
    public void setOnMenuClickListener(OnMenuClickListener listener) { menuClickListener = listener; }

    public void setQuery(CharSequence query, boolean submit) {
        editText.setText(query);
        if (submit) submit();
    }

    public void open(boolean animate) {
        setVisibility(View.VISIBLE);
        editText.requestFocus();
        if (openCloseListener != null) openCloseListener.onOpen();
    }

    public void close(boolean animate) {
        editText.setText("");
        if (openCloseListener != null) openCloseListener.onClose();
    }
}
