/*
 * Base for on-screen widgets that keeps a rectangle in game coordinates, visible and enabled
 * flags, and an optional Android View mirrored from those flags. Flag changes update the fields at
 * once and post the matching View change to the UI thread through runOnUiThread. draw applies the
 * offset translation around the subclass's drawContent. Static helpers lay widgets out in a row by
 * calling setCenter or setPosition on each.
 */
package jp.ne.valrevex.util.andr_applet;

import android.view.View;

public abstract class ViewWidget {

    protected View view;

    protected int width, height;
	protected int x, y;

    // Translation applied by draw() around drawContent()
    protected int offsetX, offsetY;

    /**
     * Read by each new instance's field initializer, so changing it affects only widgets created
     * afterwards.
     */
    protected static boolean defaultVisible = true;
    protected boolean visible = defaultVisible;
    protected boolean selectable = true;
    protected boolean enabled = true;

	public void refresh() {
	}

    /**
     * Centers a row on pcx, where the total width is every width plus padding between neighbors.
     * With widths 40 and 60, padding 10 and pcx 200, the total is 110, the row starts at 145, and
     * the centers land at 165 and 225.
     */
    public static void alignListCenter(int pcx, int y, int padding, ObjectList objects) {
        int cumulativeWidth = 0;
        for (int i = objects.size() - 1; i >= 0; --i) {
            cumulativeWidth += ((ViewWidget)objects.get(i)).getWidth();
            if (i != 0) {
                cumulativeWidth += padding;
            }
        }

        int curCenter = pcx - cumulativeWidth / 2;
        for (int i = 0; i < objects.size(); ++i) {
        	ViewWidget b = (ViewWidget) objects.get(i);
            // Null entries are skipped when placing.
            if (b == null) {
                continue;
            }
            b.setCenter(curCenter + b.getWidth() / 2, y);
            curCenter += b.getWidth() + padding;
        }
    }

    /**
     * Same centering as alignListCenter, for an array and without the null check.
     */
    public static void alignArrayCenter(int pcx, int y, int padding, ViewWidget... objects) {
        int cumulativeWidth = 0;
        for (int i = objects.length - 1; i >= 0; --i) {
            cumulativeWidth += objects[i].getWidth();
            if (i != 0) {
                cumulativeWidth += padding;
            }
        }

        int curCenter = pcx - cumulativeWidth / 2;
        for (int i = 0; i < objects.length; ++i) {
            ViewWidget b = objects[i];
            b.setCenter(curCenter + b.getWidth() / 2, y);
            curCenter += b.getWidth() + padding;
        }
    }

    /**
     * Places left edges from pcx rightward, each widget followed by padding.
     */
    public static void stackRight(int pcx, int y, int padding, ViewWidget... objects) {
        int left = pcx;
        for (int i = 0; i < objects.length; ++i) {
            ViewWidget b = objects[i];
            b.setPosition(left, y);
            left += b.getWidth() + padding;
        }
    }

    /**
     * Mirror of stackRight: walks from the last widget so the row's right edge ends at pcx.
     */
    public static void stackLeft(int pcx, int y, int padding, ViewWidget... objects) {
        int right = pcx;
        for (int i = objects.length - 1; i >= 0; --i) {
            ViewWidget b = objects[i];
            int left = right - b.getWidth();
            b.setPosition(left, y);
            right -= b.getWidth() + padding;
        }
    }

    public void setWidth(int i) { width = i; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getX() { return x; }
    public int getY() { return y; }
    public void setX(int x) { this.x = x; }
    public void setY(int y) { this.y = y; }

    public View getView() { return view; }

    public boolean isEnabled() { return enabled; }
    public boolean isVisible() { return visible; }

	public void draw(GameCanvas canvas) {
        // Save and restore happen only for a nonzero offset, so an untranslated widget makes no
        // transform calls.
        boolean transformed = offsetX != 0 || offsetY != 0;
        if (transformed) {
            canvas.saveTransform();
            canvas.translate(offsetX, offsetY);
        }
        drawContent(canvas);
        if (transformed) {
            canvas.restoreTransform();
        }
	}

    protected void drawContent(GameCanvas canvas) { }

    /**
     * Does nothing until a view is attached.
     */
    public void setBackgroundStyle(Color2 style) {
        if (view != null) view.setBackgroundColor(style.getColor());
    }

    public void setSize(int w, int h) {
        width = w;
        height = h;
    }

    public void setPosition(int cx, int cy) {
        x = cx;
        y = cy;
    }

    /**
     * Uses the current width and height, so the size must be set first.
     */
    public void setCenter(int cx, int cy) {
        setPosition(cx - width / 2, cy - height / 2);
    }

    public boolean setVisible(final boolean visible) {
        // The View is touched only on a real change, and hiding uses GONE, so the hidden view
        // takes no layout space.
        boolean changed = (visible != this.visible);
        this.visible = visible;
        if (changed && view != null) {
        	BaseGameView game = AppHolder.getGame();
            game.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    view.setVisibility(visible ? View.VISIBLE : View.GONE);
                }
            });
        }
        return changed;
    }

    public boolean setEnabled(final boolean enabled) {
        boolean changed = (enabled != this.enabled);
        this.enabled = enabled;
        // Unlike setVisible, the View update is posted even when the value did not change.
        if (view != null) {
        	BaseGameView game = AppHolder.getGame();
            game.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    view.setEnabled(enabled);
                }
            });
        }
        return changed;
    }

    /**
     * Stores the view and syncs it to the current flags. Hiding here uses INVISIBLE, which keeps
     * the layout space, unlike setVisible's GONE.
     */
    protected void attachView(View view) {
        this.view = view;
        BaseGameView game = AppHolder.getGame();
        game.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                ViewWidget.this.view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                ViewWidget.this.view.setEnabled(enabled);
            }
        });
    }
}
