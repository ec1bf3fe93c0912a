package com.dravador.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dravador.android.app.utils.SPUtil;
import com.dravador.stub.MallServer;
import com.dravador.stub.chat.ChatServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README, "Start"): {@code mvn -B -q test -Dtest=StartApp}. Its name keeps it out of
 * a plain {@code mvn test}. Starts the stand-in servers, launches the manifest's launcher activity as
 * Android would, runs the clock while the screens change, and for each screen it passes prints
 * its texts and writes target/start-N-Screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<Runnable> stops = new ArrayList<>();

    /** The stand-in servers of stubs/server on 127.0.0.1, each address stored where the app reads it. */
    private void startServers(Application app) throws Exception {
        MallServer mall = MallServer.start();
        stops.add(mall::stop);
        // Stored under domain in the bbgz preferences, before the first screen launches.
        SPUtil.setString(app, "domain", mall.url(), "bbgz");
        System.out.println("mall stand-in at " + mall.url());
        // The chat SDK's stand-in; the app's own screens don't start a chat (ChatExample does).
        ChatServer chat = ChatServer.start();
        stops.add(chat::stop);
        System.out.println("chat stand-in at " + chat.url());
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startServers(app);
        try {
            Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Ends when the package has no launcher intent or a screen starts nothing within its
            // ten seconds; next is null in both cases.
            for (int n = 1; next != null; n++) {
                Activity screen = launch(next);
                View root = screen.getWindow().getDecorView();
                String name = screen.getClass().getSimpleName();
                System.out.println("screen " + n + ": " + name + " " + Screens.texts(root));
                System.out.println("  picture " + Screens.png(root, "start-" + n + "-" + name));
                // One second at a time, up to ten, until the screen opens another; changed texts are printed.
                List<String> shown = Screens.texts(root);
                // The condition both reads and assigns next. A started activity ends the wait and
                // becomes the next screen; after ten idle seconds next stays null and the outer
                // loop ends.
                for (int s = 1; s <= 10 && (next = shadowOf(screen).getNextStartedActivity()) == null; s++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                    // The texts are compared as lists, so any change in content or order is
                    // printed.
                    if (!Screens.texts(root).equals(shown)) {
                        shown = Screens.texts(root);
                        System.out.println("  after " + s + " s: " + shown);
                    }
                }
            }
            System.out.println("the last screen opens nothing more");
        } finally {
            for (Runnable stop : stops) {
                stop.run();
            }
        }
    }

    /**
     * Builds the activity named by the intent's component, with that intent, through Robolectric's
     * setup. It then runs the main looper once so posted work is done before the screen is read.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
