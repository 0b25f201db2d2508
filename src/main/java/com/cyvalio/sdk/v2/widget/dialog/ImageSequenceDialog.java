/*
 * An AlertDialog that shows a sequence of drawable resources one at a time in a centered
 * ImageView. The index field marks the current image, and tapping the image or calling dismiss
 * advances it. The dialog actually closes only when the last image is showing. The views are built
 * in onCreate, so the images should be set before the dialog is first shown.
 */
package com.cyvalio.sdk.v2.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class ImageSequenceDialog extends AlertDialog  {
    private LinearLayout layout;
    /**
     * Position in images of the picture on screen; it starts at 0 and is never reset, so a reshown
     * dialog continues from where it stopped.
     */
    private int index = 0;
    private ImageView imageView;
    private int[] images;

    public ImageSequenceDialog(Context context) {
        super(context);
    }

    public ImageSequenceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ImageSequenceDialog(Context context, int themeResId, int[] images) {
        super(context, themeResId);
        this.images = images;
    }

    public ImageSequenceDialog(Context context, int[] images) {
        super(context);
        this.images = images;
    }

    public void setImages(int[] images) {
        this.images = images;
    }

    public ImageSequenceDialog setSize(int wid ,int hei){
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width =wid;
        attributes.height =hei;
        window.setAttributes(attributes);
        return this;
    }
    public ImageSequenceDialog setGravity(int gravity){
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = gravity;
        window.setAttributes(attributes);
        return this;
    }

    /**
     * Because Dialog's cancel path also ends in dismiss, back presses and outside touches step
     * forward too. With three images: index 0 shows images[1], index 1 shows images[2], and at
     * index 2 the dialog closes. This branch uses imageView, which exists only after onCreate.
     */
    @Override
    public void dismiss() {

        // without images there is nothing to step through, so close right away
        if (images == null || index >= images.length-1){
            super.dismiss();
        }else {
            index++;
            imageView.setImageResource(images[index]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        setContentView(layout);
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // With no images the ImageView stays empty and gets no click listener.
        if (images!=null && images.length>0){
            imageView.setImageResource(images[index]);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On the last image dismiss sees index == length-1 and closes instead of
                    // advancing.
                    if (index == images.length-1){
                        //最后一张,关闭
                        dismiss();
                    }else {
                        imageView.setImageResource(images[++index]);
                    }
                }
            });
        }
        layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(imageView);//将图片控件添加到弹窗中
        setCanceledOnTouchOutside(true);
    }

    /**
     * Also shows the dialog; x and y are window offsets interpreted against the window's gravity.
     */
    public void setPosition(int x, int y) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x =x;
        attributes.y=y;
        window.setAttributes(attributes);
        show();
    }
}
