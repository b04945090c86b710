/*
 * Raw ArrayList subclass holding an ID, a Boolean type flag and two asset path strings, one
 * full-size and one thumbnail. getBitmapFromAsset decodes the full-size path through the Context's
 * AssetManager, so setDrawableOrignal has to be called before it.
 */
package com.dalteza.videomaker.filter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ArrayListForCheckBOSTItem extends ArrayList {

    String ID;
    String drawableOrignal;
    String drawableThumb;
    Boolean type;

    public String getDrawableOrignal() {
        return drawableOrignal;
    }

    public void setDrawableOrignal(String drawableOrignal) {
        this.drawableOrignal = drawableOrignal;
    }

    /**
     * Returns null when the asset cannot be opened, and also when BitmapFactory cannot decode the
     * stream. The try-with-resources closes the stream in both the success and the failure case.
     */
    public Bitmap getBitmapFromAsset(Context context) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream in = assetManager.open(drawableOrignal)) {
            bitmap = BitmapFactory.decodeStream(in);

        } catch (IOException e) {
            // missing asset yields no bitmap
            return null;
        }
        return bitmap;
    }

    public String getDrawableThumb() {
        return drawableThumb;
    }

    public void setDrawableThumb(String drawableThumb) {
        this.drawableThumb = drawableThumb;
    }

    public Boolean getType() {
        return type;
    }

    public void setType(Boolean type) {
        this.type = type;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
}
