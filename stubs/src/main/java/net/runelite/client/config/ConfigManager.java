// Stand-in of the game client's API, not the game: stores settings and answers config interfaces from them.
package net.runelite.client.config;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class ConfigManager
{
    private final Map<String, String> settings = new HashMap<>();

    public void setConfiguration(String group, String key, String value)
    {
        settings.put(group + "." + key, value);
    }

    public String getConfiguration(String group, String key)
    {
        return settings.get(group + "." + key);
    }

    // Each method answers the stored value under its group and key, else its default.
    @SuppressWarnings("unchecked")
    public <T extends Config> T getConfig(Class<T> type)
    {
        String group = type.getAnnotation(ConfigGroup.class).value();
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
        {
            String stored = getConfiguration(group, method.getAnnotation(ConfigItem.class).keyName());
            if (stored == null)
            {
                return MethodHandles.privateLookupIn(type, MethodHandles.lookup())
                        .unreflectSpecial(method, type).bindTo(proxy).invokeWithArguments();
            }
            return convert(method, stored);
        });
    }

    /**
     * Only boolean, int, enum and ConfigStorageBox return types are parsed here, and any other
     * type gets the stored text, whereas RuneLite's ConfigManager also parses types such as Color
     * and Duration.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Method method, String stored)
    {
        Class<?> type = method.getReturnType();
        if (type == boolean.class)
        {
            return Boolean.parseBoolean(stored);
        }
        if (type == int.class)
        {
            return Integer.parseInt(stored);
        }
        if (type.isEnum())
        {
            return Enum.valueOf((Class<Enum>) type, stored);
        }
        if (type == ConfigStorageBox.class)
        {
            return new ConfigStorageBox<>(stored);
        }
        return stored;
    }
}
