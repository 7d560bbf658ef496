// Stand-in of the game client's API, not the game: a stored setting read back as an object.
package net.runelite.client.config;

public class ConfigStorageBox<T>
{
    private final String text;

    public ConfigStorageBox(String text)
    {
        this.text = text;
    }

    // Builds the selected value from the stored text, or null when nothing is stored.
    public T selected(Class<T> type)
    {
        if (text == null || text.isEmpty())
        {
            return null;
        }
        try
        {
            return type.getConstructor(String.class).newInstance(text);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
