// Stand-in of the game client's API, not the game: a rectangle given by its corners.
package net.unethicalite.api.coords;

import lombok.Value;

@Value
public class RectangularArea
{
    int minX;
    int minY;
    int maxX;
    int maxY;
}
