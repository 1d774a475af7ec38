/*
 * Asks Parse to send a password reset to the entered email, and PasswordResetCallback receives the
 * outcome.
 */
package com.torrofen.bancoob;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.parse.ParseUser;

public class MainAjudaLogar extends android.support.v7.app.AppCompatActivity{

    String recoveryEmail;
    Button recoverButton;
    EditText emailField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajuda_logar);

        recoverButton = (Button) findViewById(R.id.btnrecuperar);
        emailField = (EditText) findViewById(R.id.recsenha);

    }

    public void recuperar(View view){
        recoveryEmail = String.valueOf(emailField.getText()).toLowerCase();

        ParseUser.requestPasswordResetInBackground(recoveryEmail, new PasswordResetCallback(this));

    }
}
