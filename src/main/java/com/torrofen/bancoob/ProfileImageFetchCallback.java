package com.torrofen.bancoob;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;

class ProfileImageFetchCallback implements GetCallback<ParseObject> {
    final ConfigurarActivity activity;

    ProfileImageFetchCallback(ConfigurarActivity activity) {
        this.activity = activity;
    }

    public void done(ParseObject object, ParseException e) {
        loadProfileImage((ParseObject) object, (ParseException) e);
    }

    /**
     * Fetches the bytes of the object's "image" file; ProfileImageDataCallback then shows them.
     */
    public void loadProfileImage(ParseObject object, ParseException e) {
        ((ParseFile) object.get("image")).getDataInBackground(new ProfileImageDataCallback(this));
    }
}
