// Stand-in of the game client's API, not the game: gives the Client the host made.
package net.unethicalite.client;

import lombok.Getter;
import lombok.Setter;
import net.runelite.api.Client;

public final class Static
{
    @Getter
    @Setter
    private static Client client;
}
