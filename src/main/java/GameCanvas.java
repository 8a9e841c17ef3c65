import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas extends javax.microedition.lcdui.game.GameCanvas implements Runnable
{
    // the twelve stages in ms: cup k holds stages 3k, 3k + 1 and 3k + 2
    public static final long[] targetTimes = { 28000, 28500, 29000, 27000, 27500, 28000, 26500, 27000, 27500, 26000, 26200, 26400 };
    public static final long[][] targetSplitTimes =
    {
        { 8300, 14900, 21500 }, { 8500, 15200, 21900 }, { 8600, 15500, 22300 },
        { 8000, 14400, 20700 }, { 8200, 14700, 21100 }, { 8300, 14900, 21500 },
        { 7900, 14100, 20300 }, { 8000, 14400, 20700 }, { 8200, 14700, 21100 },
        { 7700, 13800, 19900 }, { 7800, 13900, 20100 }, { 7800, 14100, 20200 }
    };
    public static long[] recordTimes = new long[12];
    public static long[] stageTimes = new long[12];

    public static Graphics graphics;
    public static int screenWidth, screenHeight;
    public static int orientation;
    public static int gameMode;
    public static int stageIndex;
    public static TextManager texts;

    public Displayable menu;
    private Display display;

    static
    {
        System.arraycopy(targetTimes, 0, recordTimes, 0, targetTimes.length);
    }

    public GameCanvas(Display display)
    {
        super(true);
        this.display = display;
        graphics = getGraphics();
        screenWidth = getWidth();
        screenHeight = getHeight();
        new Thread(this).start();
    }

    public void startStage()
    {
    }

    public void run()
    {
        while(true)
        {
            if(isShown())
                frame(getKeyStates());

            try
            {
                Thread.sleep(40);
            }
            catch(InterruptedException ex)
            {
            }
        }
    }

    // one frame from the key states it is handed
    public synchronized void frame(int keyStates)
    {
        graphics.setColor(0x00ffffff);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        flushGraphics();
    }
}
