/*
 * Implicit list that starts a cup on the canvas or cycles the orientation setting, with an exit
 * command that ends the MIDlet. Selecting a cup sets the game mode and first stage before
 * startStage, which reads the orientation, and then shows the canvas.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

public final class MenuManager extends List implements CommandListener
{
    // 0 upright, 1 turned 90, 2 turned 270
    public static int orientation;

    private MIDlet midlet;
    private GameCanvas canvas;
    private Command exitCommand;

    // the four cups (game modes 3 to 6), then the orientation
    public MenuManager(MIDlet midlet, GameCanvas canvas)
    {
        super(null, List.IMPLICIT);
        this.midlet = midlet;
        this.canvas = canvas;
        // Lets the canvas return to this list after a cup's table.
        canvas.menu = this;

        for(int i = 79; i <= 82; i++)
            append(GameCanvas.texts.getText(i), null);
        append(getOrientationText(), null);

        exitCommand = new Command(GameCanvas.texts.getText(95), Command.EXIT, 1);
        addCommand(exitCommand);
        setCommandListener(this);
    }

    private String getOrientationText()
    {
        return GameCanvas.texts.getText(91) + ": " + GameCanvas.texts.getText(92 + orientation);
    }

    public void commandAction(Command command, Displayable displayable)
    {
        if(command == exitCommand)
        {
            midlet.notifyDestroyed();
            return;
        }

        int index = getSelectedIndex();
        if(index < 4)
        {
            // Cup index k gives game mode 3 + k and first stage 3k, so index 2 gives mode 5 and
            // stage 6.
            GameCanvas.gameMode = 3 + index;
            GameCanvas.stageIndex = 3 * index;
            canvas.startStage();
            Display.getDisplay(midlet).setCurrent(canvas);
        }
        else
        {
            // Cycles 0, 1, 2, 0, and the entry's text is rewritten in place.
            orientation = (orientation + 1) % 3;
            set(4, getOrientationText(), null);
        }
    }
}
