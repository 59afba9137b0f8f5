package com.lanvanor.bdtt.bongdatructuyen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.lanvanor.bdtt.bongdatructuyen.config.AppConfig;

import contentserver.ContentServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The base of the Robolectric tests: one stand-in content server for the run, set as the app's
 * api.base.url before the app first reads it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
    /**
     * Created when the class initialises, so the property is set before any test starts the app.
     */
    protected static final ContentServer server = startServer();

    private static ContentServer startServer() {
        try {
            ContentServer server = new ContentServer();
            System.setProperty("api.base.url", server.getBaseUrl());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Before
    public void forgetConfig() {
        // AppConfig keeps one instance. Clearing it makes each test read its config afresh from
        // the preferences.
        AppConfig.clearInstance();
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        // 200 rounds of idle plus a 50 ms sleep give about ten seconds. The sleep lets network
        // threads finish and post their results.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause();
        }
        // One more idle, so work posted by whatever made the condition true runs before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    private static void pause() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Keeps the interrupt flag set, and the wait goes on with its remaining rounds.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Clicks and lets the main looper run, so that ButterKnife's debouncing is over afterwards.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a second of frames pass, drawing the screen at each, as a sliding drawer needs.
     */
    protected static void drawFrames(Activity activity) {
        // The bitmap size is arbitrary. Drawing each frame drives the drawer's animation: 50
        // frames of 20 ms make one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 50; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Lets the app's clock run on by the given seconds, one at a time, giving the network a moment
     * at each, as the players' delayed retries need.
     */
    private static void letSecondsPass(int seconds) {
        for (int second = 0; second < seconds; second++) {
            // idleFor advances the looper clock, so retries scheduled with a delay fire. The pause
            // lets their requests reach the server before the next second.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            pause();
        }
    }

    /**
     * A player whose stream keeps failing ends stopped with its error and asks for it no more.
     */
    protected static void assertGivesUp(Player player, String streamPath) {
        // 45 seconds for the retries to run out, then 10 more that must bring no further request.
        letSecondsPass(45);
        assertNotNull(player.getPlayerError());
        long tries = requests(streamPath);
        letSecondsPass(10);
        assertEquals(tries, requests(streamPath));
    }

    protected static long requests(String pathAndQuery) {
        // Log lines start "GET <path and query> ". The trailing space keeps "page=1" from also
        // counting "page=10".
        return server.accessLog.stream().filter(line -> line.startsWith("GET " + pathAndQuery + " ")).count();
    }
}
