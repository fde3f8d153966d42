/*
 * Text watcher that passes edits to subclass callbacks and then replaces emotion text in the
 * editable via EmotionUtil, sized to the field's text size.
 */
package fentario.mchatcore.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import fentario.mchatcore.util.EmotionUtil;

public abstract  class EmotionTextWatcher implements TextWatcher {
    private EditText mEditText;
    private boolean fInputtingSmiley = false;
    public EmotionTextWatcher(EditText editText)
    {
        mEditText = editText;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        // While replacement runs, the guard flag suppresses all callbacks, since changing the
        // editable inside afterTextChanged fires them again.
        if(fInputtingSmiley) return;
        beforeTextChanged1(s, start, count, after);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        if(fInputtingSmiley) return;
        onTextChanged1(s, start, before, count);
    }
    @Override public void afterTextChanged(Editable s)
    {
        if(fInputtingSmiley) return;
        // The subclass sees the text before emotions are replaced.
        afterTextChanged1(s);
        fInputtingSmiley = true;
        int selectionStart = mEditText.getSelectionStart();
        EmotionUtil.ReplaceEmotion(s, (int) mEditText.getTextSize());
        // Keeps the caret where it was unless the replacement leaves it outside the text, in which
        // case it moves to the end; setSelection runs only when the position changed.
        int selection = selectionStart;
        if (selection < 0 || selection > mEditText.getText().length())
        {
            selection = mEditText.getText().length();
        }
        if (selection != selectionStart)
        {
            mEditText.setSelection(selection);
        }
        fInputtingSmiley = false;
    }

    public abstract void beforeTextChanged1(CharSequence s, int start, int count, int after);
    public abstract void onTextChanged1(CharSequence s, int start, int before, int count);
    public abstract void afterTextChanged1(Editable s);
}
