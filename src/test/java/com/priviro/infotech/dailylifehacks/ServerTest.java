/*
 * Runs the app against HacksServer on the port taken from APIUrl.SERVER. The server reads a
 * temporary copy of stubs/hacks.tsv, so each test can append to it or stop the server without
 * touching the shared file. Volley works on its own threads and posts replies to the main looper,
 * so waitFor pumps that looper until a condition holds. One test checks the start-up sync over
 * four starts; the other drives the Contact Us form through an empty send, a stored send and an
 * offline send.
 */
package com.priviro.infotech.dailylifehacks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;

import com.priviro.infotech.dailylifehacks.model.Hacks;
import com.priviro.infotech.dailylifehacks.utils.APIUrl;
import com.priviro.infotech.dailylifehacks.utils.DatabaseHandler;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.HacksServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private Path data;
    private HacksServer server;

    @Before
    public void startServer() throws Exception {
        data = Files.createTempFile("hacks", ".tsv");
        Files.write(data, Files.readAllBytes(Paths.get("stubs/hacks.tsv")));
        // The port comes from the app's own server URL, so the app's requests reach this server.
        server = new HacksServer(URI.create(APIUrl.SERVER).getPort(), data);
    }

    @After
    public void stopServer() {
        // Stopping frees the port for the next test's server.
        server.stop();
    }

    /** Runs the main looper, where Volley hands over the replies, until the condition holds or 5 s pass. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 100 rounds of 50 ms, about 5 s; on timeout it returns quietly, so the assertion
        // after it is what fails.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void eachStartDownloadsOnlyTheHacksTheStoreLacks() throws Exception {
        final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The file holds one hack per line, so its line count equals what getDBSize.php reports.
        final int size = Files.readAllLines(data).size();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The first start finds an empty store, so its count is below size and every hack is
        // fetched.
        waitFor(() -> db.getHacksCount() == size);
        assertEquals(size, db.getHacksCount());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits the full 5 s because nothing should change: the counts are equal, so the list is
        // never requested.
        waitFor(() -> false);
        assertEquals(size, db.getHacksCount());

        // One appended line raises the server count to size + 1, so only index size, the new line,
        // is downloaded.
        Files.write(data, "Study\tRead the summary first.\n".getBytes(), StandardOpenOption.APPEND);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> db.getHacksCount() > size);
        assertEquals(size + 1, db.getHacksCount());
        List<Hacks> study = db.getHacksBySelectedCategory("Study");
        // The new hack is the last 'Study' row, which shows it was stored after the older ones.
        assertEquals("Read the summary first.", study.get(study.size() - 1).getHacks());

        // With the server gone the count request fails, the null error listener drops it, and the
        // store keeps size + 1 rows.
        server.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> false);
        assertEquals(size + 1, db.getHacksCount());
    }

    @Test
    public void contactUsSendsFeedbackAndNothingWhenEmpty() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu belongs to the appcompat action bar Toolbar, so the item is found and fired
        // there.
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Contact Us", menu.findItem(R.id.action_contact_us).getTitle());
        menu.performIdentifierAction(R.id.action_contact_us, 0);
        // Idling runs the pending fragment transaction, so the form's views exist afterwards.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("CONTACT US", activity.getTitle().toString());
        Button send = (Button) activity.findViewById(R.id.btn_feedback);

        // An empty field gives only a toast: no request is sent, no progress dialog appears, and
        // the button label stays 'Send'.
        send.performClick();
        assertEquals("Please insert Feedback . . .", ShadowToast.getTextOfLatestToast());
        assertEquals("Send", send.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) activity.findViewById(R.id.et_feedback)).setText("More money hacks, please");
        send.performClick();
        // The toast appears only once the server's reply is handled, so the wait ends on its text.
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("Feedback Send"));
        assertEquals("Feedback Send Successfully . . .", ShadowToast.getTextOfLatestToast());
        Map<String, String> feedback = server.feedbacks.get(0);
        assertEquals("More money hacks, please", feedback.get("feedback"));
        // The form sends user id 0 and a local timestamp in yyyy-MM-dd HH:mm:ss form; if any of
        // the three fields were empty, the server would answer success false and store nothing.
        assertEquals("0", feedback.get("user_id"));
        assertTrue(feedback.get("feedback_datetime").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // Offline send: a progress dialog shows at once and closes when Volley reports the
        // failure, and the toast then has nothing after 'Failiar = '.
        server.stop();
        ((EditText) activity.findViewById(R.id.et_feedback)).setText("Offline");
        send.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Failiar = ", ShadowToast.getTextOfLatestToast());

        // Back pops the fragment off the back stack, and once the looper idles its views are gone
        // from the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(R.id.btn_feedback));
    }
}
