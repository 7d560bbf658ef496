// Stand-in of the game client's API, not the game: the host's part. It makes the client's parts,
// loads and starts the plug-in as the client does, and advances game ticks. main() plays a short scene.
package net.runelite.client;

import com.google.inject.Guice;
import com.google.inject.Injector;

import gg.normetro.zammy.SquireZammy;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.ItemID;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.GameTick;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.ui.overlay.OverlayManager;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.client.Static;

public class RuneLite
{
    public final Client client = new Client();
    public final EventBus eventBus = new EventBus();
    public final ConfigManager configManager = new ConfigManager();
    public final OverlayManager overlayManager = new OverlayManager();
    public final SquireZammy plugin = new SquireZammy();
    public final Injector injector;

    public RuneLite()
    {
        Static.setClient(client);
        Injector parent = Guice.createInjector(binder ->
        {
            binder.bind(Client.class).toInstance(client);
            binder.bind(EventBus.class).toInstance(eventBus);
            binder.bind(ConfigManager.class).toInstance(configManager);
            binder.bind(OverlayManager.class).toInstance(overlayManager);
        });
        injector = parent.createChildInjector(plugin, binder -> binder.bind(SquireZammy.class).toInstance(plugin));
        plugin.startUp();
        eventBus.register(plugin);
    }

    public void tick()
    {
        // Steps one tick per call and posts GameTick at once, where the game's server sends a tick
        // about every 0.6 seconds.
        client.tickCount++;
        eventBus.post(new GameTick());
    }

    public BufferedImage drawOverlays()
    {
        // Every overlay draws from the top-left corner of one fixed 200 by 120 image, and its
        // position and priority are not read, unlike the real client, which places and orders
        // overlays by them.
        BufferedImage image = new BufferedImage(200, 120, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        for (OverlayPanel overlay : overlayManager.getOverlays())
        {
            overlay.render(graphics);
        }
        graphics.dispose();
        return image;
    }

    public static void main(String[] args) throws IOException
    {
        RuneLite host = new RuneLite();
        Client client = host.client;
        // The boss room, on the route's start tile, with the minions near.
        client.localPlayer.setWorldLocation(new RegionPoint(47, 18, 2, 11603).toWorld());
        client.inventory.add(new Item(ItemID.CANNON_BASE, "Cannon base", 1, "Set-up"));
        client.inventory.add(new Item(385, "Shark", 1, "Eat"));
        client.equipment.put(EquipmentInventorySlot.WEAPON, new Item(12926, "Toxic blowpipe", 1));
        client.npcs.add(new NPC(3132, "Balfrug Kreeyath", new RegionPoint(44, 12, 2, 11603).toWorld()));
        client.npcs.add(new NPC(3130, "Tstanon Karlak", new RegionPoint(50, 10, 2, 11603).toWorld()));
        client.npcs.add(new NPC(3131, "Zakl'n Gritch", new RegionPoint(54, 14, 2, 11603).toWorld()));
        for (int i = 0; i < 30; i++)
        {
            int seen = client.actions.size();
            host.tick();
            List<String> added = client.actions.subList(seen, client.actions.size());
            System.out.println("tick " + client.getTickCount() + " [" + host.plugin.getManager().getCurrentTask() + "] " + added);
            // The game's answer to setting up the base: the cannon stands on the tile.
            if (added.stream().anyMatch(a -> a.startsWith("Item Cannon base")))
            {
                client.inventory.removeIf(item -> item.getId() == ItemID.CANNON_BASE);
                client.objects.add(new TileObject(7, "Dwarf multicannon", client.localPlayer.getWorldLocation()));
            }
        }
        File file = new File("target/overlay.png");
        file.getParentFile().mkdirs();
        ImageIO.write(host.drawOverlays(), "png", file);
        System.out.println("overlay drawn on " + file);
    }
}
