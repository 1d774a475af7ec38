/*
 * Collects sign-up details from the form and creates a new Parse user in the background, handing
 * the outcome to CadastroSignUpCallback. onCreate binds the views and makes this activity the
 * click listener for the send button and the root layout. A button click runs btnenviar and then
 * hides the keyboard, while a layout click only hides it. The new account gets a role from the
 * switch and "ativo" set to "0".
 */
package com.torrofen.bancoob;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.parse.ParseAnalytics;
import com.parse.ParseGeoPoint;
import com.parse.ParseUser;

public class MainCadastrar extends AppCompatActivity implements View.OnClickListener, View.OnKeyListener {

	Button sendButton;
	EditText nameField, loginField, passwordField, emailField, phoneField;
	RelativeLayout signUpLayout;
	Switch roleSwitch;
	Boolean enabled;

	public void btnenviar(View view) {

		// enabled is set true in onCreate; while it is false a click does nothing.
		if (!enabled) {
			return;
		}
		String role;
		// A checked switch stores "driver" and an unchecked one stores "rider" in riderOrDriver.
		if (roleSwitch.isChecked()){
			role = "driver";
		}else{
			role = "rider";
		}
		
		// Clears any cached current user first, so the new account is not mixed with a previous
		// session.
		ParseUser.logOut();
		ParseUser user = new ParseUser();
		double latitude = -15.79495833;
		double longitude = -47.91381877;
		ParseGeoPoint userLocation = new ParseGeoPoint(latitude, longitude );
		
		String username = String.valueOf(loginField.getText());
		// Lowercased so that "ABC" is saved as "abc"; MainLogar.logar lowercases the typed login
		// the same way, so logins match regardless of case.
		username = username.toLowerCase();
		user.setUsername(username);

		user.setPassword(String.valueOf(passwordField.getText()));
		user.setEmail(String.valueOf(emailField.getText()));

		user.put("nome", String.valueOf(nameField.getText()));
		user.put("fone", String.valueOf(phoneField.getText()));
		user.put("riderOrDriver", role);
		// MainLogar only opens Home for a user whose ativo is "1", so a fresh account gets the
		// inactive message there.
		user.put("ativo", "0");
		// The new account starts at a fixed location.
		user.put("location", userLocation);

		// The sign-up runs off the main thread; the result is handled in CadastroSignUpCallback.
		user.signUpInBackground(new CadastroSignUpCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_cadastrar);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		roleSwitch = (Switch) findViewById(R.id.riderOrDriverSwitch);
		
		nameField = (EditText) findViewById(R.id.ednome);
		loginField = (EditText) findViewById(R.id.edlogin);
		passwordField = (EditText) findViewById(R.id.edsenha);
		emailField = (EditText) findViewById(R.id.edemail);
		phoneField = (EditText) findViewById(R.id.edfone);
		sendButton = (Button) findViewById(R.id.btnenviar);
		enabled = true;
		signUpLayout = (RelativeLayout) findViewById(R.id.accadastrar);
		ParseAnalytics.trackAppOpenedInBackground(getIntent());
		
		sendButton.setOnClickListener(this);
		signUpLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnenviar:
			btnenviar(v);
		// There is no break above, so the send case continues into this one and a send tap also
		// hides the keyboard.
		case R.id.accadastrar:
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); 
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			break;
		}
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}

}
