/*
 * Reports the outcome of a Parse password-reset request with a short toast. done forwards to
 * showResetResult, which shows a success message on a null exception and one generic failure
 * message for every error.
 */
package com.torrofen.bancoob;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.RequestPasswordResetCallback;

class PasswordResetCallback implements RequestPasswordResetCallback {

    final MainAjudaLogar logar;

    PasswordResetCallback(MainAjudaLogar logar) {
        this.logar = logar;
    }

    @Override
    public void done(ParseException e) {
        showResetResult(e);
    }

    public void showResetResult(ParseException e) {
        if (e == null) {
            Toast.makeText(
                    logar.getApplicationContext(),
                    "Enviado instruções para recuperar senha.",
                    Toast.LENGTH_SHORT
            ).show();
        } else {
            // Unlike the login and sign-up callbacks, this one does not look at the error code.
            Toast.makeText(
                    logar.getApplicationContext(),
                    "Não consegui enviar as intruções de recuperação de senha.",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }


}
