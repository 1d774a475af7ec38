/*
 * On click, shows a long Snackbar anchored to the clicked view with a contact email address; its
 * action button has no listener.
 */
package com.torrofen.bancoob;

import android.support.design.widget.Snackbar;
import android.view.View;

class AjudaEmailListener implements View.OnClickListener {

    final MainAjuda ajuda;

    AjudaEmailListener(MainAjuda ajuda) {
        this.ajuda = ajuda;
    }

    @Override
    public void onClick(View view) {
        Snackbar.make(view, "contato@vertix.example", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }
}
