/**
 * Callback a scene object hands itself to when it is drawn.
 */
public interface Action
{
    void perform(SceneObject object);
}
