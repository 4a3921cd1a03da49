/*
 * Text editing screen started for a result: start packs the title, content, edit flag and the line
 * and length settings into the intent, and onCreate reads them back to set up the toolbar, field,
 * height and length filter. In edit mode a text watcher marks the content modified. Back, up and
 * the done item then check for empty input and either warn, ask to discard, or finish. Done
 * returns the trimmed text under modify_content with RESULT_OK when modified, and RESULT_CANCELED
 * otherwise.
 */
package com.melrenex.family;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.net.CoroutineUtils;
import app.ui.ConfirmDialogFragment;
import app.ui.ProgressActivity;

public class TextEditorActivity extends ProgressActivity {
    public String content;
    public EditText editText;
    /**
     * These defaults hold only until onCreate replaces them with the intent's values.
     */
    public boolean editMode = false;
    public int lines;
    public boolean modified = false;
    public int maxCount = 0;
    public boolean allowEmpty = false;
    public String title;

    /**
     * Always opens in edit mode (mode true); the result comes back to the fragment under
     * requestCode.
     */
    public static void start(Fragment fragment, int requestCode, String title, String content, boolean modified, boolean allowEmpty, int lines, int maxCount) {
        Intent intent = new Intent();
        intent.setClass(fragment.getContext(), TextEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("mode", true);
        intent.putExtra("modified", modified);
        intent.putExtra("lines", lines);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("empty", allowEmpty);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onBackPressed() {
        // Unmodified or read-only screens leave at once; a modified edit with empty input only
        // shows a toast, and otherwise a discard dialog decides.
        if (editMode && modified) {
            if (isInputEmpty()) {
                CoroutineUtils.showToast(this, getResources().getString(R.string.input_content_empty));
            } else {
                showDiscardDialog();
            }
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Same rules as onBackPressed; false tells the framework that up navigation did not
        // happen.
        if (!(editMode && modified)) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        } else if (isInputEmpty()) {
            CoroutineUtils.showToast(this, getResources().getString(R.string.input_content_empty));
            return false;
        } else {
            showDiscardDialog();
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        editMode = getIntent().getBooleanExtra("mode", false);
        content = getIntent().getStringExtra("content");
        modified = getIntent().getBooleanExtra("modified", false);
        title = getIntent().getStringExtra("title");
        lines = getIntent().getIntExtra("lines", 0);
        maxCount = getIntent().getIntExtra("maxCount", 0);
        allowEmpty = getIntent().getBooleanExtra("empty", false);
        Toolbar tb = findViewById(R.id.toolbar);
        setSupportActionBar(tb);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        CoroutineUtils.setupToolbar(this, tb);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        editText = findViewById(R.id.content);
        // The cursor goes to the end only when the field is editable; empty or null content leaves
        // the field blank.
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
            if (editMode) {
                editText.setSelection(content.length());
            }
        }
        if (!editMode) {
            // A null key listener stops keyboard input, so the text cannot be edited.
            editText.setKeyListener(null);
        } else {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any change counts as modified, even typing and then deleting back to the
                    // original text.
                    modified = true;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    modified = true;
                }
            });
        }
        lines = 3;
        if (lines > 0) {
            // Height is line height times lines times 1.5; for example, 40 px lines and 3 lines
            // give 180 px.
            int height = (int) (((double) (editText.getLineHeight() * lines)) * 1.5d);
            editText.getLayoutParams().height = height;
            editText.requestLayout();
        }
        if (editMode && maxCount > 0) {
            // LengthFilter caps entered characters at maxCount; 0 or less means no cap.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCount)});
        }
    }

    /**
     * allowEmpty makes any text count as non-empty; otherwise text that is only whitespace counts
     * as empty.
     */
    public final boolean isInputEmpty() {
        if (allowEmpty) {
            return false;
        }
        return editText.getText().toString().trim().isEmpty();
    }

    public final void showDiscardDialog() {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("desc", getString(R.string.discard_hint));
        arguments.putBoolean("cancel_outside", false);
        fragment.setArguments(arguments);
        // The answer is observed with this activity as owner, so it is delivered only while the
        // activity is active, and onConfirmExit acts on it.
        fragment.resultLiveData.observe(this, this::onConfirmExit);
        fragment.show(getSupportFragmentManager(), ConfirmDialogFragment.class.getSimpleName());
    }

    public void onConfirmExit(Boolean confirmed) {
        // Only a true answer leaves; false keeps the screen and its edits.
        if (confirmed) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!editMode) {
            return super.onCreateOptionsMenu(menu);
        }
        getMenuInflater().inflate(R.menu.menu_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Done returns true even in read-only mode, consuming the click without doing anything.
        if (item.getItemId() != R.id.action_done) {
            return super.onOptionsItemSelected(item);
        } else if (editMode) {
            if (isInputEmpty()) {
                CoroutineUtils.showToast(this, getResources().getString(R.string.input_content_empty));
            } else {
                // editMode is already true here, so this branch runs when nothing changed and
                // reports RESULT_CANCELED.
                if (!editMode || !modified) {
                    if (editMode) {
                        setResult(RESULT_CANCELED);
                    }
                } else {
                    // Example: input of two spaces followed by hi is returned as hi.
                    String content = editText.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("modify_content", content);
                    setResult(RESULT_OK, intent);
                }
                getOnBackPressedDispatcher().onBackPressed();
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!editMode) {
            return super.onPrepareOptionsMenu(menu);
        }
        super.onPrepareOptionsMenu(menu);
        MenuItem item = menu.findItem(R.id.action_done);
        if (item == null) {
            // Returning false keeps the menu from showing when the done item is missing.
            return false;
        }
        SpannableString s = new SpannableString(item.getTitle());
        s.setSpan(new ForegroundColorSpan(Color.WHITE), 0, s.length(), 0);
        item.setTitle(s);
        return true;
    }
}
