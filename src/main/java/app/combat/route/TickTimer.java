/*
 * Compares game ticks elapsed since the last mark and last reset calls against a four-tick delay.
 */
package app.combat.route;

import com.google.inject.Singleton;

import net.runelite.api.Client;
import net.unethicalite.client.Static;

@Singleton
public class TickTimer
{
    private static final int DELAY = 4;

    private int markTick;
    private int resetTick;

    public void mark()
    {
        markTick = currentTick();
    }

    public void reset()
    {
        resetTick = currentTick();
    }

    public boolean isReady()
    {
        return currentTick() - Math.max(markTick, resetTick) >= DELAY;
    }

    public boolean isCooldownOver()
    {
        int markDelta = currentTick() - markTick;
        int resetDelta = currentTick() - resetTick;
        // Example: reset at tick 10, mark at 12, now 14: resetDelta 4 passes but markDelta 2
        // fails; a mark made this same tick (delta 0) still passes.
        return resetDelta >= DELAY && (markDelta == 0 || markDelta >= DELAY);
    }

    private int currentTick()
    {
        final Client client = Static.getClient();
        return client.getTickCount();
    }
}
