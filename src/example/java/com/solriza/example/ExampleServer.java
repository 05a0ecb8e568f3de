/*
 * Loads the mod's common and client classes into one process and builds a level with a single
 * player who holds a durable sword. It then starts a server and reads standard input, running each
 * non-blank line as a command from that player and printing the feedback. The player, level and
 * server are created once and shared by every command, so each command sees the item state left by
 * the ones before it.
 */
package com.solriza.example;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.solriza.SolriZa;
import com.solriza.client.SolriZaClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Weapon;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * Example host: loads the mod as a single-player client, starts a server level with one operator
 * holding a sword, and runs each line of standard input as a command of that player.
 */
public class ExampleServer {

    public static void main(String[] args) throws Exception {
        // Loading with the client distribution also registers the client-side handlers, so
        // tooltips and screens work in this process as well.
        ModLoader.load(Dist.CLIENT, SolriZa.class, SolriZaClient.class);

        // ── world: one level, one operator holding a durable sword ──
        ServerLevel level = new ServerLevel(RandomSource.create());
        // The last argument is the player's permission level; CommandsTest shows that a player at
        // 0 is refused rq, so this player needs the higher value.
        ServerPlayer player = new ServerPlayer(level, "Steve", 4);
        level.addFreshEntity(player);
        // Makes the client's local player the same object as the server player, so client-side
        // code reads the state the commands change.
        Minecraft.getInstance().player = player;
        // A durability of 250 makes the sword a durable item, which the rq commands require;
        // CommandsTest shows a stick being refused.
        Item sword = new Item(new Item.Properties().durability(250)
                .setId(Identifier.fromNamespaceAndPath("minecraft", "iron_sword"))
                .component(DataComponents.WEAPON, new Weapon(1)));
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(sword));

        MinecraftServer server = new MinecraftServer();
        server.start();

        // ── one command per line ──
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line.strip());
            // Uses a fresh source for each line, so the success and failure lists printed below
            // hold only this command's messages.
            CommandSourceStack source = new CommandSourceStack(player);
            try {
                // Parse errors and unknown commands throw CommandSyntaxException and are printed
                // as "error:". Refusals from inside a command land in source.failures instead.
                server.getCommandDispatcher().execute(line.strip(), source);
            } catch (CommandSyntaxException e) {
                System.out.println("error: " + e.getMessage());
            }
            // Runs after the try block, so any messages a command recorded before an exception
            // still get printed.
            source.successes.forEach(c -> System.out.println(c.getString()));
            source.failures.forEach(c -> System.out.println("failed: " + c.getString()));
        }
    }
}
