package jp.ne.valrevex.util.andr_applet.game;

import static org.junit.Assert.assertEquals;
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

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The score form against the stand-in server (stubs/game_server.py) on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreFrameActivityTest {
	static Process server;
	static String serverUrl;

	@BeforeClass
	public static void startServer() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
			port = s.getLocalPort();
		}
		server = new ProcessBuilder("python3", "stubs/game_server.py", "" + port)
				.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		serverUrl = "http://127.0.0.1:" + port;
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

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	/**
	 * Fills the form that ScoreFrameLauncher opens for the score, taps Submit and waits for the
	 * message.
	 */
	private static String submit(String name, int score) throws Exception {
		Intent intent = new Intent("jp.ne.valrevex.ScoreFrame");
		intent.putExtra("registerScoreUrl", serverUrl + "/soft/game/register_score");
		intent.putExtra("encKey", "17.40259");
		intent.putExtra("score", score);
		intent.putExtra("detail", "4,0:42");
		intent.putExtra("encType", 2);
		ScoreFrameActivity activity = Robolectric.buildActivity(ScoreFrameActivity.class, intent).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		LinearLayout layout = (LinearLayout) content.getChildAt(0);
		TextView message = (TextView) layout.getChildAt(0);
		TableLayout form = (TableLayout) layout.getChildAt(1);
		((EditText) ((TableRow) form.getChildAt(0)).getChildAt(1)).setText(name);
		((EditText) ((TableRow) form.getChildAt(1)).getChildAt(1)).setText("secret");
		String before = message.getText().toString();
		((LinearLayout) layout.getChildAt(2)).getChildAt(0).performClick();
		for (int i = 0; i < 100 && message.getText().toString().equals(before); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return message.getText().toString();
	}

	@Test
	public void aScoreComesBackWithItsRankAmongTheStageScores() throws Exception {
		assertEquals("First place!", submit("alice", 500));
		assertEquals("You are 2nd place.", submit("bob", 300));
	}

	@Test
	public void anEmptyNameIsRefused() throws Exception {
		assertEquals("Enter a name.", submit("", 700));
	}
}
