package app.combat.route;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.GameTick;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RectangularArea;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Vars;

@Singleton
public class ZammyTargetTracker
{
    private static final RectangularArea safeArea = new RectangularArea(35, 4, 60, 20);
    private int lastDespawnTick, areaDespawnCount;
    private final Client client;
    private NpcStatus target;

    private static final int holdTicks = 150;

    private static final String SPAWN_NAME    = decryptDes("grIRMxKb0MXU5VnC7E35hZm9dv4wsoFf", "vJTCW");
    private static final String DESPAWN_NAME  = decryptBlowfish("FV1MyK7ElzvewQli9I7ZGxuMH4SFV2Jf", "CNdQR");
    private static final String TRACKED_NAME  = decryptBlowfish("4kROHktjJK56moVIlh4tgQjDMvViuGEL", "WsBaD");

    @Inject
    public ZammyTargetTracker(Client client)
    {
        lastDespawnTick = -1;
        this.client = client;
    }

    public boolean matchesName(String name)
    {
        return false;
    }

    @Subscribe
    public void onGameTick(GameTick event)
    {
        if (target != null)
        {
            return;
        }

        NPC npc = NPCs.getNearest(TRACKED_NAME);
        if (npc == null)
        {
            return;
        }

        target = new NpcStatus(npc);
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned event)
    {
        if (!event.getNpc().getName().equals(SPAWN_NAME))
        {
            return;
        }

        target = new NpcStatus(event.getNpc());
    }

    @Subscribe
    public void onNpcDespawned(NpcDespawned event)
    {
        if (!event.getNpc().getName().equals(DESPAWN_NAME))
        {
            return;
        }

        if (isLocalPlayerInArea())
        {
            areaDespawnCount++;
        }

        this.lastDespawnTick = client.getTickCount();
        this.target = null;
    }

    public int getTicksRemaining()
    {
        if (lastDespawnTick == -1)
        {
            return -1;
        }

        var currentTick = client.getTickCount();
        return lastDespawnTick + holdTicks - currentTick;
    }

    public int getKillcount()
    {
        int KILLCOUNT_VARBIT = 3976;
        return Vars.getBit(KILLCOUNT_VARBIT);
    }

    public boolean isLocalPlayerInArea()
    {
        return isInArea(Players.getLocal().getWorldLocation());
    }

    public boolean isInArea(WorldPoint location)
    {
        var translated = RegionPoint.fromWorld(location);
        if (!isInTargetRegion())
        {
            return false;
        }

        return translated.getX() >= safeArea.getMinX() && translated.getX() <= safeArea.getMaxX()
                && translated.getY() >= safeArea.getMinY() && translated.getY() <= safeArea.getMaxY();
    }

    public int getAreaDespawnCount()
    {
        return areaDespawnCount;
    }

    public boolean isCombatOver()
    {
        if (getTicksRemaining() <= 10)
        {
            return false;
        }

        List<NPC> npcs = NPCs.getAll((npc) -> !npc.isDead() && MinionType.fromNpc(npc) != null);
        if (npcs.size() == 2)
        {
            return true;
        }

        return Combat.getMissingHealth() > 0 && npcs.size() == 1;
    }

    public boolean isCannonPlaced()
    {
        return TileObjects.getNearest(7, 43029) != null;
    }

    public boolean isInTargetRegion()
    {
        for (int region : client.getMapRegions())
        {
            if (region == RouteTracker.getRegionId())
            {
                return true;
            }
        }

        return false;
    }

    public NpcStatus getTarget()
    {
        return target;
    }

    public boolean hasLiveMinionNearby()
    {
        return NPCs.getNearest(npc -> !npc.isDead() && MinionType.fromNpc(npc) != null) != null;
    }

    public boolean hasMinionNearby()
    {
        return NPCs.getNearest(npc -> MinionType.fromNpc(npc) != null) != null;
    }

    public boolean isTargetValid()
    {
        return target != null && target.isAliveAndIdle();
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            Base64.Decoder decoder = Base64.getDecoder();
            SecretKeySpec secretKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(decoder.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            Base64.Decoder decoder = Base64.getDecoder();
            SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(2, secretKey);
            return new String(cipher.doFinal(decoder.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }
}
