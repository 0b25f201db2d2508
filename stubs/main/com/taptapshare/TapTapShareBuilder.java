package com.taptapshare;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Stand-in for TapTap's share builder (the TapTap app can't be had here): share hands the post to
 * the TapTap app as an ACTION_SEND intent with the title, text, app id, topic and label, and the
 * footer images as streams.
 */
public class TapTapShareBuilder {
    public static final String TAPTAP_PACKAGE = "com.taptap";
    private final Intent intent = new Intent(Intent.ACTION_SEND).setPackage(TAPTAP_PACKAGE).setType("text/plain");

    public TapTapShareBuilder addTitle(String title) {
        intent.putExtra(Intent.EXTRA_TITLE, title);
        return this;
    }

    public TapTapShareBuilder addContents(String contents) {
        intent.putExtra(Intent.EXTRA_TEXT, contents);
        return this;
    }

    public TapTapShareBuilder addHashtagIds(String ids) {
        intent.putExtra("hashtag_ids", ids);
        return this;
    }

    public TapTapShareBuilder addAppId(String appId) {
        intent.putExtra("app_id", appId);
        return this;
    }

    public TapTapShareBuilder addGroupLabelId(String id) {
        intent.putExtra("group_label_id", id);
        return this;
    }

    public TapTapShareBuilder addFooterImageUrls(ArrayList<Uri> uris) {
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        return this;
    }

    public TapTapShareBuilder build() {
        return this;
    }

    public void share(Activity activity) {
        activity.startActivity(intent);
    }
}
