// Stand-in (see README).
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Brain<?> brain = new Brain<>();
    private LivingEntity lastHurtByMob;
    /**
     * Starts at 20, whatever the max health attribute says; the game starts at that attribute's
     * value.
     */
    private float health = 20.0F;
    protected boolean jumping;
    public float xxa, yya, zza;

    protected LivingEntity(Level level) {
        super(level);
    }

    public abstract ItemStack getItemBySlot(EquipmentSlot slot);
    public abstract void setItemSlot(EquipmentSlot slot, ItemStack stack);
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public Brain<?> getBrain() { return brain; }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute.value(), AttributeInstance::new);
    }

    public double getAttributeValue(Holder<Attribute> attribute) { return getAttribute(attribute).getValue(); }

    /** Posts MobEffectEvent.Applicable; a stronger or longer effect already running is kept. */
    public boolean addEffect(MobEffectInstance effect) {
        var event = NeoForge.EVENT_BUS.post(new MobEffectEvent.Applicable(this, effect));
        if (event.getResult() == MobEffectEvent.Applicable.Result.DO_NOT_APPLY) return false;
        MobEffectInstance old = activeEffects.get(effect.getEffect().value());
        // A weaker but longer effect is dropped; the game keeps it hidden and resumes it when the
        // stronger one ends.
        if (old != null && (old.getAmplifier() > effect.getAmplifier()
                || old.getAmplifier() == effect.getAmplifier() && old.getDuration() >= effect.getDuration())) return false;
        forceAddEffect(effect);
        return true;
    }

    public void forceAddEffect(MobEffectInstance effect) {
        MobEffect type = effect.getEffect().value();
        if (activeEffects.containsKey(type)) type.removeAttributeModifiers(this);
        activeEffects.put(type, new MobEffectInstance(effect));
        type.addAttributeModifiers(this, effect.getAmplifier());
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (activeEffects.remove(effect.value()) == null) return false;
        effect.value().removeAttributeModifiers(this);
        return true;
    }

    public void removeAllEffects() {
        for (MobEffectInstance e : List.copyOf(activeEffects.values())) removeEffect(e.getEffect());
    }

    /** Posts LivingIncomingDamageEvent; a cancelled hit does nothing. */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        // The whole amount comes off health: no armour, resistance, absorption or hurt cooldown,
        // unlike the game.
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, source, amount)).isCanceled()) return false;
        health -= amount;
        if (source.getEntity() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        // Death removes at once; the game runs die(), which posts LivingDeathEvent.
        if (health <= 0) discard();
        return true;
    }

    public float getHealth() { return health; }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; }
    public boolean isSleeping() { return false; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }

    /** Pushes this entity away from the direction (x, z) points to. */
    public void knockback(double strength, double x, double z) {
        double len = Math.sqrt(x * x + z * z);
        if (len < 1.0E-5) return;
        // Posts no LivingKnockBackEvent, ignores knockback resistance and leaves y as it is,
        // unlike the game.
        setDeltaMovement(getDeltaMovement().x / 2 - x / len * strength, getDeltaMovement().y, getDeltaMovement().z / 2 - z / len * strength);
    }

    @Override
    public void tick() {
        super.tick();
        for (MobEffectInstance e : List.copyOf(activeEffects.values())) {
            // Expiry posts no MobEffectEvent.Expired, which the game posts.
            if (!e.tick()) removeEffect(e.getEffect());
        }
    }
}
