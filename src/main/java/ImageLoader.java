import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class ImageLoader
{
    // loads a PNG resource; a missing one throws
    public static Image loadImage(String name) throws IOException
    {
        // name is an absolute resource path, such as /content/stage/car.png.
        return Image.createImage(name);
    }
}
