/*
 * Starts the Python server script once for the class on a free loopback port, then drives score
 * registration, the title's ranking button and the connection check against it. scoreForm moves a
 * game into phase 3 with a planted stage-1 score and returns the activity the score request
 * starts; submit opens that as a ScoreFrameActivity, fills it, taps Submit and polls for the
 * reply. Waits combine sleeps with main-looper idles because replies arrive from network work.
 */
package jp.ne.valrevex.util.andr_applet.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.ne.valrevex.android.game.sakura_blade.GameDriver;
import jp.ne.valrevex.util.andr_applet.GameLayer;

/**
 * Score registration, the ranking page and the connection test against the stand-in server
 * (stubs/game_server.py) on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServerTest {
	static Process server;
	static String serverUrl;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		// Binding port 0 yields a free port; the socket is closed at once so the script can bind
		// it.
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		// The script path is relative, so the tests run from the project root with python3 on the
		// PATH.
		server = new ProcessBuilder("python3", "stubs/game_server.py", "" + port)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		// Stopped when the test JVM ends, also when something in it calls System.exit.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		serverUrl = "http://127.0.0.1:" + port;
		// Retries the connect up to 101 times with 50 ms sleeps between, about 5 seconds, and
		// rethrows the last failure.
		for (int i = 0; ; i++) {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return;
			} catch (Exception e) {
				if (i == 100) {
					throw e;
				}
				Thread.sleep(50);
			}
		}
	}

	/**
	 * The score form that the result's send-score request opens for the score of stage 1, with
	 * the game pointed at the stand-in.
	 */
	private static Intent scoreForm(GameDriver d, int score) {
		// Phase 2 and two frames start stage index 0, then phase 3 is set and the score is written
		// straight into stageScores[0] instead of being played for.
		d.game.setServer(serverUrl);
		d.game.setStage(0);
		d.game.setPhase(2);
		d.frames(2);
		d.game.setPhase(3);
		GameDriver.<int[]>field(d.game, "stageScores")[0] = score;
		d.game.requestScoreRegister();
		d.frames(1);
		// The form is the next activity the game started, read from the activity's shadow.
		return shadowOf(d.activity).getNextStartedActivity();
	}

	/** Fills the form's name and password, taps Submit and waits for the message. */
	private static String submit(Intent form, String name) throws Exception {
		ScoreFrameActivity activity = Robolectric.buildActivity(ScoreFrameActivity.class, form).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the form's layout order: the message first, then the table with name and
		// password in column 1 of rows 0 and 1, then the button bar with Submit first.
		LinearLayout layout = (LinearLayout) content.getChildAt(0);
		TextView message = (TextView) layout.getChildAt(0);
		TableLayout table = (TableLayout) layout.getChildAt(1);
		((EditText) ((TableRow) table.getChildAt(0)).getChildAt(1)).setText(name);
		((EditText) ((TableRow) table.getChildAt(1)).getChildAt(1)).setText("secret");
		String before = message.getText().toString();
		((LinearLayout) layout.getChildAt(2)).getChildAt(0).performClick();
		// Up to 100 rounds of 50 ms, idling the main looper each time so the posted reply reaches
		// the view; if nothing changes the old text comes back and the assertion fails.
		for (int i = 0; i < 100 && message.getText().toString().equals(before); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return message.getText().toString();
	}

	@Test
	public void aScoreComesBackWithItsRankAmongTheStageScores() throws Exception {
		GameDriver d = new GameDriver();
		// Both scores go to the same running server, so 300 ranks below the 500 sent first.
		assertEquals("First place!", submit(scoreForm(d, 500), "alice"));
		assertEquals("You are 2nd place.", submit(scoreForm(d, 300), "bob"));
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		assertEquals("Enter a name.", submit(scoreForm(new GameDriver(), 700), ""));
	}

	@Test
	public void theTitlesRankingButtonOpensTheServersRankingPage() {
		GameDriver d = new GameDriver();
		d.game.setServer(serverUrl);
		d.frames(2);
		// One tap for the splash and three for the tutorial pages, then 20 frames for the title.
		for (int i = 0; i < 4; i++) {
			d.tap(400, 250);
		}
		d.frames(20);
		d.tap(GameDriver.<GameLayer>field(d.screen(), "rankingButton"));
		Intent page = shadowOf(d.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(serverUrl + "/soft/game/ranking?game=1", page.getDataString());
	}

	@Test
	public void theConnectionTestPassesAgainstTheServerAndTellsWhenItIsDown() throws Exception {
		GameScene2 game = new GameDriver().game;
		game.setServer(serverUrl);
		boolean[] passed = {false};
		// The loop does not idle the main looper, so it passes only if the callback runs without
		// it.
		game.checkConnection(result -> passed[0] = true);
		for (int i = 0; i < 100 && !passed[0]; i++) {
			Thread.sleep(50);
		}
		assertTrue(passed[0]);

		// Loopback port 1 is taken as one nothing listens on: the callback must not run, and the
		// error dialog is awaited while idling the looper.
		game.setServer("http://127.0.0.1:1");
		game.checkConnection(result -> fail());
		for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Internet connection error.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
