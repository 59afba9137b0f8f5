/*
 * Hosts the highlights list by inflating its layout and placing a new HighlightsFragment in the
 * mainContent container.
 */
package com.lanvanor.bdtt.bongdatructuyen.highlights;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.lanvanor.bdtt.bongdatructuyen.R;

public class HighlightsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlight);

        // This replace runs on every onCreate, including re-creation, so a restored fragment gives
        // way to a fresh one with an empty list that loads page 1.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.mainContent, new HighlightsFragment());
        transaction.commit();
    }
}
