package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Stand-in for the game's Entity. In the game, Mixin makes Entity implement the mod's
 * EntityStepHeightAccessor at run time, setting maxUpStep. Java 17 would not compile the mod's
 * instanceof pattern against a type that implements it already, so Entity carries the accessor's
 * method here and the stand-in client's player class adds the interface, as Mixin does.
 */
public class Entity {
    public float maxUpStep = 0.6F;
    public float f_19789_;
    public boolean f_19864_;
    public boolean f_19862_;
    public double x;
    public double y;
    public double z;
    /** Facing in degrees; 0 faces +z. */
    public float yRot;
    public boolean onGround;
    private boolean sprinting;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private final Level level;

    public Entity(Level level) {
        this.level = level;
    }

    public void dashmod$setMaxUpStep(float stepHeight) {
        maxUpStep = stepHeight;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20334_(double x, double y, double z) {
        deltaMovement = new Vec3(x, y, z);
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public Vec3 m_20154_() {
        double radians = Math.toRadians(yRot);
        return new Vec3(-Math.sin(radians), 0.0D, Math.cos(radians));
    }

    public Level m_9236_() {
        return level;
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** The player's box: 0.6 wide and 1.8 high. */
    public AABB m_20191_() {
        return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }
}
