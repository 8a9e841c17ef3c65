/*
 * Draws text on the shared GameCanvas.graphics in one small system font and a colour picked by
 * setFont, which stays set for later calls. Turned text is first drawn in that colour on white off
 * screen. The white is then made transparent, and the result is drawn with a 90 or 270 degree
 * transform.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class FontRenderer
{
    // a colour a font: 1 the running time, 2 headings, 3 good, 4 bad
    private static final int[] colors = { 0x00000000, 0x00000080, 0x00008000, 0x00c00000 };
    private static final Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static int color;

    public static void setFont(int index)
    {
        // The index runs from 1 to 4: setFont(3) picks 0x008000, while 0 or 5 throws
        // ArrayIndexOutOfBoundsException.
        color = colors[index - 1];
    }

    // (x, y) is the text's top left
    public static void drawString(String text, int x, int y)
    {
        GameCanvas.graphics.setFont(font);
        GameCanvas.graphics.setColor(color);
        GameCanvas.graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public static void drawStringRotated90(String text, int x, int y)
    {
        drawStringRotated(text, x, y, Sprite.TRANS_ROT90);
    }

    public static void drawStringRotated270(String text, int x, int y)
    {
        drawStringRotated(text, x, y, Sprite.TRANS_ROT270);
    }

    // draws the text off screen, makes its background transparent and draws it turned, (x, y) the turned text's top left
    private static void drawStringRotated(String text, int x, int y, int transform)
    {
        int width = font.stringWidth(text);
        int height = font.getHeight();

        // A mutable image needs a positive width, so the text must not be empty.
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(0x00ffffff);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(color);
        g.drawString(text, 0, 0, Graphics.TOP | Graphics.LEFT);

        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, 0, 0, width, height);
        for(int i = 0; i < rgb.length; i++)
        {
            // Alpha is masked off so only pure white, the fill colour, turns transparent; no font
            // colour is white.
            if((rgb[i] & 0x00ffffff) == 0x00ffffff)
                rgb[i] = 0;
        }

        // processAlpha true makes the zeroed pixels transparent; after a turn the drawn box is
        // height wide and width tall.
        GameCanvas.graphics.drawRegion(Image.createRGBImage(rgb, width, height, true), 0, 0, width, height,
                transform, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
