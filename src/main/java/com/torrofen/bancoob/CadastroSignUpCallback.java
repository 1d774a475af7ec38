/*
 * Turns the result of a Parse sign-up into a toast for the user. done forwards to
 * showSignUpResult, which shows a long success toast when no exception came back and otherwise
 * picks a short message from the exception code.
 */
package com.torrofen.bancoob;

import android.widget.Toast;

import com.parse.ParseException;
import com.parse.SignUpCallback;

class CadastroSignUpCallback implements SignUpCallback {

    final MainCadastrar cadastrar;

    CadastroSignUpCallback(MainCadastrar cadastrar) {
        this.cadastrar = cadastrar;
    }

    @Override
    public void done(ParseException e) {
        showSignUpResult(e);
    }

    public void showSignUpResult(ParseException e) {
        // A null exception means the sign-up succeeded; only this branch uses LENGTH_LONG.
        if (e == null) {
            Toast.makeText(
                    cadastrar.getApplicationContext(),
                    "Cadastro enviado! Entre em contato com a Vertix.",
                    Toast.LENGTH_LONG
            ).show();
        } else {
            // Only four codes get their own messages: missing username, missing password, username
            // already taken and connection failure. Each case ends in break, so exactly one toast
            // appears.
            switch (e.getCode()){
                case ParseException.USERNAME_MISSING:
                    Toast.makeText(
                            cadastrar.getApplicationContext(),
                            "Precisa de um login para registrar!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case ParseException.PASSWORD_MISSING:
                    Toast.makeText(
                            cadastrar.getApplicationContext(),
                            "Esqueceu da senha!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case ParseException.USERNAME_TAKEN:
                    Toast.makeText(
                            cadastrar.getApplicationContext(),
                            "Esse login já existe no sistema!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case ParseException.CONNECTION_FAILED:
                    Toast.makeText(
                            cadastrar.getApplicationContext(),
                            "Não consegui conectar com o serviço!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                // Every other code, for example an invalid email or any server-side error, lands
                // here and is shown the same generic wrong-username-or-password message.
                default:
                    Toast.makeText(
                            cadastrar.getApplicationContext(),
                            "Usuário ou senha incorretos. Por favor, verificar.",
                            Toast.LENGTH_SHORT
                    ).show();
            }
        }
    }
}
