/*
 * Holds the running tasks, sorts them by TaskDesc priority, and drives them from GameTick events.
 * Each tick, unless a sleep is pending, tasks run in order until a blocking one acts. It also
 * records the name of the last task that acted.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import lombok.Getter;

import net.runelite.api.events.GameTick;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;

/**
 * Runs the tasks on each game tick, highest priority first; ties keep their order.
 */
public class TaskManager
{
    private final List<Task> tasks = new ArrayList<>();
    private EventBus eventBus;
    private int sleepTicks;
    @Getter
    private String currentTask;

    public void start(EventBus eventBus, List<Task> list)
    {
        this.eventBus = eventBus;
        tasks.addAll(list);
        // List.sort is stable, and reversing the comparator leaves ties equal, so equal priorities
        // keep the order they were given in.
        tasks.sort(Comparator.comparingInt((Task task) -> desc(task).priority()).reversed());
        for (Task task : tasks)
        {
            // Gives each task its back-reference so Task.sleep can reach this manager.
            task.manager = this;
            if (desc(task).register())
            {
                eventBus.register(task);
            }
        }
        eventBus.register(this);
    }

    public void stop()
    {
        // The manager unregisters itself first so no tick can run while the tasks are being
        // removed. Clearing the list means a later start begins fresh rather than adding
        // duplicates.
        eventBus.unregister(this);
        for (Task task : tasks)
        {
            if (desc(task).register())
            {
                eventBus.unregister(task);
            }
        }
        tasks.clear();
        currentTask = null;
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        // A pending sleep drops whole ticks. For example, sleep(2) skips the next two ticks, and
        // the third one runs.
        if (sleepTicks > 0)
        {
            sleepTicks--;
            return;
        }
        for (Task task : tasks)
        {
            TaskDesc desc = desc(task);
            try
            {
                // A task that returns false, or throws a RuntimeException, does not change
                // currentTask, and the round goes on to the next task.
                if (!task.run())
                {
                    continue;
                }
            }
            catch (RuntimeException e)
            {
                System.err.println("Task '" + desc.name() + "' failed: " + e);
                continue;
            }
            currentTask = desc.name();
            // Only a blocking task that acted ends the round; the tasks after it wait for the next
            // tick.
            if (desc.blocking())
            {
                break;
            }
        }
    }

    void sleep(int ticks)
    {
        // The longer sleep wins. With 3 ticks pending, sleep(1) keeps 3. Sleeping in the middle of
        // a round does not stop the rest of that round.
        sleepTicks = Math.max(sleepTicks, ticks);
    }

    private static TaskDesc desc(Task task)
    {
        return task.getClass().getAnnotation(TaskDesc.class);
    }
}
