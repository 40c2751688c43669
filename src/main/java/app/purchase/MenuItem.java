/*
 * Represents one selectable text row in a scrolling list, holding its unscrolled bounds plus a
 * scroll offset set from outside. draw and hitTest both apply that offset, so a touch is tested
 * against where the row currently appears.
 */
package app.purchase;

import jp.ne.valrevex.util.andr_applet.Color2;
import jp.ne.valrevex.util.andr_applet.Font;
import jp.ne.valrevex.util.andr_applet.GameCanvas;

class MenuItem {
    private String label;

    private int x;
    private int y;
    private int width;
    private int height;
    
    private boolean selected;
    
    private Color2 fillColor;
    private int offsetX;
    private int offsetY;
    private Font font;
    
    public MenuItem(String label, int x, int y, int width, int height) {
        this.label = label;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        fillColor = new Color2(230, 230, 230);
        font = new Font(14);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Subtracting the offset maps the touch back into unscrolled row coordinates; strict
     * comparisons mean a touch exactly on an edge misses.
     */
    public boolean hitTest(double tx, double ty) {
        double ofx = tx - offsetX;
        double ofy = ty - offsetY;
        if ((x < ofx) && (ofx < (x + width))) {
            if ((y < ofy) && (ofy < (y + height))) {
                return true;
            }
        }
        return false;
    }

    public void draw(GameCanvas g) {
        g.saveTransform();
        g.translate(offsetX, offsetY);
        g.setFont(font);
        g.setColor(fillColor);
        // Centring at x + 10 + tw/2 puts the label's left edge 10 pixels inside the row.
        int tw = g.stringWidth(label);
        g.drawCenteringString(label, x + 10 + tw / 2, y + height / 2);
        if (selected) {
            g.setColor(Color2.ORANGE);
            g.saveStroke();
            g.setStroke(2.0F);
            // The selection outline is inset 3 pixels from the row's top-left corner.
            g.drawRect(x + 3, y + 3, width - 5, height - 5);
            g.restoreStroke();
        }
        g.restoreTransform();

    }

    public void setOffset(int x2, int y2) {
        offsetX = x2;
        offsetY = y2;
    }

    public void setSelected(boolean is) {
        selected = is;
        
    }
}
