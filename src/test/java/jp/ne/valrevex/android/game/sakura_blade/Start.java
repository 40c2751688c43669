package jp.ne.valrevex.android.game.sakura_blade;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric plays the host that starts MainActivity (left out of the test run; see
 * the README). The taps come from the property taps, each "x,y[,frames]" or a drag
 * "x1,y1>x2,y2[,frames]" in the game's 800x500 coordinates; after the start and after each tap
 * the screen goes to target/start/NN.png and the phase and stage to target/start/state.txt. The
 * property server points the game at a server on this machine (stubs/game_server.py).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private final File dir = new File("target/start");
	private GameDriver d;
	private PrintWriter state;
	private int shot;

	@Test
	public void run() throws IOException {
		dir.mkdirs();
		d = new GameDriver();
		if (System.getProperty("server") != null) {
			d.game.setServer(System.getProperty("server"));
		}
		state = new PrintWriter(new File(dir, "state.txt"));
		d.frames(Integer.getInteger("startFrames", 400));
		save("start");
		for (String step : System.getProperty("taps", "").trim().split("\\s+")) {
			if (step.isEmpty()) {
				continue;
			}
			String[] ends = step.split(">");
			String[] p = ends[ends.length - 1].split(",");
			int wait = p.length > 2 ? Integer.parseInt(p[2]) : 30;
			double x = Double.parseDouble(p[0]);
			double y = Double.parseDouble(p[1]);
			if (ends.length > 1) {
				String[] from = ends[0].split(",");
				d.drag(Double.parseDouble(from[0]), Double.parseDouble(from[1]), x, y);
			} else {
				d.tap(x, y);
			}
			d.frames(wait);
			save(step);
		}
		state.close();
	}

	/** The banner area over the game, as the activity's container stacks them. */
	private void save(String step) throws IOException {
		View banner = ((ViewGroup) d.activity.findViewById(ViewIds.containerId)).getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(800, banner.getHeight() + 500, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.DKGRAY);
		banner.draw(canvas);
		canvas.translate(0, banner.getHeight());
		d.game.paint(canvas);
		// The views the game puts over itself (menus, text fields), as the window draws them.
		ViewGroup layout = (ViewGroup) d.game.getParent();
		for (int i = 1; i < layout.getChildCount(); i++) {
			View view = layout.getChildAt(i);
			if (view.getVisibility() == View.VISIBLE) {
				canvas.save();
				canvas.translate(view.getX(), view.getY());
				view.draw(canvas);
				canvas.restore();
			}
		}
		String name = String.format("%02d.png", shot++);
		try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		int phase = GameDriver.field(d.game, "currentPhase");
		String line = name + " after " + step + ": phase " + phase + ", stage " + (d.game.getStage() + 1);
		state.println(line);
		System.out.println(line);
	}
}
