// Stands in for Twitter Kit's TweetComposer (the SDK is not available here). As in the SDK, the tweet
// goes to the Twitter app when one is installed, else to the web composer in a browser.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class TweetComposer {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=";

    public static class Builder {
        private final Context mContext;
        private String mText = "";
        private Uri mImageUri;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Null and repeated calls are accepted here, while Twitter Kit's text throws
         * IllegalArgumentException on null and IllegalStateException when text is already set.
         */
        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            mImageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, mText);
            if (mImageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, mImageUri);
                intent.setType("image/jpeg");
            } else {
                intent.setType("text/plain");
            }
            for (ResolveInfo info : mContext.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE)) {
                    return intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                }
            }
            return new Intent(Intent.ACTION_VIEW, Uri.parse(WEB_INTENT + Uri.encode(mText)));
        }

        public void show() {
            mContext.startActivity(createIntent());
        }
    }
}
