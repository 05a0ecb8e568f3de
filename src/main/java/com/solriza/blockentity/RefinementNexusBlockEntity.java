/*
 * Holds the three stacks of a placed nexus and serves them as a Container to the nexus menu, which
 * is built from this block's position. It also supplies GeckoLib with a controller that loops the
 * idle animation. Reads and writes go straight to the array, and every write marks the block
 * entity changed.
 */
package com.solriza.blockentity;

import com.solriza.menu.RefinementNexusMenu;
import com.solriza.registry.ModBlockEntities;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoBlockEntity;
import software.bernie.geckolib.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Block entity of the Refinement Nexus: holds the three nexus slots (target, rarity gem, quality
 * gem), opens the nexus menu and plays the idle animation.
 */
public class RefinementNexusBlockEntity extends BlockEntity implements Container, MenuProvider, GeoBlockEntity {

    // The idle loop must be in assets/solriza/geckolib/animations/refinement_nexus.animation.json.
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("animation.refinement_nexus.idle");

    /**
     * Index 0 is the target, 1 the rarity gem and 2 the quality gem. The array length fixes
     * getContainerSize at 3.
     */
    private final ItemStack[] items = new ItemStack[3];
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public RefinementNexusBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.REFINEMENT_NEXUS.get(), pos, state);
        // Filling with EMPTY means getItem returns the empty stack, never null, for slots that
        // were never set.
        Arrays.fill(items, ItemStack.EMPTY);
    }

    // ── Container ─────────────────────────────────────────────────────────────

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        // There is no bounds check, so any slot outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // The given stack is stored as it is, with no copy, so later changes to that stack show up
        // in this slot.
        items[slot] = stack;
        // Flags the block entity as changed after every write, so the new slot contents are saved
        // with the chunk.
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the standard block-entity check, which fails once the block entity is removed or
        // the player is too far away.
        return Container.stillValidBlockEntity(this, player);
    }

    // ── MenuProvider ──────────────────────────────────────────────────────────

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The menu gets the block position rather than this container. NexusTest shows that the
        // client menu's slot 0 still resolves to this block entity.
        return new RefinementNexusMenu(containerId, inventory, getBlockPos());
    }

    @Override
    public Component getDisplayName() {
        // The title comes from the block's translation key, so it follows the block's language
        // entry.
        return Component.translatable(getBlockState().getBlock().getDescriptionId());
    }

    // ── GeckoLib ──────────────────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The controller named "idle" returns setAndContinue(IDLE) on every evaluation, so the
        // loop keeps playing whatever the block state is.
        controllers.add(new AnimationController<>("idle", test -> test.setAndContinue(IDLE)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        // Returns the single cache created with this block entity, so its animation state persists
        // between calls.
        return cache;
    }
}
