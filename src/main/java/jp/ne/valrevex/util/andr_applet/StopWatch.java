/*
 * Sums wall-clock milliseconds across segments while running. accumulate adds the time since the
 * segment start and begins a new segment. resumeSegment restarts the segment without adding,
 * skipping the time in between.
 */
package jp.ne.valrevex.util.andr_applet;

public class StopWatch {

	private long startTime;
	private long elapsed;
	private boolean running;
	
	public static long now() {
		return System.currentTimeMillis();
	}
	
	public long getElapsed() {
		return elapsed;
	}

	public void start() {
		running = true;
		startTime = System.currentTimeMillis();
	}

	public void resumeSegment() {
		if (running) {
			startTime = System.currentTimeMillis();
		}
	}

	public void accumulate() {
		if (running) {
			long nowTime = System.currentTimeMillis();
			long diffTime = nowTime - startTime;
			// A zero or negative gap, as when the system clock moves back, adds nothing.
			if (0 < diffTime) {
				elapsed += diffTime;
			}
			startTime = nowTime;
		}
	}
	
	public void stop() {
		running = false;
		
	}
	
	public void reset() {
		elapsed = 0;
	}

	
	
}
