/*
 * Handles the result of a Parse login. A returned user whose ativo field equals "1" moves on to
 * the Home activity, and a user without that value gets a blocking message dialog. A failed login
 * shows a short toast chosen from the exception code.
 */
package com.torrofen.bancoob;

import android.content.Intent;
import android.widget.Toast;

import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseUser;

class LoginCallback implements LogInCallback {

    final MainLogar logar;

    LoginCallback(MainLogar logar) {
        this.logar = logar;
    }

    @Override
    public void done(ParseUser user, ParseException e) {
        handleLogin(user, e);
    }

    public void handleLogin(ParseUser user, ParseException e) {
        if (user != null) {
            // The field is read from ParseUser.getCurrentUser(), which the SDK sets on a
            // successful login, not from the user argument.
            String ativo = ParseUser.getCurrentUser().getString("ativo");
            // The constant is on the left of the comparison, so a missing field (null) counts as
            // inactive, and so does "0".
            if("1".equals(ativo)) {
                Intent intent = new Intent(logar.getApplicationContext(),
                        Home.class);
                // The login activity stays on the back stack, because nothing here finishes it.
                logar.startActivity(intent);
            } else {
                new MessageDialog(logar).show(logar,
                        "Esse login não está ativo ainda!");
            }
        } else {
            // The codes match CadastroSignUpCallback and differ only in the missing-password text.
            // Any unlisted code, such as wrong credentials, ends in the default toast.
            switch (e.getCode()){
                case ParseException.USERNAME_MISSING:
                    Toast.makeText(
                            logar.getApplicationContext(),
                            "Precisa de um login para registrar!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case ParseException.PASSWORD_MISSING:
                    Toast.makeText(
                            logar.getApplicationContext(),
                            "Precisa de uma senha!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case ParseException.USERNAME_TAKEN:
                    Toast.makeText(
                            logar.getApplicationContext(),
                            "Esse login já existe no sistema!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                case ParseException.CONNECTION_FAILED:
                    Toast.makeText(
                            logar.getApplicationContext(),
                            "Não consegui conectar com o serviço!",
                            Toast.LENGTH_SHORT
                    ).show();
                    break;
                default:
                    Toast.makeText(
                            logar.getApplicationContext(),
                            "Usuário ou senha incorretos. Por favor, verificar.",
                            Toast.LENGTH_SHORT
                    ).show();
            }
        }
    }
}
