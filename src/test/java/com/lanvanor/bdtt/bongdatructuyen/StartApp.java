package com.lanvanor.bdtt.bongdatructuyen;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import contentserver.ContentServer;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as a user starts the app: the stand-in content server, then MainActivity launched
 * in Robolectric, the app's host here. Once the first page has loaded it prints what the list
 * shows and writes a picture of the screen to target/screen.png. Not a test: run it with
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Starts the content server, opens MainActivity, prints the rows the list shows and saves a
     * picture of the screen.
     */
    @Test
    public void start() throws Exception {
        ContentServer server = new ContentServer();
        // Set before setupActivity, so the app's first request goes to this server.
        System.setProperty("api.base.url", server.getBaseUrl());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = activity.findViewById(R.id.listView);
        // Polls up to 200 times at 50 ms each, about ten seconds. The idle delivers network
        // results posted to the main looper. If the list stays empty, the printout is simply
        // empty.
        for (int i = 0; i < 200 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        System.out.println("Content server: " + server.getBaseUrl());
        System.out.println("Screen: " + ((TextView) activity.findViewById(R.id.ab_title)).getText());
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = list.getChildAt(i).findViewById(R.id.tvTime);
            TextView title = list.getChildAt(i).findViewById(R.id.tvTitle);
            // Date header rows carry tvTime. Other rows print their title, indented.
            System.out.println(header != null ? "== " + header.getText() : "   " + title.getText());
        }
        // The decor view has its size from layout by now. The NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }
}
