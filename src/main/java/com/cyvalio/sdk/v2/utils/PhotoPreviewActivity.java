/*
 * Shows one image file, passed in the intent, in a full-screen preview. onCreate inflates the
 * layout, whose resources are looked up by name. It then sets the title bar background and decodes
 * the file synchronously on the UI thread through BitmapDecoder.decode. Tapping the photo toggles
 * the title bar with a fade. The back button and the back key both close the screen with the same
 * exit animation pair.
 */
package com.cyvalio.sdk.v2.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;
import com.cyvalio.sdk.core.util.ResourceUtils;

import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPreviewActivity extends Activity implements View.OnClickListener, PhotoViewAttacher.OnViewTapListener {

    private PhotoView photoView;

    private RelativeLayout titleBar;

    private Button backButton;

    private AlphaAnimation fadeAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResId(this,"R.layout.mqaw_activity_photo_preview"));
        initViews();
    }

    private void initViews() {
        titleBar = (RelativeLayout) findViewById(ResourceUtils.getResId(this,"R.id.mqaw_rl_photo_preview_title"));
        // The "currentColor" extra is used as a background resource id; with the default 0 the bar
        // gets no background resource.
        titleBar.setBackgroundResource(getIntent().getIntExtra("currentColor", 0));
        photoView = (PhotoView) findViewById(ResourceUtils.getResId(this,"R.id.mqaw_img_photo_preview"));
        photoView.setOnViewTapListener(this);
        try {
            // "img_path" names a local file; if reading it throws IOException, the trace is
            // printed and the view stays empty.
            photoView.setImageBitmap(BitmapDecoder.decode(getIntent().getStringExtra("img_path")));
        } catch (IOException e) {
            e.printStackTrace();
        }
        backButton = (Button) findViewById(ResourceUtils.getResId(this,"R.id.mqaw_btn_photo_preview_back"));
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtils.getResId(this,"R.id.mqaw_btn_photo_preview_back")) {
            finish();
            // Called right after finish so that the first animation applies to the screen being
            // returned to and the second to this closing screen.
            overridePendingTransition(ResUtil.getAnimId(this,"mqaw_remain"), ResUtil.getAnimId(this,"mqaw_out_from_bottom"));
        }
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (view.getId() == ResourceUtils.getResId(this,"R.id.mqaw_img_photo_preview")) {
            // Visibility switches immediately; the 300 ms alpha animation only fades the bar in or
            // out visually.
            if (titleBar.getVisibility() == View.VISIBLE) {
                titleBar.setVisibility(View.GONE);
                fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                fadeAnimation.setDuration(300);
                titleBar.startAnimation(fadeAnimation);
            } else {
                titleBar.setVisibility(View.VISIBLE);
                fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
                fadeAnimation.setDuration(300);
                titleBar.startAnimation(fadeAnimation);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(ResUtil.getAnimId(this, "mqaw_remain"), ResUtil.getAnimId(this, "mqaw_out_from_bottom"));
    }

}
