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
    public void done(ParseObject carObject, ParseException e) {
        loadImage(carObject, e);
    }

    public void loadImage(ParseObject carObject, ParseException e) {
        if (e == null && carObject.get("image") != null) {
            ParseFile carImageFile = (ParseFile) carObject.get("image");
            carImageFile.getDataInBackground(new ImageDataCallback(this));
        }
    }
}
