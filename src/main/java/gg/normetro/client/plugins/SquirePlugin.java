/*
 * Base class for plug-ins whose work is a list of task classes. On start, each class is built
 * through the plug-in's injector and handed to the TaskManager, which ties them to the event bus.
 * Subclasses only supply the task classes and their own start and stop hooks.
 */
package gg.normetro.client.plugins;

import com.google.inject.Inject;
import com.google.inject.Injector;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import net.runelite.client.eventbus.EventBus;
import net.runelite.client.plugins.Plugin;

/**
 * A plug-in that runs its tasks once a game tick. The tasks come from the plug-in's own injector,
 * so they share the plug-in, its config and the singletons.
 */
public abstract class SquirePlugin extends Plugin
{
    // Made with the plug-in, so it answers while the plug-in's fields are injected.
    @Getter
    private final TaskManager manager = new TaskManager();
    @Getter
    private boolean paintDisabled;
    @Inject
    private Injector injector;
    @Inject
    private EventBus eventBus;

    protected abstract Class<?>[] tasks();

    protected abstract void onStart();

    protected abstract void onStop();

    @Override
    public void startUp()
    {
        List<Task> tasks = new ArrayList<>();
        // Each class is built by the injector and cast to Task; a class that does not extend Task
        // fails here with ClassCastException. The list order is kept and later decides ties in
        // priority.
        for (Class<?> type : tasks())
        {
            tasks.add((Task) injector.getInstance(type));
        }
        // The manager starts ticking before onStart runs, so tasks can already be registered when
        // the subclass hook executes.
        manager.start(eventBus, tasks);
        onStart();
    }

    @Override
    public void shutDown()
    {
        // The manager stops before onStop, so no task runs during the subclass's teardown.
        manager.stop();
        onStop();
    }

    public void forceStop()
    {
        shutDown();
    }
}
