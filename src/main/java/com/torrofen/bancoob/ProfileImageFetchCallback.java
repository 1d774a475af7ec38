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
        loadProfileImage(object, e);
    }

    /**
     * Fetches the bytes of the object's "image" file; ProfileImageDataCallback then shows them. A
     * failed fetch or an object without a file leaves the profile image as it is.
     */
    public void loadProfileImage(ParseObject object, ParseException e) {
        if (e == null && object.get("image") != null) {
            ((ParseFile) object.get("image")).getDataInBackground(new ProfileImageDataCallback(this));
        }
    }
}
