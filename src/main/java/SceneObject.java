/**
 * Scene items with a draw-order prio; draw hands the item to its action, if any.
 */
public abstract class SceneObject
{
    public Action action;
    public short prio;

    public SceneObject(Action action, short prio)
    {
        this.action = action;
        this.prio = prio;
    }

    public void draw()
    {
        if(action != null)
            action.perform(this);
    }

    public abstract boolean isVisible();
}
