/*
 * Base for one unit of per-tick work; the manager runs it and can be told to pause.
 */
package gg.normetro.client.plugins.fw;

/**
 * One step of a plug-in, run by the {@link TaskManager} once a game tick while it is running.
 */
public abstract class Task
{
    /**
     * Set by TaskManager.start, so calling sleep before then dereferences null.
     */
    TaskManager manager;

    /**
     * @return true when the task acted on this tick
     */
    public abstract boolean run();

    /**
     * Makes the manager skip the next ticks.
     */
    protected void sleep(int ticks)
    {
        manager.sleep(ticks);
    }
}
