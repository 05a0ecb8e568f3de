// Stand-in for Minecraft's AbstractContainerMenu: slots, the carried stack, clicks and shift-click moves.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack[] carried = {ItemStack.EMPTY};

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }

    public ItemStack getCarried() { return carried[0]; }

    public void setCarried(ItemStack stack) { carried[0] = stack; }

    /** The client's menu and the server's share one carried stack, both being in this process. */
    public void shareCarried(AbstractContainerMenu other) { carried = other.carried; }

    /**
     * Does nothing here, whereas Minecraft sends changed slots and the carried stack to the
     * client.
     */
    public void broadcastChanges() { }

    /** A plain click: pick up, place into an empty slot, or swap, within the slot's rules. */
    public void clicked(int slotId, int button, Player player) {
        // The button is ignored, pickup is never checked and matching stacks never merge here,
        // unlike Minecraft, where right-click takes or places half and same items combine.
        Slot slot = slots.get(slotId);
        ItemStack inSlot = slot.getItem(), held = getCarried();
        if (held.isEmpty()) {
            setCarried(inSlot);
            slot.set(ItemStack.EMPTY);
        } else if (slot.mayPlace(held)) {
            int max = slot.getMaxStackSize(held);
            if (inSlot.isEmpty()) {
                slot.set(held.copyWithCount(Math.min(max, held.getCount())));
                held.shrink(Math.min(max, held.getCount()));
            } else if (held.getCount() <= max) {
                slot.set(held);
                setCarried(inSlot);
            }
        }
    }

    /** As the game does: merge into same-item stacks first, then fill empty slots. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < end - start && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverse ? end - 1 - n : start + n);
                ItemStack target = slot.getItem();
                int max = slot.getMaxStackSize(stack);
                if (pass == 0 && !target.isEmpty() && ItemStack.isSameItemSameComponents(stack, target)
                        && target.getCount() < max) {
                    int add = Math.min(max - target.getCount(), stack.getCount());
                    target.grow(add);
                    stack.shrink(add);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && target.isEmpty() && slot.mayPlace(stack)) {
                    int add = Math.min(max, stack.getCount());
                    slot.set(stack.copyWithCount(add));
                    stack.shrink(add);
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
