/*
 * Builds the /rq command tree on Brigadier and carries out its four actions on a server player's
 * main-hand item. set and setplayer both lead to applyRQ, which checks the item is eligible,
 * validates the rarity, quality and optional ability names, keeps any existing locks, writes a
 * fresh RQItemData component and adjusts durability by quality. info reads the component and
 * reports rarity, quality, stat change and ability; clear removes it and resets damage. Each
 * handler returns 1 on success, or 0 after sending a failure message, and Brigadier passes that
 * value back as the command result.
 */
package com.solriza.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.core.SuperficialAbility;
import com.solriza.event.RQEventHandler;
import com.solriza.registry.ModDataComponents;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Registers all /rq commands.
 *
 * All commands require gamemaster permission (level 2).
 *
 * Usage:
 *   /rq set <rarity> <quality>                     — apply to held item
 *   /rq set <rarity> <quality> <ability>            — apply with ability (Superficial only)
 *   /rq setplayer <player> <rarity> <quality>       — apply to another player's held item
 *   /rq setplayer <player> <rarity> <quality> <ability>
 *   /rq info                                        — show R&Q data on held item
 *   /rq clear                                       — remove R&Q data from held item
 */
public class RQCommands {

    /**
     * The permission check sits on the root literal, so it covers every subcommand below it.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> rq =
                Commands.literal("rq")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));

        // ── /rq set <rarity> <quality> ────────────────────────────────────────
        rq.then(Commands.literal("set")
                .then(Commands.argument("rarity", StringArgumentType.word())
                        .suggests((ctx, b) -> {
                            // Suggestions are only hints and do not limit what can be typed, which
                            // is why applyRQ validates the names again.
                            for (RarityTier t : RarityTier.values()) b.suggest(t.getSerializedName());
                            return b.buildFuture();
                        })
                        .then(Commands.argument("quality", StringArgumentType.word())
                                .suggests((ctx, b) -> {
                                    for (QualityTier t : QualityTier.values()) b.suggest(t.getSerializedName());
                                    return b.buildFuture();
                                })
                                .executes(ctx -> cmdSet(ctx.getSource(),
                                        StringArgumentType.getString(ctx, "rarity"),
                                        StringArgumentType.getString(ctx, "quality"),
                                        null))
                                .then(Commands.argument("ability", StringArgumentType.word())
                                        .suggests((ctx, b) -> {
                                            // Abilities are suggested as lowercase enum names;
                                            // applyRQ matches them without regard to case.
                                            for (SuperficialAbility a : SuperficialAbility.values())
                                                b.suggest(a.name().toLowerCase());
                                            return b.buildFuture();
                                        })
                                        .executes(ctx -> cmdSet(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "rarity"),
                                                StringArgumentType.getString(ctx, "quality"),
                                                StringArgumentType.getString(ctx, "ability"))))))
        );

        // ── /rq setplayer <player> <rarity> <quality> ────────────────────────
        rq.then(Commands.literal("setplayer")
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.argument("rarity", StringArgumentType.word())
                                .suggests((ctx, b) -> {
                                    // Same tier suggestions as the set branch, placed after the
                                    // player argument.
                                    for (RarityTier t : RarityTier.values()) b.suggest(t.getSerializedName());
                                    return b.buildFuture();
                                })
                                .then(Commands.argument("quality", StringArgumentType.word())
                                        .suggests((ctx, b) -> {
                                            for (QualityTier t : QualityTier.values()) b.suggest(t.getSerializedName());
                                            return b.buildFuture();
                                        })
                                        .executes(ctx -> cmdSetPlayer(ctx.getSource(),
                                                EntityArgument.getPlayer(ctx, "player"),
                                                StringArgumentType.getString(ctx, "rarity"),
                                                StringArgumentType.getString(ctx, "quality"),
                                                null))
                                        .then(Commands.argument("ability", StringArgumentType.word())
                                                .suggests((ctx, b) -> {
                                                    for (SuperficialAbility a : SuperficialAbility.values())
                                                        b.suggest(a.name().toLowerCase());
                                                    return b.buildFuture();
                                                })
                                                .executes(ctx -> cmdSetPlayer(ctx.getSource(),
                                                        EntityArgument.getPlayer(ctx, "player"),
                                                        StringArgumentType.getString(ctx, "rarity"),
                                                        StringArgumentType.getString(ctx, "quality"),
                                                        StringArgumentType.getString(ctx, "ability")))))))
        );

        // ── /rq info ──────────────────────────────────────────────────────────
        rq.then(Commands.literal("info")
                .executes(ctx -> cmdInfo(ctx.getSource())));

        // ── /rq clear ─────────────────────────────────────────────────────────
        rq.then(Commands.literal("clear")
                .executes(ctx -> cmdClear(ctx.getSource())));

        // Registering the root once attaches all four branches at the same time.
        dispatcher.register(rq);
    }

    // ── /rq set ───────────────────────────────────────────────────────────────

    private static int cmdSet(CommandSourceStack src, String rarityStr, String qualityStr,
                              String abilityStr) throws CommandSyntaxException {
        // Throws a CommandSyntaxException when the source is not a player, for example the
        // console; Brigadier reports it as an error.
        ServerPlayer player = src.getPlayerOrException();
        return applyRQ(src, player, rarityStr, qualityStr, abilityStr);
    }

    // ── /rq setplayer ─────────────────────────────────────────────────────────

    private static int cmdSetPlayer(CommandSourceStack src, ServerPlayer target,
                                    String rarityStr, String qualityStr,
                                    String abilityStr) {
        // The target comes from the player selector, so this variant also works from the console
        // or a command block.
        return applyRQ(src, target, rarityStr, qualityStr, abilityStr);
    }

    // ── shared logic ──────────────────────────────────────────────────────────

    private static int applyRQ(CommandSourceStack src, ServerPlayer player,
                               String rarityStr, String qualityStr,
                               String abilityStr) {
        // Only the main hand is affected; an item held in the offhand is never touched.
        ItemStack stack = player.getMainHandItem();

        // Eligibility is checked before the tier names, so a wrong item fails even when the names
        // are valid.
        if (!RQEventHandler.shouldHaveRQ(stack)) {
            src.sendFailure(Component.literal("Held item cannot receive Rarity/Quality (must be a weapon, armor, or tool)."));
            return 0;
        }

        // Names are resolved first and checked afterwards. A word passes only if its tier
        // serializes back to exactly the same string, so a different letter case is rejected as
        // well.
        RarityTier rarity   = RarityTier.byName(rarityStr);
        QualityTier quality = QualityTier.byName(qualityStr);

        // Validate: reject names that don't match the resolved tier
        if (!rarity.getSerializedName().equals(rarityStr)) {
            src.sendFailure(Component.literal("Unknown rarity: " + rarityStr));
            return 0;
        }
        if (!quality.getSerializedName().equals(qualityStr)) {
            src.sendFailure(Component.literal("Unknown quality: " + qualityStr));
            return 0;
        }

        // Resolve ability
        String ability = null;
        // Only the SUPERFICIAL rarity stores an ability; for any other rarity a typed ability is
        // ignored and null is stored.
        if (rarity == RarityTier.SUPERFICIAL) {
            if (abilityStr != null && !abilityStr.isEmpty()) {
                // byKey falls back to an ability for unknown keys, so the name is checked as the
                // tiers are.
                SuperficialAbility sa = SuperficialAbility.byKey(abilityStr);
                // The comparison ignores case, so an upper-case and a lower-case spelling of the
                // same constant are both accepted.
                if (!sa.name().equalsIgnoreCase(abilityStr)) {
                    src.sendFailure(Component.literal("Unknown ability: " + abilityStr));
                    return 0;
                }
                ability = sa.name(); // stored as enum constant name
            } else {
                // No ability specified — pick random
                ability = SuperficialAbility.random(player.level().getRandom()).name();
            }
        }

        // Preserve existing locks if data already exists
        RQItemData existing = stack.get(ModDataComponents.RQ_DATA.get());
        // Lock flags are copied over, but the command still overwrites a locked rarity or quality;
        // only the flags are carried forward.
        boolean rarityLocked  = existing != null && existing.rarityLocked();
        boolean qualityLocked = existing != null && existing.qualityLocked();

        // A new record replaces the whole component, so no other old field survives.
        RQItemData newData = new RQItemData(rarity, quality, rarityLocked, qualityLocked, ability);
        // When the command makes changes, durability is adjusted only after the new data has been
        // stored.
        stack.set(ModDataComponents.RQ_DATA.get(), newData);

        // Apply durability effect for broken/basic/heaven_forged
        if (stack.getMaxDamage() > 0) {
            // For an item with 250 max damage, BROKEN sets damage to 125, BASIC to 50 and
            // HEAVEN_FORGED to 0. The cast truncates, so 33 * 0.2 = 6.6 becomes 6. Other qualities
            // leave the current damage unchanged.
            if (quality == QualityTier.BROKEN) {
                stack.setDamageValue((int)(stack.getMaxDamage() * 0.5));
            } else if (quality == QualityTier.BASIC) {
                stack.setDamageValue((int)(stack.getMaxDamage() * 0.2));
            } else if (quality == QualityTier.HEAVEN_FORGED) {
                stack.setDamageValue(0);
            }
        }

        // Read into locals before the lambda, because the success message is built from a
        // supplier.
        String playerName = player.getName().getString();
        // Looks the ability up again from the stored constant name to get its display name.
        String abilityNote = ability != null
                ? " [" + SuperficialAbility.byKey(ability).getDisplayName() + "]"
                : "";

        // Passing true also shows the change to other operators, so changes made by an admin are
        // visible to them.
        src.sendSuccess(() -> Component.literal("")
                .append(Component.literal(playerName + "'s ").withStyle(Style.EMPTY.withColor(0xAAAAAA)))
                .append(Component.literal(stack.getHoverName().getString()).withStyle(Style.EMPTY.withColor(0xFFFFFF)))
                .append(Component.literal(" → ").withStyle(Style.EMPTY.withColor(0x555555)))
                .append(Component.literal(rarity.getDisplayName()).withStyle(Style.EMPTY.withColor(rarity.getColor())))
                .append(Component.literal(" ").withStyle(Style.EMPTY))
                .append(Component.literal(quality.getDisplayName()).withStyle(Style.EMPTY.withColor(quality.getColor())))
                .append(Component.literal(abilityNote).withStyle(Style.EMPTY.withColor(0x55FFFF))), true);

        return 1;
    }

    // ── /rq info ─────────────────────────────────────────────────────────────

    private static int cmdInfo(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        ItemStack stack = player.getMainHandItem();

        // An empty hand is reported separately from an item that has no data.
        if (stack.isEmpty()) {
            src.sendFailure(Component.literal("Not holding any item."));
            return 0;
        }

        RQItemData data = stack.get(ModDataComponents.RQ_DATA.get());
        // Unlike applyRQ, info does not check eligibility first, so any held item without the
        // component lands here.
        if (data == null) {
            src.sendFailure(Component.literal("Held item has no R&Q data. Craft it or pick it up to assign one."));
            return 0;
        }

        // A multiplier of 1.15 gives +15.0% and 0.90 gives -10.0%. Only the plus sign is added by
        // hand, because the format already prints a minus.
        double statPct = (data.getTotalStatMultiplier() - 1.0) * 100.0;
        String statSign = statPct >= 0 ? "+" : "";
        // Null when the item has no ability; the Ability line is then left out of the message.
        SuperficialAbility ab = data.getAbility();

        src.sendSuccess(() -> {
            Component msg = Component.literal("[ R&Q Info ] ")
                    .withStyle(Style.EMPTY.withColor(0xFFD700))
                    .append(Component.literal(stack.getHoverName().getString() + "\n")
                            .withStyle(Style.EMPTY.withColor(0xFFFFFF)))
                    .append(Component.literal("  Rarity:  ").withStyle(Style.EMPTY.withColor(0xAAAAAA)))
                    .append(Component.literal(data.rarity().getDisplayName() +
                                    (data.rarityLocked() ? " [Locked]" : "") + "\n")
                            .withStyle(Style.EMPTY.withColor(data.rarity().getColor())))
                    .append(Component.literal("  Quality: ").withStyle(Style.EMPTY.withColor(0xAAAAAA)))
                    .append(Component.literal(data.quality().getDisplayName() +
                                    (data.qualityLocked() ? " [Locked]" : "") + "\n")
                            .withStyle(Style.EMPTY.withColor(data.quality().getColor())))
                    .append(Component.literal("  Stats:   ").withStyle(Style.EMPTY.withColor(0xAAAAAA)))
                    .append(Component.literal(String.format("%s%.1f%%", statSign, statPct))
                            .withStyle(Style.EMPTY.withColor(statPct >= 0 ? 0x55FF55 : 0xFF5555)));

            if (ab != null) {
                // copy() returns a mutable component, so further parts can be appended to the
                // message built above.
                msg = msg.copy()
                        .append(Component.literal("\n  Ability: ").withStyle(Style.EMPTY.withColor(0xAAAAAA)))
                        .append(Component.literal(ab.getDisplayName()).withStyle(Style.EMPTY.withColor(0x55FFFF)));
            }
            // Passing false sends the info only to the command source, with no broadcast to other
            // operators.
            return msg;
        }, false);

        return 1;
    }

    // ── /rq clear ────────────────────────────────────────────────────────────

    private static int cmdClear(CommandSourceStack src) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        ItemStack stack = player.getMainHandItem();

        // Checking for the component itself means that an item with no data fails here without any
        // other change.
        if (stack.isEmpty() || !stack.has(ModDataComponents.RQ_DATA.get())) {
            src.sendFailure(Component.literal("Held item has no R&Q data to clear."));
            return 0;
        }

        stack.remove(ModDataComponents.RQ_DATA.get());
        // Damage goes to 0 whatever caused it, so ordinary wear is cleared as well as the quality
        // penalty.
        stack.setDamageValue(0); // reset any quality durability penalty

        // Like set, a successful clear is broadcast to other operators.
        src.sendSuccess(() -> Component.literal("Cleared R&Q data from held item.")
                .withStyle(Style.EMPTY.withColor(0xAAAAAA)), true);
        return 1;
    }
}
