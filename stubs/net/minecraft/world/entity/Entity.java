// Stand-in for Minecraft's Entity: a position, motion, fire and persistent data in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int remainingFireTicks;

    /**
     * The type argument is ignored here, whereas Minecraft's entities keep theirs.
     */
    public Entity(EntityType<?> type, Level level) { this.level = level; }

    public Level level() { return level; }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void push(double dx, double dy, double dz) { deltaMovement = deltaMovement.add(dx, dy, dz); }

    public Vec3 getDeltaMovement() { return deltaMovement; }

    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }

    public void clearFire() { remainingFireTicks = 0; }

    public int getRemainingFireTicks() { return remainingFireTicks; }

    public CompoundTag getPersistentData() { return persistentData; }
}
