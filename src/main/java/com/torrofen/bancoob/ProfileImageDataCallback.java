/*
 * Decodes image bytes fetched from a Parse file and shows them in the profile_image view of the
 * ConfigurarActivity held by its ProfileImageFetchCallback.
 */
package com.torrofen.bancoob;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.parse.GetDataCallback;
import com.parse.ParseException;

class ProfileImageDataCallback implements GetDataCallback {
    final ProfileImageFetchCallback fetchCallback;

    ProfileImageDataCallback(ProfileImageFetchCallback fetchCallback) {
        this.fetchCallback = fetchCallback;
    }

    public void done(byte[] data, ParseException e) {
        showProfileImage(data, e);
    }

    public void showProfileImage(byte[] data, ParseException e) {
        // On a fetch error the view stays as it is. Bytes that decodeByteArray cannot decode yield
        // null, which clears the view's image.
        if (e == null) {
            Bitmap image = BitmapFactory.decodeByteArray(data, 0, data.length);
            ((ImageView) this.fetchCallback.activity.findViewById(R.id.profile_image)).setImageBitmap(image);
        }
    }
}
