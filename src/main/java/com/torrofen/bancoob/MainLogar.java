/*
 * Login screen that checks the cached Parse user when it is created. An anonymous user gets a
 * toast, a user whose "ativo" is "1" is sent to Home, and any other logged-in user gets an
 * inactive-account message. logar lowercases the typed username and logs in asynchronously, with
 * LoginCallback handling the result, while signUpOrLogin opens the MainCadastrar sign-up screen.
 * Taps on the logo or background hide the soft keyboard, and the options menu offers a close-app
 * confirmation and a help screen.
 */
package com.torrofen.bancoob;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.parse.ParseAnalytics;
import com.parse.ParseAnonymousUtils;
import com.parse.ParseUser;

public class MainLogar extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener {
	EditText usernameField, passwordField;
	Button signUpButton, loginButton;
	ImageView logoImage;
	RelativeLayout rootLayout;
	Boolean enabled;

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down half of an Enter press acts, so one press opens the sign-up screen
		// once rather than on both down and up.
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			signUpOrLogin(v);
		}
		// Returning false leaves the event unconsumed, so the focused view still receives Enter
		// itself.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.logo
				|| v.getId() == R.id.relativeLayout) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}

	}

	public void logar(View view) {
		// Lowercased to match MainCadastrar, which stores usernames in lower case.
		String username = String.valueOf(usernameField.getText()).toLowerCase();
		ParseUser.logInInBackground(username,
				String.valueOf(passwordField.getText()), new LoginCallback(this));
	}

	public void signUpOrLogin(View v) {
		Intent intent = new Intent(getApplicationContext(),
				MainCadastrar.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logar);

		// Checked before the ativo test, so an anonymous user is never sent to Home.
		if (ParseAnonymousUtils.isLinked(ParseUser.getCurrentUser())) {
			Toast.makeText(getApplicationContext(),
					"Por favor, verificar a sua conta e logar no App.",
					Toast.LENGTH_SHORT).show();
		} else {
			if (ParseUser.getCurrentUser() != null) {
				if (ParseUser.getCurrentUser().getString("ativo").equals("1")) {
					Intent intent = new Intent(getApplicationContext(),
							Home.class);
					// startActivity does not end this activity, so the rest of onCreate still runs
					// and this screen stays below Home.
					startActivity(intent);
				} else {

					new MessageDialog(this).show(this, "Esse login não está ativo ainda!");

				}
			}
		}

		// Views are bound after the user check, so the code above must not touch these fields.
		enabled = true;
		usernameField = (EditText) findViewById(R.id.usernameLogin);
		passwordField = (EditText) findViewById(R.id.password);
		signUpButton = (Button) findViewById(R.id.signUpButton);
		loginButton = (Button) findViewById(R.id.btnlogar);
		logoImage = (ImageView) findViewById(R.id.logo);
		rootLayout = (RelativeLayout) findViewById(R.id.relativeLayout);

		logoImage.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		usernameField.setOnClickListener(this);
		passwordField.setOnClickListener(this);

		ParseAnalytics.trackAppOpenedInBackground(getIntent());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Deseja fechar o aplicativo?");
			// Not cancelable: back or an outside tap leaves it open, so the user must answer Sim
			// or Não.
			builder.setMessage("Clicar em sim para confirmar!").setCancelable(
					false);
			builder.setPositiveButton("Sim", new CloseAppConfirmListener(this));
			builder.setNegativeButton("Não", new LogarDialogCancelListener(this));

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else if (id == R.id.action_ajuda) {
			Intent intent = new Intent(getApplicationContext(),
					MainAjudaLogar.class);
			startActivity(intent);

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
