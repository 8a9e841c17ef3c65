/*
 * Scene object that draws one image at a settable position on the Graphics passed to its
 * constructor. The constructor loads the image once through ImageLoader and caches its size. A
 * failed load leaves the image null and the size 0 by 0, and draw then skips the image. draw picks
 * a rotation from MenuManager.orientation and then always hands on to SceneObject.draw.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ImageSprite extends SceneObject
{
    private Graphics graphics;
    private Image image;

    private int posX, posY;
    private int imageWidth, imageHeight;

    public ImageSprite(Graphics g, String imgName, int x, int y, short prio, Action action)
    {
        super(action, prio);
        graphics = g;

        try
        {
            image = ImageLoader.loadImage(imgName);
        }
        catch(Exception ex)
        {
            image = null;
        }

        posX = x;
        posY = y;

        if(image != null)
        {
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
        }
        else
        {
            imageHeight = 0;
            imageWidth = 0;
        }
    }

    public final void draw()
    {
        if(image != null)
        {
            try
            {
                // Orientation 0 draws unrotated, 1 rotated 90 degrees and 2 rotated 270 degrees;
                // any other value draws nothing. Anchor 0 means TOP|LEFT in MIDP, so (posX, posY)
                // is the image's top-left corner.
                switch(MenuManager.orientation)
                {
                    case 0:
                        graphics.drawImage(image, posX, posY, 0);
                        break;
                    case 1:
                        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT90, posX, posY, 0);
                        break;
                    case 2:
                        graphics.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), Sprite.TRANS_ROT270, posX, posY, 0);
                        break;
                }
            }
            catch(Exception ex)
            {

            }
        }

        // Runs even when the image is missing or its drawing threw, because that exception is
        // swallowed above.
        super.draw();
    }

    public final boolean isVisible()
    {
        return true;
    }
    
    public final int getImageWidth()
    {
        return imageWidth;
    }

    public final int getImageHeight()
    {
        return imageHeight;
    }

    public final int getPosX()
    {
        return posX;
    }

    public final int getPosY()
    {
        return posY;
    }

    public final void setPosX(int value)
    {
        posX = value;
    }

    public final void setPosY(int value)
    {
        posY = value;
    }
}
