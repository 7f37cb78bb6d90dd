// Stand-in for the Twitter Kit tweet composer, which no registry serves.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;

import java.net.URL;

/**
 * Builds a tweet and hands it to the system share sheet as plain text: the text, then the url.
 */
public class TweetComposer {

    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text == null ? "" : text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        /**
         * Opens the composer.
         */
        public void show() {
            String tweet = url == null ? text : (text.isEmpty() ? url.toString() : text + " " + url);
            Intent send = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, tweet);
            // Twitter Kit's own builder opens the Twitter app's composer, or a web composer if the
            // app is missing; this one lets any share target take the text.
            Intent chooser = Intent.createChooser(send, null);
            if (!(context instanceof android.app.Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        }
    }
}
