/*
 * Tests the rq command tree by starting a server and running command lines through its dispatcher
 * as TestWorld's player. Each run returns the joined feedback text. Alex, at permission 0, serves
 * both as the named target of setplayer and as a sender without permission. The tests cover set,
 * setplayer, info, clear, refusals, permissions and tab completion.
 */
package com.solriza;

import static com.solriza.TestWorld.*;
import static com.solriza.core.QualityTier.*;
import static com.solriza.core.RarityTier.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.core.SuperficialAbility;
import com.solriza.registry.ModDataComponents;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class CommandsTest {
    private final TestWorld w = new TestWorld(7);
    private final ServerPlayer alex = new ServerPlayer(w.level, "Alex", 0);
    private final CommandDispatcher<CommandSourceStack> d;

    CommandsTest() {
        // Alex is added to the level before any command runs, so setplayer can find him by name.
        w.level.addFreshEntity(alex);
        MinecraftServer s = new MinecraftServer();
        s.start();
        d = s.getCommandDispatcher();
    }

    private String run(String line) throws CommandSyntaxException {
        CommandSourceStack src = new CommandSourceStack(w.player);
        // Syntax errors and unknown player names throw from here and escape run, unlike refusals.
        d.execute(line, src);
        StringBuilder out = new StringBuilder();
        src.successes.forEach(c -> out.append(c.getString()));
        // Failures are prefixed with "!", so a test can tell a refusal from success by the first
        // character.
        src.failures.forEach(c -> out.append("!").append(c.getString()));
        return out.toString();
    }

    private static ItemStack hold(ServerPlayer p, ItemStack stack) {
        p.setItemSlot(EquipmentSlot.MAINHAND, stack);
        return stack;
    }

    private static ItemStack locked(int damage) {
        ItemStack s = new ItemStack(SWORD);
        // A sword with Superficial rarity, Basic quality, rarity locked, quality unlocked and the
        // VAMPIRIC ability, at the given damage.
        s.set(ModDataComponents.RQ_DATA.get(), new RQItemData(SUPERFICIAL, BASIC, true, false, "VAMPIRIC"));
        s.setDamageValue(damage);
        return s;
    }

    @Test
    void setAppliesTiersAndAbilityToHeldItem() throws Exception {
        ItemStack s = hold(w.player, new ItemStack(SWORD));
        assertEquals("Steve's " + s.getHoverName().getString() + " → Superficial Heaven-Forged [Lifesteal]",
                run("rq set superficial heaven_forged lifesteal"));
        // Setting an item with no data creates it with both locks off.
        assertEquals(new RQItemData(SUPERFICIAL, HEAVEN_FORGED, false, false, "LIFESTEAL"), data(s));
    }

    @Test
    void setplayerAppliesToNamedPlayersHeldItem() throws Exception {
        ItemStack boots = hold(alex, new ItemStack(BOOTS));
        assertTrue(run("rq setplayer Alex epic refined").startsWith("Alex's "));
        // An Epic item gets no ability, so the stored ability is null.
        assertEquals(new RQItemData(EPIC, REFINED, false, false, null), data(boots));
    }

    @Test
    void infoShowsTiersLocksStatsAndAbility() throws Exception {
        ItemStack s = hold(w.player, locked(0));
        assertEquals("[ R&Q Info ] " + s.getHoverName().getString() + "\n  Rarity:  Superficial [Locked]\n"
                + "  Quality: Basic\n  Stats:   +60.0%\n  Ability: Vampiric", run("rq info"));
    }

    @Test
    void clearRemovesDataAndRepairs() throws Exception {
        ItemStack s = hold(w.player, locked(40));
        assertEquals("Cleared R&Q data from held item.", run("rq clear"));
        assertNull(data(s));
        assertEquals(0, s.getDamageValue());
    }

    @Test
    void refusalsLeaveTheItemAlone() throws Exception {
        ItemStack s = hold(w.player, new ItemStack(SWORD));
        assertEquals("!Unknown rarity: shiny", run("rq set shiny basic"));
        assertEquals("!Unknown quality: shoddy", run("rq set epic shoddy"));
        assertEquals("!Held item has no R&Q data. Craft it or pick it up to assign one.", run("rq info"));
        assertEquals("!Held item has no R&Q data to clear.", run("rq clear"));
        assertNull(data(s));
        // An unknown player name is a syntax exception, not a "!" refusal.
        assertThrows(CommandSyntaxException.class, () -> run("rq setplayer Nobody epic basic"));
        ItemStack stick = hold(w.player, new ItemStack(STICK));
        // A stick is not durable, so set refuses it and leaves it without data.
        assertTrue(run("rq set epic basic").startsWith("!Held item cannot receive"));
        assertNull(data(stick));
        hold(w.player, ItemStack.EMPTY);
        assertEquals("!Not holding any item.", run("rq info"));
    }

    @Test
    void playerBelowLevelTwoCannotRunRq() {
        // Alex has permission level 0, so even rq info fails at parse time.
        assertThrows(CommandSyntaxException.class, () -> d.execute("rq info", new CommandSourceStack(alex)));
    }

    @Test
    void setKeepsLocksAndSetsDamageByQuality() throws Exception {
        ItemStack s = hold(w.player, locked(30));
        run("rq set epic refined");
        // The locks survive a set: rarity stays locked even though set just changed it. Moving to
        // Epic clears the VAMPIRIC ability.
        assertEquals(new RQItemData(EPIC, REFINED, true, false, null), data(s));
        assertEquals(30, s.getDamageValue());
        run("rq set epic broken");
        assertEquals(125, s.getDamageValue());
        run("rq set epic basic");
        assertEquals(50, s.getDamageValue());
        run("rq set epic heaven_forged");
        // Refined keeps the existing damage of 30. Broken sets 125, Basic then lowers it to 50,
        // and Heaven-Forged repairs it to 0.
        assertEquals(0, s.getDamageValue());
    }

    @Test
    void superficialWithoutAbilityGetsOne() throws Exception {
        ItemStack s = hold(w.player, new ItemStack(SWORD));
        String said = run("rq set superficial standard");
        // With no ability given, Superficial picks one and shows its name in brackets at the end
        // of the reply.
        assertTrue(said.endsWith(" [" + data(s).getAbility().getDisplayName() + "]"), said);
    }

    @Test
    void suggestsRaritiesQualitiesAndAbilities() {
        for (String cmd : new String[] {"rq set ", "rq setplayer Alex "}) {
            // Suggestions follow enum declaration order. Tiers use their serialized names, and
            // abilities use lower-cased enum names.
            assertEquals(Stream.of(RarityTier.values()).map(RarityTier::getSerializedName).toList(), hints(cmd));
            assertEquals(Stream.of(QualityTier.values()).map(QualityTier::getSerializedName).toList(), hints(cmd + "epic "));
            assertEquals(Stream.of(SuperficialAbility.values()).map(a -> a.name().toLowerCase()).toList(),
                    hints(cmd + "epic basic "));
        }
    }

    private List<String> hints(String input) {
        // join() blocks until the dispatcher's suggestion future completes.
        return d.getCompletionSuggestions(input, new CommandSourceStack(w.player)).join().getList();
    }
}
