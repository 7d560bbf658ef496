// Stand-in of the game client's API, not the game: describes a plug-in.
package net.runelite.client.plugins;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PluginDescriptor
{
    String name();

    boolean enabledByDefault() default true;
}
