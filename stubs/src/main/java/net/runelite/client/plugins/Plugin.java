// Stand-in of the game client's API, not the game: a plug-in, a Guice module whose start and stop the host calls.
package net.runelite.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Module;

public abstract class Plugin implements Module
{
    @Override
    public void configure(Binder binder)
    {
    }

    public abstract void startUp();

    public abstract void shutDown();
}
