/*
 * Casts an Ancient blood spell on the remaining minions once combat is over and no target is held.
 * Control passes through a chain of guards, each returning false so another task can run: the
 * player must be in the area with no valid target, combat must be over, and Balfrug must be absent
 * or dead. A living Gritch is handled first. If Karlak's footprint does not cover Gritch's
 * location, the task walks to the diagonal tile around Gritch that lies farthest from Karlak.
 * Otherwise it casts on Gritch. Karlak is cast on only when Gritch is gone.
 */
package app.combat.route;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.zammy.SquireZammyConfig;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Blood barragin rest")
public class BloodBarrageRest extends Task {
    private final ZammyTargetTracker state;
    private final SquireZammyConfig config;
    private final Client client;

    @Inject
    public BloodBarrageRest(ZammyTargetTracker state, SquireZammyConfig config, Client client) {
        this.state = state;
        this.config = config;
        this.client = client;
    }

    @Override
    public boolean run() {

        if (!state.isLocalPlayerInArea() || state.isTargetValid()) {
            return false;
        }

        if (!state.isCombatOver()) {
            return false;
        }

        // A null result (none nearby) and a dead Balfrug both let the task continue; only a living
        // one stops it.
        NPC balfrug = NPCs.getNearest(MinionType.BALFRUG_KREEYATH.getId());
        if (balfrug != null && !balfrug.isDead()) {
            return false;
        }

        // Karlak is looked up ahead of the Gritch branch because both that branch and the final
        // fallback use it.
        NPC karlak = NPCs.getNearest(MinionType.TSTANON_KARLAK.getId());

        NPC gritch = NPCs.getNearest(MinionType.ZAKLN_GRITCH.getId());
        if (gritch != null && !gritch.isDead()) {

            if (karlak != null) {
                WorldArea gritchArea = gritch.getWorldArea();
                WorldArea karlakArea = karlak.getWorldArea();

                // The test is whether Karlak's area contains Gritch's location. When it does, the
                // walk is skipped and the spell goes straight at Gritch.
                boolean karlakTooCloseToGritch = karlakArea.contains(gritch.getWorldLocation());

                if (!karlakTooCloseToGritch) {
                    // For a 1x1 Gritch at (x,y) this yields (x±1,y±1), four tiles. A larger
                    // footprint gives four per tile, including duplicates and tiles inside the
                    // footprint, and max ranks all of them alike.
                    List<WorldPoint> gritchTileList = gritchArea.toWorldPointList();

                    // Diagonal neighbours of every tile Gritch occupies
                    List<WorldPoint> diagonals = gritchTileList.stream()
                        .flatMap(t -> Stream.of(
                            t.dx(1).dy(1),
                            t.dx(-1).dy(-1),
                            t.dx(1).dy(-1),
                            t.dx(-1).dy(1)
                        ))
                        .collect(Collectors.toList());

                    // Pick the one farthest from Karlak
                    WorldPoint farthest = diagonals.stream()
                        .max(
                            Comparator.comparingDouble(t ->
                                t.distanceTo2DHypotenuse(karlak.getWorldLocation())
                            )
                        )
                        .orElse(gritchArea.getCenter());

                    // Returning true after the walk means the cast is left to a later run, which
                    // re-checks every guard from the new position.
                    Movement.walkTo(farthest);
                    sleep(4);
                    return true;
                }
            }

            return castSpell(gritch);
        }

        // This point is reached only when Gritch is null or dead.
        if (karlak == null || karlak.isDead()) {
            return false;
        }

        return castSpell(karlak);
    }

    private boolean castSpell(NPC target) {
        // The config flag chooses Barrage; otherwise Burst is used. When canCast reports false,
        // nothing is cast and false is returned.
        SpellBook.Ancient spellType = config.useBloodBarrage() ? SpellBook.Ancient.BLOOD_BARRAGE
                                                               : SpellBook.Ancient.BLOOD_BURST;

        if (!spellType.canCast()) {
            return false;
        }

        Magic.cast(spellType, target);
        sleep(4);
        return true;
    }
}
