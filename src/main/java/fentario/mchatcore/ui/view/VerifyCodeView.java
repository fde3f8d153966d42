/*
 * Six-box verification code entry. A cursorless EditText receives keystrokes; each character is
 * moved into a StringBuffer and the EditText is emptied again, while six TextViews mirror the
 * buffer with the next empty box selected. Delete key presses go through onKeyDelete, which trims
 * the last character and moves the selection back. The listener is told when the sixth character
 * arrives and after each deletion.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fentario.rings.R;

public class VerifyCodeView extends RelativeLayout {

    private  EditText editText ;
    /**
     * Box i shows character i of the buffer; the selected state marks the box where the next
     * character goes.
     */
    private TextView[] TextViews = new TextView[6];
    /**
     * Holds the entered code, 0 to 6 characters; the EditText only stages input before it is moved
     * here.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private InputCompleteListener inputCompleteListener ;

    //当前输入位数
    private int count = 6 ;
    /**
     * Snapshot of the buffer after each change; null until the first input or clear.
     */
    private String inputContent ;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_security_code, this, true);

        editText = (EditText) findViewById(R.id.et);
        TextViews[0] = (TextView) findViewById(R.id.item_code_iv1);
        // Box 0 starts selected because the buffer starts empty.
        TextViews[0].setSelected(true);
        TextViews[1] = (TextView) findViewById(R.id.item_code_iv2);
        TextViews[2] = (TextView) findViewById(R.id.item_code_iv3);
        TextViews[3] = (TextView) findViewById(R.id.item_code_iv4);
        TextViews[4] = (TextView) findViewById(R.id.item_code_iv5);
        TextViews[5] = (TextView) findViewById(R.id.item_code_iv6);
        editText.setCursorVisible(false);
        setListener();
    }

    private void setListener() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the EditText below re-enters this callback with empty text, which this
                // check ignores, so each input is handled once.
                if (!s.toString().equals("")){
                    // With six characters already stored, further input is thrown away.
                    if (stringBuffer.length() > 5 ){
                        editText.setText("");
                        return;
                    }
                    // A paste appends all of its characters; anything past the sixth is cut off
                    // so the buffer never holds more than 6.
                    stringBuffer.append(s);
                    if (stringBuffer.length() > 6) {
                        stringBuffer.setLength(6);
                    }
                    editText.setText("");
                    // count follows the buffer length so onKeyDelete knows which index to remove.
                    // Example: buffer "12" plus a typed "3" gives count 3; boxes 0 to 2 show 1, 2
                    // and 3 unselected, and box 3 becomes selected.
                    count = stringBuffer.length();
                    inputContent = stringBuffer.toString();
                    // Fires once each time the buffer fills, since a full buffer rejects more
                    // input until a deletion or clear.
                    if (stringBuffer.length() == 6 && inputCompleteListener != null) {
                        inputCompleteListener.inputComplete();
                    }
                    for (int i = 0; i < stringBuffer.length(); i++) {
                        if (i < TextViews.length) {
                            TextViews[i].setText(String.valueOf(inputContent.charAt(i)));
                            TextViews[i].setSelected(false);
                        }
                    }
                    int currentIndex = stringBuffer.length();
                    // At length 6 there is no next box, so no box stays selected.
                    if (currentIndex >= 0 && currentIndex <6){

                        TextViews[currentIndex].setSelected(true);
                    }
                }

            }
        });


        // Reacts only to the DEL press, not its release, and consumes it even when onKeyDelete
        // throws; other keys pass through.
        editText.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                try {
                    onKeyDelete();
                    return true;
                } catch (Exception e) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Empties the buffer and boxes and reselects box 0, without changing count or notifying the
     * listener.
     */
    public void clearEditText(){
        stringBuffer.delete(0 , stringBuffer.length());
        inputContent = stringBuffer.toString();
        for (int i = 0; i < TextViews.length; i++) {
            TextViews[i].setText("");
            TextViews[i].setSelected(false);
        }
        TextViews[0].setSelected(true);
        TextViews[0].requestFocus();

    }

    /**
     * Returns the latest snapshot, which can be shorter than six characters, or null before any
     * input.
     */
    public String getEditContent(){
        return inputContent ;
    }


    /**
     * Removes the character at count - 1 and reselects that box. Example: buffer "123" with count
     * 3 removes index 2, clears box 2, deselects boxes 2 to 5, selects box 2 and calls
     * deleteContent(true). When count is 0 it only resets count to 6 and removes nothing; the key
     * listener ignores the return value.
     */
    public boolean onKeyDelete() {
        if (count == 0){
            count = 6 ;
            return true ;
        }
        if (stringBuffer.length() > 0 ){
            stringBuffer.delete(count-1, count);
            count-- ;

            inputContent =  stringBuffer.toString();
            TextViews[stringBuffer.length()].setText("");
            for (int i = stringBuffer.length(); i <6; i++) {
                TextViews[i].setSelected(false);
            }
            TextViews[stringBuffer.length()].setSelected(true);
            if (inputCompleteListener != null){
                inputCompleteListener.deleteContent(true);
            }
        }
        return false ;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Called from the text watcher and from onKeyDelete, on the thread that delivers the text and
     * key events.
     */
    public interface InputCompleteListener {
        void inputComplete();
        void deleteContent(boolean isDelete);
    }


    public void setInputCompleteListener(InputCompleteListener inputCompleteListener){
        this.inputCompleteListener = inputCompleteListener;
    }
}
