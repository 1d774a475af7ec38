/*
 * Reports the outcome of saving a ParseObject from ConfigurarActivity. On success it stores the
 * object's id and a "codimagem" value of "2" in the private "MyPrefs" preferences and shows a
 * success toast. On failure it shows an error toast and prints the exception.
 */
package com.torrofen.bancoob;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.SaveCallback;

class ProfileImageSaveCallback implements SaveCallback {
    final ConfigurarActivity activity;
    final ParseObject parseObject;

    ProfileImageSaveCallback(ConfigurarActivity activity, ParseObject parseObject) {
        this.activity = activity;
        this.parseObject = parseObject;
    }

    public void done(ParseException e) {
        onSaveResult(e);
    }

    public void onSaveResult(ParseException e) {
        if (e == null) {
            // The id is read after the save completes, when Parse has assigned it.
            String objectId = this.parseObject.getObjectId();
            try {
                SharedPreferences.Editor editor = this.activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
                editor.putString("objectId", objectId);
                editor.putString("codimagem", "2");
                // apply writes in the background; a preferences failure is only printed, and the
                // success toast still shows.
                editor.apply();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Toast.makeText(this.activity.getApplication().getBaseContext(), "Sua imagem foi gravada na Nuvem!", Toast.LENGTH_LONG).show();
            // The return keeps the error toast below from running on success.
            return;
        }
        Toast.makeText(this.activity.getApplication().getBaseContext(), "Aconteceu um erro - Tente novamente!", Toast.LENGTH_LONG).show();
        e.printStackTrace();
    }
}
