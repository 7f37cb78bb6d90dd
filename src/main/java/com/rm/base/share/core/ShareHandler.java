/*
 * Contract for posting text and a link from an activity, with a hook that receives forwarded
 * activity results.
 */
package com.rm.base.share.core;

import android.app.Activity;
import android.content.Intent;

public interface ShareHandler {

    void share(Activity activity, String text, String url);

    void shareWithHashtag(Activity activity, String text, String url, String hashtag);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
