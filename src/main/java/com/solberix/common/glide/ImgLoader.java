/*
 * Loads any Glide-supported model into an ImageView, tied to the context's lifecycle.
 */
package com.solberix.common.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImgLoader {

    public static void display(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }
}
