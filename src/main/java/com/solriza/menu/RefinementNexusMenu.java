/*
 * Server and client menu for the Refinement Nexus, backed by the block entity's three slots plus
 * the player's 36 inventory slots. Two entry points change the target item: applyGemLock locks one
 * tier using the gem held on the cursor, and tryReroll spends experience levels to reroll every
 * unlocked tier, burning gems from the gem slots to protect tiers. Both lazily assign RQ data when
 * it is missing and then call setChanged and broadcastChanges so the block entity saves and
 * clients resync. getXpCost is static so it can be computed without a menu instance.
 */
package com.solriza.menu;

import com.solriza.blockentity.RefinementNexusBlockEntity;
import com.solriza.core.QualityTier;
import com.solriza.core.RQItemData;
import com.solriza.core.RarityTier;
import com.solriza.core.SuperficialAbility;
import com.solriza.event.RQEventHandler;
import com.solriza.item.QualityHolderItem;
import com.solriza.item.RarityHolderItem;
import com.solriza.registry.ModDataComponents;
import com.solriza.registry.ModMenuTypes;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Server-side menu for the Refinement Nexus.
 * Slot 0: target item (any item that should have RQ data)
 * Slot 1: Rarity Holder GEM (locks rarity)
 * Slot 2: Quality Holder GEM (locks quality)
 * Player inventory slots follow.
 */
public class RefinementNexusMenu extends AbstractContainerMenu {

    /**
     * These indices are both container slot indices in the block entity and the first three menu
     * slot indices; quickMoveStack relies on them being 0 to 2.
     */
    public static final int SLOT_TARGET = 0;
    public static final int SLOT_RARITY_GEM = 1;
    public static final int SLOT_QUALITY_GEM = 2;

    /**
     * Looked up from the level at construction; stillValid guards against it being null.
     */
    private final RefinementNexusBlockEntity blockEntity;
    public final BlockPos pos;

    public RefinementNexusMenu(int windowId, Inventory playerInv, BlockPos pos) {
        super(ModMenuTypes.REFINEMENT_NEXUS.get(), windowId);
        this.pos = pos;
        // The cast assumes the block at pos is a Refinement Nexus; the client side receives pos
        // from the menu type's extra data.
        this.blockEntity = (RefinementNexusBlockEntity) playerInv.player.level().getBlockEntity(pos);

        // Target item slot
        addSlot(new Slot(blockEntity, SLOT_TARGET, 44, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Only items that qualify for RQ data can be placed, so the rerolling code can
                // expect an eligible target.
                return RQEventHandler.shouldHaveRQ(stack);
            }
        });

        // Rarity Holder GEM slot
        addSlot(new Slot(blockEntity, SLOT_RARITY_GEM, 116, 17) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof RarityHolderItem;
            }

            @Override
            public int getMaxStackSize() {
                // Limits the gem slot to a single gem even though the gems themselves stack to 16.
                return 1;
            }
        });

        // Quality Holder GEM slot
        addSlot(new Slot(blockEntity, SLOT_QUALITY_GEM, 116, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof QualityHolderItem;
            }

            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });

        // Player main inventory
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                // Container index col + row * 9 + 9 maps the three rows onto inventory indices 9
                // to 35, with 18-pixel spacing; for example row 1, col 2 uses index 20 at x 44, y
                // 102.
                addSlot(new Slot(playerInv, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        // Player hotbar
        for (int col = 0; col < 9; ++col) {
            // Hotbar uses inventory indices 0 to 8, drawn below the main inventory.
            addSlot(new Slot(playerInv, col, 8 + col * 18, 142));
        }
    }

    /**
     * Apply the gem carried on the cursor to the item in SLOT_TARGET, locking its rarity or quality.
     */
    public void applyGemLock(Player player) {
        // Only the server mutates the stack; the client sees the change through broadcastChanges.
        if (player.level().isClientSide()) return;

        ItemStack target = blockEntity.getItem(SLOT_TARGET);
        if (target.isEmpty() || !RQEventHandler.shouldHaveRQ(target)) return;

        ItemStack carried = getCarried();
        if (carried.isEmpty()) return;

        // Items without RQ data get it assigned on the spot, and the method gives up if assignment
        // still leaves none.
        RQItemData data = target.get(ModDataComponents.RQ_DATA.get());
        if (data == null) {
            RQEventHandler.assignRQData(target, player.level().getRandom());
            data = target.get(ModDataComponents.RQ_DATA.get());
            if (data == null) return;
        }

        boolean changed = false;
        // At most one lock is applied per call, and a gem is consumed only if the matching tier is
        // not already locked, so a wrong or redundant gem stays on the cursor.
        if (carried.getItem() instanceof RarityHolderItem && !data.rarityLocked()) {
            target.set(ModDataComponents.RQ_DATA.get(), data.withRarityLocked(true));
            carried.shrink(1);
            // Writing the shrunk stack back keeps the cursor in sync, including when it drops to
            // empty.
            setCarried(carried);
            changed = true;
        } else if (carried.getItem() instanceof QualityHolderItem && !data.qualityLocked()) {
            target.set(ModDataComponents.RQ_DATA.get(), data.withQualityLocked(true));
            carried.shrink(1);
            setCarried(carried);
            changed = true;
        }

        // Saving and syncing happen only when a lock was actually applied.
        if (changed) {
            getSlot(SLOT_TARGET).setChanged();
            blockEntity.setChanged();
            broadcastChanges();
        }
    }

    /**
     * Try to reroll the target item.
     * Checks XP requirement, consumes safety GEMs if needed, re-rolls non-locked components.
     */
    public void tryReroll(Player player) {
        // Same eligibility check and lazy RQ data assignment as applyGemLock before anything is
        // charged.
        ItemStack target = blockEntity.getItem(SLOT_TARGET);
        if (target.isEmpty() || !RQEventHandler.shouldHaveRQ(target)) return;

        RQItemData current = target.get(ModDataComponents.RQ_DATA.get());
        if (current == null) {
            RQEventHandler.assignRQData(target, player.level().getRandom());
            current = target.get(ModDataComponents.RQ_DATA.get());
            if (current == null) return;
        }

        // Fully locked — nothing to reroll
        if (current.rarityLocked() && current.qualityLocked()) return;

        // Cost is based on the tiers before the roll, so rerolling a high-tier item costs more;
        // the same value is later deducted.
        int xpCost = getXpCost(current);

        // Check XP (creative skips the cost)
        if (!player.isCreative() && player.experienceLevel < xpCost) return;

        // Determine which components actually need rolling
        boolean needRarityRoll = !current.rarityLocked();
        boolean needQualityRoll = !current.qualityLocked();

        RandomSource rng = player.level().getRandom();
        // Start from the item's existing locks; a gem consumed below turns the matching flag on.
        boolean lockRarity = current.rarityLocked();
        boolean lockQuality = current.qualityLocked();

        // Consume safety GEMs for unlocked components
        if (needRarityRoll) {
            ItemStack rarityGem = blockEntity.getItem(SLOT_RARITY_GEM);
            // A gem in a slot protects the unlocked tier from this roll, and since the flag is
            // stored in the new data, that tier stays locked on later rerolls.
            if (!rarityGem.isEmpty() && rarityGem.getItem() instanceof RarityHolderItem) {
                rarityGem.shrink(1);
                lockRarity = true;
            }
        }
        if (needQualityRoll) {
            ItemStack qualityGem = blockEntity.getItem(SLOT_QUALITY_GEM);
            if (!qualityGem.isEmpty() && qualityGem.getItem() instanceof QualityHolderItem) {
                qualityGem.shrink(1);
                lockQuality = true;
            }
        }

        // Roll (or preserve)
        RarityTier newRarity = lockRarity ? current.rarity() : RarityTier.rollNexus(rng);
        QualityTier newQuality = lockQuality ? current.quality() : QualityTier.rollNexus(rng);

        String newAbility;
        // The superficial ability follows rarity: kept when rarity is preserved, otherwise rolled
        // only when the new rarity is SUPERFICIAL and cleared to null for any other rarity.
        if (lockRarity) {
            newAbility = current.superficialAbility();
        } else {
            newAbility = newRarity == RarityTier.SUPERFICIAL
                    ? SuperficialAbility.random(rng).name()
                    : null;
        }

        RQItemData newData = new RQItemData(newRarity, newQuality, lockRarity, lockQuality, newAbility);
        target.set(ModDataComponents.RQ_DATA.get(), newData);

        // Apply quality-specific damage adjustments
        if (newData.quality() == QualityTier.BROKEN && target.getMaxDamage() > 0) {
            // Broken items are set to half durability regardless of prior damage; with max damage
            // 250 this sets damage to 125.
            target.setDamageValue((int)(target.getMaxDamage() * 0.5));
        } else if (newData.quality() == QualityTier.BASIC && target.getMaxDamage() > 0) {
            // Basic quality enforces at least 20 percent damage but keeps any higher existing
            // damage; with max 250 the floor is 50.
            target.setDamageValue(Math.max(target.getDamageValue(), (int)(target.getMaxDamage() * 0.20)));
        } else if (newData.quality() == QualityTier.HEAVEN_FORGED) {
            // Heaven-forged: fully repaired
            target.setDamageValue(0);
        }

        // Deduct XP (creative skips)
        if (!player.isCreative()) {
            // Negative levels remove experience; the earlier check ensures the player has at least
            // xpCost levels.
            player.giveExperienceLevels(-xpCost);
        }

        getSlot(SLOT_TARGET).setChanged();
        blockEntity.setChanged();
        broadcastChanges();
    }

    /**
     * XP cost per reroll = 1 plus half the sum of the rarity and quality ordinals, clamped to 1..12.
     */
    public static int getXpCost(RQItemData data) {
        // Example: rarity ordinal 3 and quality ordinal 4 give a sum of 7, integer division gives
        // 3, so the cost is 4 levels.
        int tierSum = data.rarity().ordinal() + data.quality().ordinal();
        int cost = 1 + (tierSum / 2);
        // The clamp caps high-tier costs at 12; the lower bound never triggers for non-negative
        // ordinals but keeps the minimum explicit.
        return Math.max(1, Math.min(12, cost));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        ItemStack result = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            result = stack.copy();
            // Indices below 3 are the Nexus slots; shift-clicking from them fills player slots
            // starting from the end, so the hotbar is tried first.
            if (index < 3) {
                // From refinery slots to player inventory
                if (!this.moveItemStackTo(stack, 3, this.slots.size(), true))
                    return ItemStack.EMPTY;
            } else {
                // From player inventory to the refinery slots
                if (!this.moveItemStackTo(stack, 0, 3, false))
                    return ItemStack.EMPTY;
            }
            // moveItemStackTo shrinks stack in place, so an emptied slot is cleared and a
            // partially moved one is marked changed; returning EMPTY on failure stops the
            // shift-click loop.
            if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
            else slot.setChanged();
        }
        return result;
    }

    @Override
    public boolean stillValid(Player player) {
        // Also delegates the distance and removal checks to the block entity.
        return blockEntity != null && blockEntity.stillValid(player);
    }
}
