/*
 * Profile-settings screen backed by the current Parse user. onCreate fills the form from the
 * user's fields and, unless the "codimagem" preference is "1", loads the stored profile image by
 * the object id kept in "MyPrefs". Tapping the image opens the gallery; onActivityResult turns the
 * chosen bitmap into PNG bytes and saves it as a ParseFile in an "images" object. saveProfile
 * copies the form back onto the user, mirrors some fields into "MyPrefs", and saves the user in
 * the background. Button, toggle and Parse callbacks are separate classes that receive this
 * activity.
 */
package com.torrofen.bancoob;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ConfigurarActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener {

    ImageView profileImage;
    EditText nameField;
    EditText usernameField;
    EditText emailField;
    EditText managementField;
    Spinner destinationSpinner;
    ToggleButton riderToggle;
    /**
     * Read from the user's riderOrDriver field in onCreate and written back by saveProfile; it is
     * package-visible, so other classes in the package can change it in between.
     */
    String riderOrDriver;
    EditText phoneField;
    ProgressDialog progressDialog;
    int progress = 0;
    Handler handler = new Handler();
    /**
     * Shared progress state for computeProgress; onClick resets it to 0 before a new upload.
     */
    private long counter = 0;

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configurar);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        profileImage = (ImageView)findViewById(R.id.profile_image);
        phoneField = (EditText)findViewById(R.id.fone);
        nameField = (EditText)findViewById(R.id.nomeUser);
        usernameField = (EditText)findViewById(R.id.usernameLogin);
        emailField = (EditText)findViewById(R.id.usermail);
        managementField = (EditText)findViewById(R.id.usergerencia);
        destinationSpinner = (Spinner)findViewById(R.id.static_spinner);
        riderToggle = (ToggleButton)findViewById(R.id.toggleButton);

        FloatingActionButton saveBtn = (FloatingActionButton)findViewById(R.id.uploadbtn);

        // The listener gets this activity so it can call back into methods such as saveProfile.
        saveBtn.setOnClickListener(new ConfigurarButtonListener(this));

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.brew_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


        profileImage.setOnClickListener(this);

        setSupportActionBar(toolbar);

        ParseUser user = ParseUser.getCurrentUser();
        usernameField.setText(user.getUsername());
        emailField.setText(user.getEmail());

        ParseQuery<ParseObject> query = ParseQuery.getQuery("User");
        query.whereEqualTo("nome", user.getUsername());

        String nome = ParseUser.getCurrentUser().getString("nome");
        String gerencia = ParseUser.getCurrentUser().getString("gerencia");
        String destino = ParseUser.getCurrentUser().getString("destino");
        String fone = ParseUser.getCurrentUser().getString("fone");
        riderOrDriver = ParseUser.getCurrentUser().getString("riderOrDriver");

        nameField.setText(nome);
        managementField.setText(gerencia);
        destinationSpinner.setAdapter(adapter);
        // getPosition gives -1 when the stored destination is not in the array, e.g. null on a new
        // user, and Math.max turns that into the first entry.
        destinationSpinner.setSelection(Math.max(0, adapter.getPosition(destino)));
        phoneField.setText(fone);

        riderToggle.setOnCheckedChangeListener(new RoleSwitchListener(this));

        SharedPreferences prefs = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
        prefs.edit().commit();
        String codimagem = prefs.getString("codimagem", "");

        // A missing preference reads as "", so the image is loaded unless "1" was stored.
        if ((codimagem.equals("1")) == false) {

            loadImage();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick( View v){
        switch (v.getId()) {
            // Request code 1 is the one onActivityResult checks; the dialog is shown and the
            // counters are reset at once, while the picker is still open.
            case R.id.profile_image:
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, 1);
                progressDialog = new ProgressDialog(v.getContext());
                progressDialog.setCancelable(true);
                progressDialog.setMessage("Upload da imagem ...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setProgress(0);
                progressDialog.setMax(100);
                progressDialog.show();
                progress = 0;
                counter = 0;
                new Thread(new ProgressRunnable(this)).start();
                break;

            default:
                break;
        }
    }

    /**
     * Method to compute the progress.
     *
     * @return The total progress.
     */
    public int computeProgress() {
        // Each call resumes from the shared counter and stops at the next checkpoint, so calls
        // after a reset return 10, 20, 30, 40, 50, 70 and 80. The next call counts on to 1000001
        // and returns 100, and later calls also return 100 at once until counter is reset.
        while (counter <= 1000000) {
            counter++;

            if (counter == 100000) {
                return 10;
            }
            if (counter == 200000) {
                return 20;
            }
            if (counter == 300000) {
                return 30;
            }
            if (counter == 400000) {
                return 40;
            }
            if (counter == 500000) {
                return 50;
            }
            if (counter == 700000) {
                return 70;
            }
            if (counter == 800000) {
                return 80;
            }
        }
        return 100;
    }

    /**
     * Save user profile information.
     */
    public void saveProfile() {
        // The user's fields change only locally here; nothing reaches Parse until saveInBackground
        // at the end.
        ParseUser user = ParseUser.getCurrentUser();
        user.put("nome", nameField.getText().toString());
        user.setEmail(emailField.getText().toString());
        user.put("gerencia", managementField.getText().toString());
        user.put("destino", destinationSpinner.getSelectedItem().toString());
        user.put("fone", phoneField.getText().toString());
        user.put("riderOrDriver", riderOrDriver);

        try {
            // apply writes the preferences asynchronously, and any exception is only logged so the
            // remote save below still runs.
            SharedPreferences prefs = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("Nome", nameField.getText().toString());
            editor.putString("Email", emailField.getText().toString());
            editor.putString("destino", destinationSpinner.getSelectedItem().toString());
            editor.apply();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        user.saveInBackground(new SaveProfileCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful pick from the gallery request, with result data, is handled; a
        // cancelled picker is ignored.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImageUri);
                ImageView imageView = (ImageView) findViewById(R.id.profile_image);
                imageView.setImageBitmap(bitmap);

                // Convert it to byte
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Compress image as PNG
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                byte[] image = stream.toByteArray();

                // Create the ParseFile
                ParseFile file = new ParseFile("image.png", image);
                // Create a new object of class "images" in Parse
                ParseObject imgupload = new ParseObject("images");

                // Create a column named "username" and set the string
                imgupload.put("username", ParseUser.getCurrentUser().getUsername());
                // Create a column named "image" and insert the image
                imgupload.put("image", file);

                // The callback also gets the saved object, so it can read the object's fields once
                // the save finishes.
                imgupload.saveInBackground(new ProfileImageSaveCallback(this, imgupload));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplication().getBaseContext(), "Aconteceu um erro - Tente novamente!", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Gets the object id from Shared Preferences
     * @return the object id of the user.
     */
    public String getObjectId(){
        // Returns "" when the preference is missing, and null only if reading the preferences
        // throws.
        String objectId = null;
        try {
            SharedPreferences prefs = this.getSharedPreferences("MyPrefs", MODE_PRIVATE);
            objectId = String.valueOf(prefs.getString("objectId", ""));
        } catch (Exception e) {

        }

        return objectId;
    }

    /**
     * Use an object id to load the image form Parse.
     */
    public void loadImage(){
        ParseQuery<ParseObject> query = ParseQuery.getQuery("images");
        String obj = getObjectId();

        // Fetches the "images" row whose id was stored in preferences; the callback receives this
        // activity to show the result.
        query.getInBackground(obj, new ProfileImageFetchCallback(this));

    }
}
