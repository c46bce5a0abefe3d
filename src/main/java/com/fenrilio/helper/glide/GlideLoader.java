package com.fenrilio.helper.glide;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoader {

    /**
     * One shared instance; it holds no state.
     */
    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Loads an image URL or a local file path into the view.
     */
    public void get(String urlOrPath, ImageView imageView) {
        // The request is tied to the lifecycle of the view's Context.
        Glide.with(imageView.getContext()).load(urlOrPath).into(imageView);
    }
}
