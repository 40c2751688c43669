/*
 * Image button that toggles the manager's pause state, using a filtered copy of the pause image as
 * its pressed look; reset restores the pause image.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.SKM;
import jp.ne.valrevex.util.andr_applet.SKMImage;
import jp.ne.valrevex.util.andr_applet.SKMImageFuncs;
import jp.ne.valrevex.util.andr_applet.SKMRateFilter;

public class PauseButton extends CButton {
	private SKMImage mPauseImage;
	private SKMImage mPlayImage;

	PauseButton(SKMImage pauseImage, SKMImage playImage) {
		super(pauseImage, 0, 0);
		setPressedImage(SKMImageFuncs.getFilteredImage(pauseImage, new SKMRateFilter()));
		setPadSize(5, 5);
		mPauseImage = pauseImage;
		mPlayImage = playImage;
	}

	public void reset() {
		mImage = mPauseImage;
	}

	@Override
	public void pressed() {
		// The image is chosen from the state before togglePause: resuming shows the pause image,
		// and pausing shows the play image.
		mImage = SKM.getManager().isPausing() ? mPauseImage : mPlayImage;
		SKM.getManager().togglePause();
		super.pressed();
	}
}
