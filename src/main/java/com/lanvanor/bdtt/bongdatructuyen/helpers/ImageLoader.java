/*
 * Loads an image URL into an ImageView with Glide, showing the launcher icon while loading and a
 * no-image drawable on failure; an exception thrown while starting the request is swallowed,
 * leaving the view unchanged.
 */
package com.lanvanor.bdtt.bongdatructuyen.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.lanvanor.bdtt.bongdatructuyen.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {


    public static void loadImage(Context context, String url, ImageView imageView){
        try {
            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher).error(R.drawable.ic_no_image))
                    .into(imageView);
        }catch (Exception e){
        }
    }
}
