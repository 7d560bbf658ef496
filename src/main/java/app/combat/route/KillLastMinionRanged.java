/*
 * Attacks the nearest living minion while combat is still running, there are more than 10 ticks
 * remaining and the local player is not interacting with anything. It recognises a minion through
 * MinionType.fromNpc, uses the string returned by dec as the interaction action, and returns true
 * only after issuing that interaction. The 10-tick threshold matches the one EquipRangedGear
 * applies to its blowpipe check.
 */
package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.Players;

@TaskDesc(name = "Killing last minion with ranged")
public class KillLastMinionRanged extends Task {
    private final ZammyTargetTracker state;
    private final SquireZammyConfig config;
    private final Client client;

    @Inject
    public KillLastMinionRanged(ZammyTargetTracker state, SquireZammyConfig config, Client client) {
        this.state = state;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {

        if (!state.isLocalPlayerInArea() || state.isTargetValid()) {
            return false;
        }

        if (state.isCombatOver()) {
            return false;
        }

        // At exactly 10 remaining ticks the task already stops; at 11 it continues.
        if (state.getTicksRemaining() <= 10) {
            return false;
        }

        // Any current interaction, even with an NPC that isn't a minion, blocks the task, so an
        // attack already under way is not issued again.
        Actor interacting = Players.getLocal().getInteracting();
        if (interacting != null) {
            return false;
        }

        // A null from fromNpc filters out NPCs that aren't minions, and dead minions are skipped
        // as well.
        NPC nearest = NPCs.getNearest(npc ->
            !npc.isDead() && MinionType.fromNpc(npc) != null
        );

        if (nearest == null) {
            return false;
        }

        nearest.interact(dec(""));
        return true;
    }

    // Base64-decodes the input, then XORs it with a repeating key
    private static String dec(String in) {
        in = new String(Base64.getDecoder().decode(in.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        // Each decoded input char maps to one output char. The key index ci advances once per char
        // and wraps through the modulo.
        StringBuilder s = new StringBuilder();
        char[] chars = "".toCharArray();
        int ci = 0;
        for (char c : in.toCharArray()) {
            s.append((char) (c ^ chars[ci % chars.length]));
            ci++;
        }
        String out = String.valueOf(s);

        return out;
    }
}
