// Stand-in (see README).
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;

public abstract class Mob extends LivingEntity {
    public final GoalSelector goalSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final MoveControl moveControl = new MoveControl();
    private final LookControl lookControl = new LookControl();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private LivingEntity target;
    private int ambientSoundTime;

    protected Mob(Level level) {
        super(level);
        // Runs on the client too; the game registers goals only on the server.
        registerGoals();
    }

    protected void registerGoals() {
    }

    public PathNavigation getNavigation() { return navigation; }
    public MoveControl getMoveControl() { return moveControl; }
    public LookControl getLookControl() { return lookControl; }
    public LivingEntity getTarget() { return target; }

    /** Posts LivingChangeTargetEvent; a cancelled change keeps the old target. */
    public void setTarget(LivingEntity newTarget) {
        var event = NeoForge.EVENT_BUS.post(new LivingChangeTargetEvent(this, newTarget));
        if (!event.isCanceled()) target = event.getNewAboutToBeSetTarget();
    }

    /**
     * Returns data untouched; the game also gives the mob its follow-range bonus and
     * left-handedness.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType type, SpawnGroupData data) {
        return data;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    protected SoundEvent getAmbientSound() { return null; }

    /** Hits the target with this mob's plain melee attack. */
    public boolean doHurtTarget(Entity target) {
        // Always 2 damage; the game uses the attack damage attribute and adds knockback.
        return target.hurt(damageSources().mobAttack(this), 2.0F);
    }

    /** Goals run on the server; now and then the mob makes its ambient sound. */
    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide()) return;
        goalSelector.tick();
        if (random.nextInt(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            SoundEvent sound = getAmbientSound();
            if (sound != null) playSound(sound, 1.0F, 1.0F);
        }
    }
}
