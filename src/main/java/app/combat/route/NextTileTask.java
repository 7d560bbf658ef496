package app.combat.route;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.NpcSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.client.Static;

@Singleton
@TaskDesc(name = "Moving to next tile", priority = 9, register = true)
public class NextTileTask extends Task {

    private final RouteTracker pathing;
    private final ZammyTargetTracker context;
    private boolean interacted;
    // Stored encrypted, decoded once when the class loads
    private static final String TRACKED_NPC_NAME = decryptDes("n2iJ/PYFlfPGhWtkNBDD9mvgEf3wUSys", "SIucn");
    private static final String ACTION_DELAY_MESSAGE = decryptDes("1loamwIjqb4=", "ViVBC");
    private static final String IDLE_RESET_MESSAGE = decryptBlowfish("EB1OcpDG3zbAeL/yTtPn23aParq4Bc2Z", "YikYs");

    @Inject
    public NextTileTask(ZammyTargetTracker context, RouteTracker pathing) {
        this.context = context;
        this.pathing = pathing;
    }

    /**
     * Starts false. Leaving the area sets it, so on return the player first walks to the route's
     * end point.
     */
    private boolean stuckCheck;
    /**
     * -1 means no action seen yet, which turns off the target-distance check in run().
     */
    private int lastActionTick = -1;

    @Subscribe
    public void onChatMessage(ChatMessage e) {
        // String.contains throws if a message constant failed to decrypt and is null.
        if (e.getMessage().contains(ACTION_DELAY_MESSAGE)) {
            // Set 3 ticks ahead, so diff stays at most 1 for longer: at tick 100 it becomes 103,
            // and diff first exceeds 1 at tick 105.
            lastActionTick = Static.getClient().getTickCount() + 3;
        }
        if (e.getMessage().contains(IDLE_RESET_MESSAGE)) {
            idle = false;
        }
    }

    @Subscribe
    public void onNpcSpawned(NpcSpawned e) {
        if (!e.getNpc().getName().equals(TRACKED_NPC_NAME)) {
            return;
        }
        idle = false;
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged e) {
        if (e.getActor() != Players.getLocal()) {
            return;
        }
        if (e.getActor().getAnimation() == 426) {
            lastActionTick = Static.getClient().getTickCount();
        }
    }

    /**
     * Starts true. A tracked NPC spawn or the reset message clears it; leaving the area, walking
     * to the end point or reaching the route end sets it again.
     */
    private boolean idle = true;

    @Override
    public boolean run() {
        if (!context.isLocalPlayerInArea()) {
            stuckCheck = true;
            idle = true;
            return false;
        }
        if (!context.isCannonPlaced()) {
            return false;
        }
        if (!context.isTargetValid()) {
            return false;
        }

        WorldPoint point = pathing.getEndWorldPoint();
        // Null when the end tile has no copy on the player's plane.
        if (stuckCheck && point != null && !point.equals(Players.getLocal().getWorldLocation())) {
            idle = true;
            Movement.walkTo(point);
            return true;
        }

        RegionPoint nextPoint = pathing.getUpcomingPoint();
        if (nextPoint == null) {
            return false;
        }

        // Steps only while the player is interacting with something.
        if (Players.getLocal().getInteracting() == null) {
            return false;
        }

        WorldPoint nearestPoint = RouteTracker.toNearestWorldPoint(nextPoint);
        if (nearestPoint == null) {
            return false;
        }

        int currentTick = Static.getClient().getTickCount();
        NPC npc = context.getTarget().getNpc();
        int diff = currentTick - lastActionTick;
        // Once an action has been seen and more than one tick has passed, stepping goes on only
        // with the target NPC within 3 tiles.
        if (diff > 1 && lastActionTick != -1) {
            if (npc.distanceTo(Players.getLocal()) > 3) {
                return false;
            }
        }

        // At the route end with idle cleared, this tick only sets idle and does not move.
        if (RouteTracker.isAtEnd() && !idle) {
            idle = true;
            sleep(1);
            return true;
        }

        // stuckCheck clears only after idle is set, so the end-point walk keeps priority until
        // then.
        if (idle && stuckCheck) {
            stuckCheck = false;
        }

        sleep(1);
        // A flagged current point gets an object interaction instead of a walk; interacted records
        // which one ran.
        if (pathing.isCurrentFlagged()) {
            TileObjects.getNearest(7).interact(0);
            interacted = true;
            return true;
        }
        Movement.walkTo(nearestPoint);
        interacted = false;
        return true;
    }

    public boolean isInteracted() {
        return interacted;
    }

    /**
     * The key is the 16-byte MD5 of the key string. Any failure prints the trace and returns null,
     * so the constants can be null.
     */
    private static String decryptBlowfish(String data, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key) {
        try {
            // DES uses only the first 8 bytes of the MD5.
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
