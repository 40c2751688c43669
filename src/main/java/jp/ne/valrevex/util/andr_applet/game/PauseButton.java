package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.SKMImageFuncs;
import jp.ne.valrevex.util.andr_applet.PixelFilter;

public class PauseButton extends CButton {
	private BitmapImage mPauseImage;
	private BitmapImage mPlayImage;

	PauseButton(BitmapImage pauseImage, BitmapImage playImage) {
		super(pauseImage, 0, 0);
		// The pressed image is always derived from the pause image, even while the play image is
		// shown.
		setPressedImage(SKMImageFuncs.getFilteredImage(pauseImage, new PixelFilter()));
		setPadSize(5, 5);
		mPauseImage = pauseImage;
		mPlayImage = playImage;
	}

	public void reset() {
		mImage = mPauseImage;
	}

	@Override
	public void pressed() {
		// The image is chosen from the state before toggling: if the game is pausing now it will
		// resume, so the pause image is shown.
		mImage = AppHolder.getGame().isPausing() ? mPauseImage : mPlayImage;
		AppHolder.getGame().togglePause();
		super.pressed();
	}
}
