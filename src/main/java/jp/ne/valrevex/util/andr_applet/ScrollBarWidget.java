/*
 * Vertical scroll bar drawn on a game canvas that turns touches into a clamped scroll offset and
 * reports it to a listener. handleTouch records whether the bar was hit and where. dragScroll then
 * moves the offset by absolute touch position when pressed, or by relative finger movement after
 * startDrag. The offset range, trackLength minus the bar height plus 12, is shared by dragScroll
 * and drawContent.
 */
package jp.ne.valrevex.util.andr_applet;

public class ScrollBarWidget extends GameLayer {

	private int trackLength;
	private int thumbSize = 40;

	private int scrollOffset;

	private ScrollListener scrollListener;

	private boolean dragging;
	private boolean pressed;

	private double lastY;

	public ScrollBarWidget() {
		super("");
	}

	@Override
	public void setSize(int w, int h) {
		// Stores twice the requested width.
		super.setSize(w*2, h);
	}

	@Override
	public boolean handleTouch(double x, double y, boolean isBegin, boolean testOnly) {
		// A touch start is ignored when the bar is not selectable; testOnly hit tests skip the
		// enabled and visible checks.
		if (isBegin && !selectable) { return false; }

		x -= offsetX;
		y -= offsetY;

		// Give some extra room, don't bother getting fancy with non-linear bounds
		boolean result = (testOnly || (enabled && visible))
				&& x > this.x - 5 && x < this.x + this.width + 5
                && y > this.y - 5 && y < this.y + this.height + 5;

		if (!testOnly && isBegin && result) {
			setEnabled(result);
		}
		
		pressed = result;
		if (pressed) {
			lastY = y;
		}

		return result;
	}

	@Override
	public boolean setEnabled(boolean active) {
		if (!active) {
			pressed = false;
			dragging = false;
		}
		return super.setEnabled(active);
	}
	
	public boolean dragScroll(double x, double y) {
		if (pressed || dragging) {
			double dy = lastY - y;
			lastY = y;

			int maxScroll = trackLength - this.height + 12;
			if (pressed) {
				// Pressed mode maps the touch straight to an offset. trackLength 500 and height
				// 200 give maxScroll 312, and a touch 100 below the top gives 312*100/200 = 156.
				scrollOffset = DoubleUtil.toInt(maxScroll * (y - this.y) / this.height);
			}
			else {
				// Drag mode moves by the finger delta; moving up makes dy positive and increases
				// the offset.
				scrollOffset += dy;
			}
			if (scrollOffset < 0) {
				scrollOffset = 0;
			} else if (scrollOffset > maxScroll) {
				scrollOffset = maxScroll;
			}
			if (scrollListener != null) {
				scrollListener.onScroll(0, scrollOffset);
			}
			return true;
		}
		
		return false;
	}
	
	public void setScrollListener(ScrollListener l) {
		scrollListener = l;
	}
	
	public void startDrag(boolean b, double x, double y) {
		dragging = b;
		if (b) {
			lastY = y;
		}
	}
	
	public void setTrack(int thumbSize, int trackLength) {
		this.thumbSize = thumbSize;
		this.trackLength = trackLength;
	}

    @Override
    public boolean setVisible(final boolean visible) {
        // Every visibility call resets the bar to the top.
        scrollOffset = 0;
        return super.setVisible(visible);
    }
	
	@Override
	protected void drawContent(GameCanvas canvas) {
		if (trackLength > 0) {
			canvas.setColor(Color2.TRACK);
			canvas.fillRect(x, y - (thumbSize/2), width, height + thumbSize);
			
			canvas.setColor(Color2.THUMB);
			// The thumb's center sits the same fraction down the bar as the offset is of the
			// maximum scroll.
			int thumbOffset = DoubleUtil.toInt(y + height * ((double)scrollOffset / (trackLength - height + 12)));
			canvas.fillRect(x + width - thumbSize, thumbOffset - (thumbSize/2), thumbSize, thumbSize);
		}
	}
	

}
