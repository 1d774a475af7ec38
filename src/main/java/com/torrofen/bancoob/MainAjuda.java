/*
 * Shows the help layout and hands its floating action button to an AjudaEmailListener built around
 * this activity.
 */
package com.torrofen.bancoob;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;

/**
 * The help screen opened from Home's drawer.
 */
public class MainAjuda extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ajuda);

        // The cast requires R.id.fab in this layout to be a FloatingActionButton.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new AjudaEmailListener(this));
    }
}
