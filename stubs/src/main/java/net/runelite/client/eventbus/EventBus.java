// Stand-in of the game client's API, not the game: calls @Subscribe methods by event type.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus
{
    private final List<Object> subscribers = new ArrayList<>();

    public void register(Object subscriber)
    {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber)
    {
        subscribers.remove(subscriber);
    }

    public boolean isRegistered(Object subscriber)
    {
        return subscribers.contains(subscriber);
    }

    // A subscriber's exception is logged, not thrown.
    public void post(Object event)
    {
        for (Object subscriber : new ArrayList<>(subscribers))
        {
            // Handlers are found only among public methods through getMethods, whereas RuneLite's
            // EventBus also calls non-public @Subscribe methods.
            for (Method method : subscriber.getClass().getMethods())
            {
                if (!method.isAnnotationPresent(Subscribe.class) || method.getParameterCount() != 1
                        || !method.getParameterTypes()[0].isInstance(event))
                {
                    continue;
                }
                try
                {
                    method.invoke(subscriber, event);
                }
                catch (InvocationTargetException e)
                {
                    System.err.println(subscriber.getClass().getSimpleName() + "." + method.getName() + " failed: " + e.getCause());
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
