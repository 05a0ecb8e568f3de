// Stand-in for Minecraft's ServerPlayer: the player on the server, who opens menus; here also the local client's player.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public class ServerPlayer extends Player {
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, String name, int permissionLevel) {
        super(level, name);
        this.permissionLevel = permissionLevel;
    }

    public int getPermissionLevel() { return permissionLevel; }

    /** Opens the server menu, then builds the client's menu from the written data and opens its screen. */
    public void openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        // Ids here grow without bound; Minecraft cycles them from 1 to 100.
        int id = ++containerCounter;
        AbstractContainerMenu menu = provider.createMenu(id, getInventory(), this);
        containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        AbstractContainerMenu clientMenu = menu.getType().create(id, getInventory(), buf);
        clientMenu.shareCarried(menu);
        MenuScreens.open(clientMenu, getInventory(), provider.getDisplayName());
    }
}
