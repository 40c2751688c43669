/*
 * A GameMapBase subclass whose start, input, paint and finalize hooks all have empty bodies, so it
 * draws nothing and reacts to nothing itself.
 */
package jp.ne.valrevex.util.andr_applet.game;

import jp.ne.valrevex.util.andr_applet.GameCanvas;
import jp.ne.valrevex.util.andr_applet.ObjectList;

public class GameScene extends GameMapBase {
	
	/**
	 * Exposed only through getReviewDialog; nothing in this class assigns it, so it stays null
	 * unless a subclass does.
	 */
	protected ObjectList reviewDialog;
	public void drawBounds(GameCanvas g, int absX,int absY,int  w, int h) {
	}
	public ObjectList getReviewDialog() {
		return reviewDialog;
	}
	public void onStart() {
		
	}
	public void onKeyPressed(int keyCode) {
		
	}
	public void onTouched(int x, int y) {
	}
	
	public void paintLayer(GameCanvas g,int lay){
		
	}
	public void paintOverlay(GameCanvas g,int lay){
		
	}
	public void paintFront(GameCanvas g,int lay){
		
	}
	
	@Override
	public void finalize(){		
	}
}
