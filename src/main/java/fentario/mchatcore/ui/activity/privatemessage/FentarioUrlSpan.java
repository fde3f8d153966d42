/*
 * Turns links in a TextView's text into click targets that report their URL to an
 * OnUrlClickedListener. handleAutoLinkTextView linkifies web URLs and the custom-scheme pattern,
 * then uses extractLoopsFentarioUrls to find the links that name a JavaScript function. It then
 * rebuilds the text in a SpannableStringBuilder. Links naming EOneClickPay are cut out of the text
 * and replaced by a styled top-up button appended at the end. Every other link becomes an instance
 * of this span, whose onClick forwards its URL.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.regex.Pattern;

import fentario.mchatcore.Configs;
import fentario.mchatcore.ui.webview.TJavaScriptFunction;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class FentarioUrlSpan extends ClickableSpan {

    public interface OnUrlClickedListener {
        void onUrlClicked(String url);
    }

    /**
     * Matches URLs with the loopsmozat, ftp or file scheme. The last character cannot be '.', ',',
     * '!', '?', ':' or ';', so punctuation that ends a sentence stays outside the link.
     */
    static Pattern p = Pattern.compile("(loopsmozat|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");
    private String url;
    OnUrlClickedListener onUrlClickedListener;

    public FentarioUrlSpan(String url, OnUrlClickedListener onUrlClickedListener) {
        this.url = url;
        this.onUrlClickedListener = onUrlClickedListener;
    }

    //{key=url(javascript), value=value(eOneClickPay)}
    private static HashMap<String, TJavaScriptFunction> extractLoopsFentarioUrls(Spannable spannable) {
        // Keys are full span URLs, so a URL that appears twice yields one entry. A URL counts only
        // when its scheme equals the rings JS scheme exactly (the comparison is case-sensitive)
        // and its first path segment is non-empty. That segment is passed to
        // TJavaScriptFunction.parseValue.
        HashMap<String, TJavaScriptFunction> urlMap = new HashMap();

        URLSpan[] urlSpans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        for (URLSpan urlSpan : urlSpans) {
            String spanUrl = urlSpan.getURL();
            Uri uri = Uri.parse(spanUrl);
            String scheme = uri.getScheme();
            if (!Util.isNullOrEmpty(scheme) && scheme.compareTo(Configs.getRingsJSScheme()) == 0) {
                if (uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
                    String subPath = uri.getPathSegments().get(0);
                    if (!Util.isNullOrEmpty(subPath)) {
                        urlMap.put(spanUrl, TJavaScriptFunction.parseValue(subPath));
                    }
                }
            }
        }
        return urlMap;
    }

    /**
     * Linkifies the text, replaces each EOneClickPay link with a top-up button appended at the
     * end, and turns every other link into a FentarioUrlSpan.
     */
    public static void handleAutoLinkTextView(final TextView textView, OnUrlClickedListener listener) {

        Linkify.addLinks(textView, Linkify.WEB_URLS);
        // Linkify prefixes the rings JS scheme to any match of p that does not already start with
        // it.
        Linkify.addLinks(textView, p, Configs.getRingsJSScheme());
        CharSequence textViewString = textView.getText();
        int length = textViewString.length();
        // Empty text, or text that did not become Spannable, is left unchanged.
        if (length > 0 && textViewString instanceof Spannable) {
            Spannable spannable = (Spannable) textViewString;
            HashMap<String, TJavaScriptFunction> extractLoopsFentarioUrlMap = extractLoopsFentarioUrls(spannable);
            // Span offsets are read from the original spannable here and copied into the builder
            // below.
            URLSpan[] urlSpans = spannable.getSpans(0, length, URLSpan.class);
            SpannableStringBuilder spannableString = new SpannableStringBuilder(textViewString);
            // clear if there is a span
            spannableString.clearSpans();
            // Each link is marked in the builder so its offsets follow later text removals.
            for (URLSpan urlSpan : urlSpans) {
                spannableString.setSpan(urlSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (URLSpan urlSpan : urlSpans) {
                String spanUrl = urlSpan.getURL();
                // A URL absent from the map gives null here and takes the else branch.
                if(TJavaScriptFunction.EOneClickPay == extractLoopsFentarioUrlMap.get(spanUrl)){
                    // The leading space separates the button from the text before it.
                    String buttonString = " " + Util.getText(R.string.private_message_action_topup);

                    String tmpText = spannableString.toString();
                    // Only the first occurrence of the URL is removed. Offsets of other links are
                    // read from their markers in the builder, which follow the removal.
                    spannableString.removeSpan(urlSpan);
                    int index = tmpText.indexOf(spanUrl);
                    spannableString.replace(index, index + spanUrl.length(), "");
                    SpannableString btnText = new SpannableString(buttonString);

                    ClickableSpan clickableSpan = new ClickableSpan() {
                        public void onClick(View view) {
                            // The button reports the original URL, not the button text.
                            listener.onUrlClicked(spanUrl);
                        }
                    };
                    btnText.setSpan(clickableSpan, 0, buttonString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    btnText.setSpan(new UnderlineSpan(), 0, buttonString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    btnText.setSpan(new ForegroundColorSpan(Util.getColor(R.color.blue_link)), 0,
                            buttonString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    btnText.setSpan(new StyleSpan(Typeface.BOLD), 0,
                            buttonString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.append(btnText);
                    // LinkMovementMethod is what lets the ClickableSpan receive taps.
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                }else{
                    FentarioUrlSpan clickable = new FentarioUrlSpan(spanUrl, listener);
                    // Offsets come from the builder's marker, so they already reflect any URLs
                    // removed earlier in this loop.
                    int start = spannableString.getSpanStart(urlSpan);
                    int end = spannableString.getSpanEnd(urlSpan);
                    spannableString.removeSpan(urlSpan);
                    spannableString.setSpan(clickable, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }

            textView.setText(spannableString);
        }
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the click does nothing.
        if (onUrlClickedListener != null) {
            onUrlClickedListener.onUrlClicked(url);
        }
    }
}
