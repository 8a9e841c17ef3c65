/*
 * On the first start this builds the texts, then the canvas and the menu that read them, then the
 * HUD images; every start shows the menu.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMidlet extends MIDlet
{
    private MenuManager menu;

    protected void startApp()
    {
        if(menu == null)
        {
            GameCanvas.texts = new TextManager();
            menu = new MenuManager(this, new GameCanvas(Display.getDisplay(this)));
            TimerHud.loadImages();
        }

        Display.getDisplay(this).setCurrent(menu);
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
