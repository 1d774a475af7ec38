package com.torrofen.bancoob;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The chat entry screen. Its button opens the channel list with the arguments this screen was
 * started with, and the list's result goes straight to this screen's caller.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.btn_start).setOnClickListener(new MainActivityButtonListener(this));
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT needs startActivity, not startActivityForResult; this screen
     * then closes, so the picked channel reaches the caller's request.
     */
    void handleButtonClick() {
        Intent intent = new Intent(this, SendBirdChannelListActivity.class);
        intent.putExtras(getIntent().getExtras());
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
