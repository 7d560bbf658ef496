// Stand-in of the game client's API, not the game: names a config item.
package net.runelite.client.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConfigItem
{
    String keyName();

    String name();

    String description();
}
