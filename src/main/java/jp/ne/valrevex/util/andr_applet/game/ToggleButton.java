/*
 * A framed image button that flips the game's pause state each time its image is refreshed. Its
 * effect image is a filtered copy of the primary image.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.BitmapImage;
import jp.ne.valrevex.util.andr_applet.SKMImageFuncs;
import jp.ne.valrevex.util.andr_applet.PixelFilter;

public class ToggleButton extends FramedLabel {
	public ToggleButton(BitmapImage primaryImage,BitmapImage secondaryImage  ) {
		super(primaryImage,0,0);
		setEffectImage(SKMImageFuncs.getFilteredImage(primaryImage, new PixelFilter()));
		setMargin(5,5);
		this.primaryImage=primaryImage;
		this.secondaryImage=secondaryImage;
		
	}
	private BitmapImage primaryImage;
	private BitmapImage secondaryImage;
	@Override
	public void refreshImage() {
		// The image is picked before togglePause, so it shows the primary image when the toggle is
		// about to resume the game.
		image=AppHolder.getGame().isPausing()?primaryImage:secondaryImage;
		AppHolder.getGame().togglePause();	
		super.refreshImage();
	}
	public void showPrimaryImage(){
		image=primaryImage;
	}

}
