/*
 * First step of image loading: takes a fetched ParseObject and, if it has an image file, downloads
 * that file in the background and hands the bytes to ImageDataCallback.
 */
package com.torrofen.bancoob;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

class ImageLoadCallback implements GetCallback<ParseObject> {
    final Home home;

    ImageLoadCallback(Home home) {
        this.home = home;
    }

    @Override
    public void done(ParseObject imageObject, ParseException e) {
        loadImage(imageObject, e);
    }

    public void loadImage(ParseObject imageObject, ParseException e) {
        if (e == null && imageObject.get("image") != null) {
            ParseFile imageFile = (ParseFile) imageObject.get("image");
            // ImageDataCallback reaches the Home activity through this object's home field.
            imageFile.getDataInBackground(new ImageDataCallback(this));
        }
    }
}
