/*
 * Keeps the emotion-replacement entry points as pass-throughs: each returns or sets the same text
 * it was given.
 */
package fentario.mchatcore.util;

import android.text.Editable;
import android.widget.TextView;

/**
 * Emotion codes in user text. The app ships no emotion images of its own: emoji arrive as Unicode
 * and the platform draws them, so the text is kept as it is.
 */
public class EmotionUtil {

    public static void ReplaceEmotion(TextView textView) {
        if (textView != null) {
            // The text is read and written back as it was.
            textView.setText(ReplaceTextEmotion(textView.getText(), (int) textView.getTextSize()));
        }
    }

    public static void ReplaceEmotion(Editable text, int size) {
        // Edited in place; with no custom emotion images there is nothing to swap.
    }

    public static CharSequence ReplaceTextEmotion(CharSequence text, int size) {
        return text;
    }
}
