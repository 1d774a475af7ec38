/*
 * Dialog button handler that sends an SMS naming the requester to the number held in
 * Home.driverPhone, then shows a confirmation toast.
 */
package com.torrofen.bancoob;

import android.content.DialogInterface;
import android.telephony.SmsManager;
import android.widget.Toast;

class SendSmsClickListener implements DialogInterface.OnClickListener {
    final Home home;
    final String requesterName;

    SendSmsClickListener(Home home, String requesterName) {
        this.home = home;
        this.requesterName = requesterName;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String smsText = "Carona Bancoob: " + requesterName + " está solicitando uma carona sua!";
        String phoneNumber = home.driverPhone;
        // driverPhone must already have been filled by PhoneCallback; the text goes as one part
        // with no sent or delivery intents, so the toast appears whether or not the message
        // arrives.
        SmsManager.getDefault().sendTextMessage(phoneNumber, null, smsText, null, null);
        Toast.makeText(home.getApplication().getBaseContext(),
                "Foi enviado um SMS para o caroneiro - Aguarde contato!", Toast.LENGTH_LONG).show();
    }
}
