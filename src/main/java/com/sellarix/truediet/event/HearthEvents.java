package com.sellarix.truediet.event;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Fox;
import net.minecraft.world.entity.animal.Ocelot;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.EnderMan;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CampfireBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class HearthEvents {

    /**
     * Maps a dimension key to the positions of hearths whose ritual is running. The sets come from
     * ConcurrentHashMap.newKeySet and hold immutable copies, so a stored key cannot change
     * afterwards. The map lives only in memory: onLevelTick refills it from HearthSavedData every
     * tick, and unregisterActiveHearth removes from both, so a position survives a restart only
     * through the saved data.
     */
    public static final Map<ResourceKey<Level>, Set<BlockPos>> ACTIVE_HEARTHS = new ConcurrentHashMap<>();

    /**
     * 12000 ticks is ten minutes at the standard 20 ticks per second. onLevelTick lowers the count
     * by one per tick, so a ritual started with this value broadcasts at 11980, 11960 and so on
     * down to 0.
     */
    public static final int RITUAL_DURATION_TICKS = 12000;
    /**
     * Repair runs when a pilgrims_veil broadcast lands on a multiple of 1200. Broadcast counts are
     * multiples of 20, so the pulses fall at 10800, 9600, down to 1200 and 0: ten repairs over a
     * full 12000-tick ritual.
     */
    public static final int REPAIR_PULSE_TICKS = 1200;
    /**
     * Used by findNearbyKindledHearth when a stew is used or finished. r=8 gives a 17 by 17 by 17
     * cube of 4913 positions, and only those within squared distance 64 of the player's block
     * count.
     */
    public static final double RITUAL_TRIGGER_RADIUS = 8.0;
    /**
     * Measured from the centre of the hearth block, with all three axes combined.
     */
    public static final double FOX_HEARTH_SLEEP_RADIUS = 4.0;

    /**
     * 64 is the dome radius used by isInsideDome and by the boxes built around it. 128 is where
     * shepherd monsters are sent. 16 is how far below the hearth the dome reaches, giving a
     * cylinder under the hearth's centre height and a hemisphere above it.
     */
    public static final double SANCTUARY_RADIUS = 64.0;
    public static final double DISPERSAL_RADIUS = 128.0;
    public static final double DOME_FLOOR_OFFSET_Y = 16.0;

    /**
     * Entity tag put on wardens spawned by trySpawnHearthWarden. onEntityTick,
     * onPlayerAttackEntity, onLivingIncomingDamage, unregisterActiveHearth and the shepherd
     * broadcast all pick those wardens out by this tag, so a warden without it is treated like any
     * other monster.
     */
    public static final String HEARTH_WARDEN_TAG = "truediet:hearth_warden";

    // --- Reflection Fields for vanilla Foxes ---
    private static final Method FOX_TRUSTS;
    /**
     * All fox, ocelot and cat handles are assigned once from the static initializer. Any of them
     * can be null when its lookup failed, and every wrapper checks for null before use.
     */
    private static final Method FOX_ADD_TRUSTED;
    /**
     * Keys of the fox's two synced trusted-UUID slots. They are read from the fox's static fields
     * rather than invoked, and only clearFoxTrust uses them, to empty both slots.
     */
    private static final net.minecraft.network.syncher.EntityDataAccessor<Optional<UUID>> FOX_DATA_TRUSTED_0;
    private static final net.minecraft.network.syncher.EntityDataAccessor<Optional<UUID>> FOX_DATA_TRUSTED_1;
    private static final Method FOX_SET_SLEEPING;
    private static final Method FOX_CLEAR_STATES;

    // --- Reflection Fields for vanilla Ocelots & Cats ---
    private static final Method OCELOT_IS_TRUSTING;
    /**
     * setOcelotTrusting always follows a successful setTrusting with reassessTrustingGoals, so the
     * ocelot's goals match its new trust state.
     */
    private static final Method OCELOT_SET_TRUSTING;
    private static final Method OCELOT_REASSESS_GOALS;

    /**
     * Holds the per-cat goal object that suppressCatFlee reads from each cat and removes;
     * reassessTameGoals is what restoreCatFlee calls to undo that.
     */
    private static final java.lang.reflect.Field CAT_AVOID_PLAYERS_GOAL;
    private static final Method CAT_REASSESS_TAME_GOALS;

    static {
        // Locals collect the handles so that each static final field is assigned exactly once
        // below, whether or not the try block throws.
        Method fTrusts = null, fAdd = null, fSetSleep = null, fClrStates = null;
        Method oIsTrusting = null, oSetTrusting = null, oReassess = null;
        java.lang.reflect.Field cAvoid = null;
        Method cReassess = null;
        net.minecraft.network.syncher.EntityDataAccessor<Optional<UUID>> fT0 = null, fT1 = null;

        // One try covers every lookup, so the first failing lookup leaves its handle and every
        // handle after it null, while the ones resolved before it stay usable.
        try {
            fTrusts = Fox.class.getDeclaredMethod("trusts", UUID.class);
            fTrusts.setAccessible(true);
            fAdd = Fox.class.getDeclaredMethod("addTrustedUUID", UUID.class);
            fAdd.setAccessible(true);
            fSetSleep = Fox.class.getDeclaredMethod("setSleeping", boolean.class);
            fSetSleep.setAccessible(true);
            fClrStates = Fox.class.getDeclaredMethod("clearStates");
            fClrStates.setAccessible(true);

            // Static fields are read with get(null); the cast to the accessor type is unchecked.
            var f0 = Fox.class.getDeclaredField("DATA_TRUSTED_ID_0");
            f0.setAccessible(true);
            fT0 = (net.minecraft.network.syncher.EntityDataAccessor<Optional<UUID>>) f0.get(null);
            var f1 = Fox.class.getDeclaredField("DATA_TRUSTED_ID_1");
            f1.setAccessible(true);
            fT1 = (net.minecraft.network.syncher.EntityDataAccessor<Optional<UUID>>) f1.get(null);

            oIsTrusting = Ocelot.class.getDeclaredMethod("isTrusting");
            oIsTrusting.setAccessible(true);
            oSetTrusting = Ocelot.class.getDeclaredMethod("setTrusting", boolean.class);
            oSetTrusting.setAccessible(true);
            oReassess = Ocelot.class.getDeclaredMethod("reassessTrustingGoals");
            oReassess.setAccessible(true);

            cAvoid = Cat.class.getDeclaredField("avoidPlayersGoal");
            cAvoid.setAccessible(true);
            cReassess = Cat.class.getDeclaredMethod("reassessTameGoals");
            cReassess.setAccessible(true);
        } catch (Exception e) {
            // The failure is only printed. The class still loads, and the null handles make the
            // wrappers fall back.
            e.printStackTrace();
        }

        FOX_TRUSTS = fTrusts;
        FOX_ADD_TRUSTED = fAdd;
        FOX_DATA_TRUSTED_0 = fT0;
        FOX_DATA_TRUSTED_1 = fT1;
        FOX_SET_SLEEPING = fSetSleep;
        FOX_CLEAR_STATES = fClrStates;

        OCELOT_IS_TRUSTING = oIsTrusting;
        OCELOT_SET_TRUSTING = oSetTrusting;
        OCELOT_REASSESS_GOALS = oReassess;

        CAT_AVOID_PLAYERS_GOAL = cAvoid;
        CAT_REASSESS_TAME_GOALS = cReassess;
    }

    /**
     * Returns false when the handle is missing or the call throws, so tickHearthWildlife treats
     * the fox as not trusting and tries to add the UUID again.
     */
    public static boolean foxTrusts(Fox fox, UUID uuid) {
        if (FOX_TRUSTS != null) {
            try {
                return (boolean) FOX_TRUSTS.invoke(fox, uuid);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Does nothing if the handle is missing or the call fails; callers set their persistent trust
     * flags before calling, whatever the outcome.
     */
    public static void addFoxTrustedUUID(Fox fox, UUID uuid) {
        if (FOX_ADD_TRUSTED != null) {
            try {
                FOX_ADD_TRUSTED.invoke(fox, uuid);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Writes Optional.empty into both trusted slots, removing every trusted UUID at once. It does
     * nothing unless both keys were resolved, and any exception is swallowed.
     */
    public static void clearFoxTrust(Fox fox) {
        try {
            if (FOX_DATA_TRUSTED_0 != null && FOX_DATA_TRUSTED_1 != null) {
                fox.getEntityData().set(FOX_DATA_TRUSTED_0, Optional.empty());
                fox.getEntityData().set(FOX_DATA_TRUSTED_1, Optional.empty());
            }
        } catch (Exception ignored) {}
    }

    /**
     * Returns false on a missing handle or a failed call, which makes tickHearthWildlife try to
     * grant trust again on each broadcast.
     */
    public static boolean isOcelotTrusting(Ocelot ocelot) {
        if (OCELOT_IS_TRUSTING != null) {
            try {
                return (boolean) OCELOT_IS_TRUSTING.invoke(ocelot);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Reassessment runs only after setTrusting succeeds; if setTrusting throws, the catch skips
     * the reassessment too.
     */
    public static void setOcelotTrusting(Ocelot ocelot, boolean trusting) {
        if (OCELOT_SET_TRUSTING != null) {
            try {
                OCELOT_SET_TRUSTING.invoke(ocelot, trusting);
                if (OCELOT_REASSESS_GOALS != null) {
                    OCELOT_REASSESS_GOALS.invoke(ocelot);
                }
            } catch (Exception ignored) {}
        }
    }

    /**
     * Acts on untamed cats only. fleeing is read before any removal, because once the avoid goals
     * are gone none can be reported as running. The reflected avoidPlayersGoal is removed, then
     * every AvoidEntityGoal. Navigation is stopped only when a flee was running, so an unrelated
     * path is left alone. onEntityTick calls this every tick for untamed cats in a shepherd dome,
     * so the removal is repeated each tick.
     */
    public static void suppressCatFlee(Cat cat) {
        if (cat == null || cat.isTame()) return;
        boolean fleeing = cat.goalSelector.getAvailableGoals().stream()
                .anyMatch(w -> w.isRunning() && w.getGoal() instanceof net.minecraft.world.entity.ai.goal.AvoidEntityGoal);
        if (CAT_AVOID_PLAYERS_GOAL != null) {
            try {
                Object avoidGoal = CAT_AVOID_PLAYERS_GOAL.get(cat);
                if (avoidGoal instanceof Goal goal) {
                    cat.goalSelector.removeGoal(goal);
                }
            } catch (Exception ignored) {}
        }
        cat.goalSelector.removeAllGoals(g -> g instanceof net.minecraft.world.entity.ai.goal.AvoidEntityGoal);
        if (fleeing && cat.getNavigation().isInProgress()) {
            cat.getNavigation().stop();
        }
    }

    /**
     * Hands the untamed cat back to its own reassessTameGoals through reflection; a tame cat or a
     * missing handle makes this a no-op.
     */
    public static void restoreCatFlee(Cat cat) {
        if (cat == null || cat.isTame()) return;
        if (CAT_REASSESS_TAME_GOALS != null) {
            try {
                CAT_REASSESS_TAME_GOALS.invoke(cat);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Ignores a null fox, a missing handle and a failing call alike.
     */
    public static void setFoxSleeping(Fox fox, boolean sleeping) {
        if (fox == null) return;
        if (FOX_SET_SLEEPING != null) {
            try {
                FOX_SET_SLEEPING.invoke(fox, sleeping);
            } catch (Exception ignored) {}
        }
    }

    /**
     * This is what wakes a fox, both in ShepherdFoxSleepGoal.stop and in
     * wakeAllHearthSleepingFoxes; it ignores a null fox, a missing handle and a failing call.
     */
    public static void clearFoxStates(Fox fox) {
        if (fox == null) return;
        if (FOX_CLEAR_STATES != null) {
            try {
                FOX_CLEAR_STATES.invoke(fox);
            } catch (Exception ignored) {}
        }
    }

    /**
     * Decides whether something near the fox keeps it awake. It looks for at least one matching
     * living entity in a box 12 blocks out horizontally and 6 vertically, using a combat targeting
     * check limited to 12 blocks that ignores line of sight. Returns false for a null fox or on
     * the client.
     */
    public static boolean isFoxAlertable(Fox fox) {
        if (fox == null || !(fox.level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        AABB box = fox.getBoundingBox().inflate(12.0, 6.0, 12.0);
        net.minecraft.world.entity.ai.targeting.TargetingConditions targeting =
                net.minecraft.world.entity.ai.targeting.TargetingConditions.forCombat()
                        .range(12.0)
                        .ignoreLineOfSight()
                        .selector(entity -> {
                            // Other foxes never count, and they are excluded before the prey and
                            // monster test.
                            if (entity instanceof Fox) return false;

                            // 1. Prey and monsters always alert the fox
                            if (entity instanceof Chicken || entity instanceof Rabbit || entity instanceof Monster) {
                                return true;
                            }

                            // 2. Exclude tamed vanilla pets
                            if (entity instanceof TamableAnimal tamable) {
                                // Only entities that are not chickens, rabbits or monsters reach
                                // this test. An untamed tamable animal alerts the fox; a tamed one
                                // does not.
                                return !tamable.isTame();
                            }

                            // 3. Perception of players
                            if (entity instanceof Player player) {
                                // Spectators and creative players never alert, and neither does a
                                // trusted player, which is what lets dome trust from
                                // tickHearthWildlife keep foxes asleep near players.
                                if (player.isSpectator() || player.isCreative()) return false;
                                if (foxTrusts(fox, player.getUUID())) return false;
                                // Player is alertable unless they are sleeping or silently sneaking
                                return !player.isSleeping() && !player.isCrouching();
                            }

                            return false;
                        });
        // One match is enough, because the result list is only checked for emptiness.
        return !serverLevel.getNearbyEntities(net.minecraft.world.entity.LivingEntity.class, targeting, fox, box).isEmpty();
    }

    /**
     * Returns the first hearth in set order that qualifies, not necessarily the nearest. A hearth
     * qualifies when its block centre lies within radius of the entity and its campfire is still
     * marked hearth, shepherds_veil, with ticks above zero. Example with radius 4 (rSq 16): a
     * hearth at (10, 64, 10) and a fox at (10.5, 64, 13.5) give dx 0, dy -0.5 and dz 3, a sum of
     * 9.25, so the fox counts as near. Returns null for a null entity or when the dimension has no
     * hearths.
     */
    public static BlockPos findNearbyActiveShepherdHearth(net.minecraft.world.entity.Entity entity, double radius) {
        if (entity == null || entity.level() == null) {
            return null;
        }
        Set<BlockPos> hearths = ACTIVE_HEARTHS.get(entity.level().dimension());
        if (hearths == null || hearths.isEmpty()) {
            return null;
        }

        double rSq = radius * radius;
        double ex = entity.getX(), ey = entity.getY(), ez = entity.getZ();
        for (BlockPos pos : hearths) {
            double dx = ex - (pos.getX() + 0.5);
            double dy = ey - (pos.getY() + 0.5);
            double dz = ez - (pos.getZ() + 0.5);
            if (dx * dx + dy * dy + dz * dz <= rSq) {
                BlockEntity be = entity.level().getBlockEntity(pos);
                if (be instanceof CampfireBlockEntity campfireBe && Boolean.TRUE.equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH))) {
                    String type = campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE);
                    // A position stays in ACTIVE_HEARTHS for one tick after its count reaches 0,
                    // and the check for more than zero ticks keeps that tick out.
                    if ("shepherds_veil".equals(type) && campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS) > 0) {
                        return pos;
                    }
                }
            }
        }
        return null;
    }

    public static boolean isEntityNearActiveShepherdHearth(net.minecraft.world.entity.Entity entity, double radius) {
        return findNearbyActiveShepherdHearth(entity, radius) != null;
    }

    // --- GOALS ---
    public static class ShepherdFoxSeekShelterGoal extends net.minecraft.world.entity.ai.goal.FleeSunGoal {
        /**
         * Variant of the flee-sun goal that reuses its setWantedPos to pick a covered spot;
         * applyFoxSanctuaryGoals installs it in place of the fox's own shelter goal. interval
         * counts canUse calls between daytime checks.
         */
        private final Fox fox;
        private int interval = 100;

        public ShepherdFoxSeekShelterGoal(Fox fox, double speed) {
            super(fox, speed);
            this.fox = fox;
        }

        /**
         * A sleeping fox, or one with a target, never seeks shelter. During thunder the check runs
         * on every call and needs only open sky overhead. Otherwise only every 100th call is
         * checked, and then it needs daytime, open sky and a position outside a village; the
         * village test needs the ServerLevel.
         */
        @Override
        public boolean canUse() {
            if (fox.isSleeping() || fox.getTarget() != null) {
                return false;
            } else if (fox.level().isThundering()) {
                // The interval is not decremented during thunder, so it resumes where it left off
                // when the storm ends.
                return fox.level().canSeeSky(fox.blockPosition()) && this.setWantedPos();
            } else if (this.interval > 0) {
                --this.interval;
                return false;
            } else {
                this.interval = 100;
                if (fox.level() instanceof ServerLevel serverLevel) {
                    return fox.level().isDay() && fox.level().canSeeSky(fox.blockPosition()) && !serverLevel.isVillage(fox.blockPosition()) && this.setWantedPos();
                }
                return false;
            }
        }
    }

    /**
     * Replaces the fox's own sleep goal. Within 4 blocks of an active shepherd hearth, a fox
     * sleeps after a 30-poll settle pause regardless of time of day or cover. Elsewhere it needs a
     * random countdown to run out, daytime, cover and no alertable entity nearby. The MOVE, LOOK
     * and JUMP flags keep other goals that use them from running alongside it.
     */
    public static class ShepherdFoxSleepGoal extends Goal {
        private static final int WAIT_TIME_BEFORE_SLEEP = 100;
        private static final int HEARTH_SETTLE_PAUSE = 30;
        /**
         * countdown starts between 0 and 99 and drops once per canSleep call; hearthSettleTicks
         * drops once per canUse call while the fox is near a hearth.
         */
        private int countdown;
        private int hearthSettleTicks;
        private final Fox fox;

        public ShepherdFoxSleepGoal(Fox fox) {
            this.fox = fox;
            // A random start keeps foxes created at the same moment from all passing the countdown
            // on the same poll.
            this.countdown = fox.getRandom().nextInt(WAIT_TIME_BEFORE_SLEEP);
            this.hearthSettleTicks = HEARTH_SETTLE_PAUSE;
            this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
        }

        @Override
        public boolean canUse() {
            // A fox that is already asleep keeps the goal, so canContinueToUse decides when it
            // wakes.
            if (this.fox.isSleeping()) return true;

            boolean nearHearth = isEntityNearActiveShepherdHearth(this.fox, FOX_HEARTH_SLEEP_RADIUS);
            if (nearHearth) {
                // Powder snow blocks hearth sleep. Navigation is stopped on every poll near the
                // hearth, including each poll of the settle pause, which holds the fox in place
                // while it counts down. Example: a fox arriving with 30 left is refused for 30
                // polls and accepted on the 31st.
                if (this.fox.isInPowderSnow) return false;

                // Stop pathfinding near the hearth
                this.fox.getNavigation().stop();

                // 1.5-second settle pause before sleeping
                if (this.hearthSettleTicks > 0) {
                    this.hearthSettleTicks--;
                    return false;
                }
                return true;
            }

            // Leaving the hearth radius restarts the settle pause, so coming back costs the full
            // 30 polls again. While the fox is still moving, the method returns before canSleep,
            // so the random countdown does not drop either.
            this.hearthSettleTicks = HEARTH_SETTLE_PAUSE;

            // Only sleep once the fox has stopped moving
            if (this.fox.xxa != 0.0f || this.fox.yya != 0.0f || this.fox.zza != 0.0f) {
                return false;
            }
            return this.canSleep();
        }

        @Override
        public boolean canContinueToUse() {
            // Maintain sleeping as long as they are close to their active hearth!
            if (isEntityNearActiveShepherdHearth(this.fox, FOX_HEARTH_SLEEP_RADIUS)) {
                // Near the hearth only powder snow ends sleep; daytime, cover and alertable
                // entities are not checked there.
                return !this.fox.isInPowderSnow;
            }
            return this.canSleep();
        }

        /**
         * Checks run in this order: the countdown, then daytime and powder snow, then cover (no
         * sky view and a non-negative walk target value at the fox's block), and last the entity
         * search in isFoxAlertable. Once spent, the countdown stays at 0 until stop draws a new
         * one.
         */
        private boolean canSleep() {
            if (this.countdown > 0) {
                --this.countdown;
                return false;
            }
            if (!this.fox.level().isDay() || this.fox.isInPowderSnow) return false;

            boolean hasVanillaShelter = !this.fox.level().canSeeSky(this.fox.blockPosition()) && this.fox.getWalkTargetValue(this.fox.blockPosition()) >= 0.0f;

            if (!hasVanillaShelter) return false;

            // Prevent sleeping if a hostile target or player is alertable nearby
            if (isFoxAlertable(this.fox)) return false;

            return true;
        }

        @Override
        public void start() {
            // Clear sitting, crouching, interested and jumping states
            this.fox.setSitting(false);
            this.fox.setIsCrouching(false);
            this.fox.setIsInterested(false);
            this.fox.setJumping(false);

            // Sleep is set through reflection after the other poses are cleared. The move
            // control's wanted position is set to the fox's own coordinates at speed 0, so it
            // stops heading for an earlier target.
            setFoxSleeping(this.fox, true);
            this.fox.getNavigation().stop();
            this.fox.getMoveControl().setWantedPosition(this.fox.getX(), this.fox.getY(), this.fox.getZ(), 0.0);
        }

        @Override
        public void stop() {
            // Both waits begin again on every stop: a fresh random countdown and a full settle
            // pause. clearFoxStates is the call that actually wakes the fox.
            this.countdown = this.fox.getRandom().nextInt(WAIT_TIME_BEFORE_SLEEP);
            this.hearthSettleTicks = HEARTH_SETTLE_PAUSE;
            clearFoxStates(this.fox);
        }
    }

    /**
     * The persistent flag and the sanctuary goals make this run once per loaded fox; a fox
     * reloaded with the flag gets the goals again. Vanilla goals are matched by simple class
     * name, so only goals named exactly SleepGoal or SeekShelterGoal are removed. The shelter goal
     * is added at a higher priority than sleep.
     */
    public static void applyFoxSanctuaryGoals(Fox fox) {
        if (fox == null) return;
        if (fox.getPersistentData().getBoolean("truediet_shepherd_shelter")
                && fox.goalSelector.getAvailableGoals().stream().anyMatch(w -> w.getGoal() instanceof ShepherdFoxSleepGoal)) {
            return;
        }
        // The flag is kept in persistent data, which is saved with the fox, while goals are not;
        // the early return above relies on that split.
        fox.getPersistentData().putBoolean("truediet_shepherd_shelter", true);

        fox.goalSelector.removeAllGoals(g -> {
            String name = g.getClass().getSimpleName();
            return name.equals("SleepGoal") || name.equals("SeekShelterGoal");
        });
        fox.goalSelector.addGoal(6, new ShepherdFoxSeekShelterGoal(fox, 1.25));
        fox.goalSelector.addGoal(7, new ShepherdFoxSleepGoal(fox));

        // A path started by a removed goal is cancelled so the fox does not finish walking it.
        if (fox.getNavigation().isInProgress()) {
            fox.getNavigation().stop();
        }
    }

    /**
     * Wakes every sleeping fox in the dome's bounding box; it is called when a shepherd hearth
     * ends or is removed. The box is not narrowed with isInsideDome, so sleeping foxes in its
     * corners outside the dome are woken too. Client levels and null arguments are ignored.
     */
    public static void wakeAllHearthSleepingFoxes(Level level, BlockPos pos) {
        if (level == null || pos == null || level.isClientSide()) return;

        // For a hearth at (0, 70, 0) the box spans x and z from -64 to 65 and y from 54 to 135;
        // the extra 1.0 on the upper bounds covers the hearth block's own width.
        AABB domeBox = new AABB(
                pos.getX() - SANCTUARY_RADIUS, pos.getY() - DOME_FLOOR_OFFSET_Y, pos.getZ() - SANCTUARY_RADIUS,
                pos.getX() + SANCTUARY_RADIUS + 1.0, pos.getY() + SANCTUARY_RADIUS + 1.0, pos.getZ() + SANCTUARY_RADIUS + 1.0
        );

        List<Fox> foxes = level.getEntitiesOfClass(Fox.class, domeBox, Fox::isSleeping);
        for (Fox fox : foxes) {
            clearFoxStates(fox);
        }
    }

    /**
     * Tries up to 16 random spots on a ring 4 to 7 blocks from the hearth and spawns one tagged
     * warden at the first spot with two air blocks above a solid block. Example: a hearth at (100,
     * 64, 100), angle 0 and distance 5 give column (105, 100), where heights 66 down to 61 are
     * tested from the top. If no spot fits within 16 tries, or create returns null each time,
     * nothing spawns.
     */
    public static void trySpawnHearthWarden(ServerLevel level, BlockPos hearthPos) {
        if (level == null || hearthPos == null) return;
        for (int attempts = 0; attempts < 16; attempts++) {
            double angle = level.random.nextDouble() * 2.0 * Math.PI;
            double dist = 4.0 + level.random.nextDouble() * 3.0;
            int sx = (int) Math.round(hearthPos.getX() + Math.cos(angle) * dist);
            int sz = (int) Math.round(hearthPos.getZ() + Math.sin(angle) * dist);
            int sy = hearthPos.getY();

            BlockPos targetPos = null;
            // Scanning downward from two above picks the highest fitting spot in the range.
            for (int dy = 2; dy >= -3; dy--) {
                BlockPos p = new BlockPos(sx, sy + dy, sz);
                if (level.getBlockState(p).isAir() && level.getBlockState(p.above()).isAir() && level.getBlockState(p.below()).isSolid()) {
                    targetPos = p;
                    break;
                }
            }

            if (targetPos != null) {
                Warden warden = net.minecraft.world.entity.EntityType.WARDEN.create(level);
                if (warden != null) {
                    // The warden is centred in the block with a random yaw, and finalizeSpawn runs
                    // with the TRIGGERED spawn type before the tag is added and the entity joins
                    // the world.
                    warden.moveTo(targetPos.getX() + 0.5, targetPos.getY(), targetPos.getZ() + 0.5, (float) (level.random.nextFloat() * 360.0), 0.0f);
                    warden.finalizeSpawn(level, level.getCurrentDifficultyAt(targetPos), net.minecraft.world.entity.MobSpawnType.TRIGGERED, null);
                    warden.addTag(HEARTH_WARDEN_TAG);
                    level.addFreshEntity(warden);
                    return;
                }
            }
        }
    }

    /**
     * Starts the dig-away that onEntityTick finishes: it sets the departing flag and stores 100
     * dig ticks, which onEntityTick counts down before discarding the warden. A second call
     * returns early on the flag, so the countdown is never restarted.
     */
    public static void startWardenDigDeparture(Warden warden) {
        if (warden == null || !warden.isAlive()) return;
        if (warden.getPersistentData().getBoolean("truediet_departing")) return;

        warden.getPersistentData().putBoolean("truediet_departing", true);
        warden.getPersistentData().putInt("truediet_dig_ticks", 100);

        // Target and hurt-by are cleared and movement is halted, and the brain's attack, roar and
        // walk memories are erased, so the brain has no fight or walk target left to act on.
        warden.setTarget(null);
        warden.setLastHurtByMob(null);

        warden.getNavigation().stop();
        warden.getMoveControl().setWantedPosition(warden.getX(), warden.getY(), warden.getZ(), 0.0);
        // Only horizontal velocity is zeroed; the vertical part is kept so the warden still falls.
        warden.setDeltaMovement(0.0, warden.getDeltaMovement().y, 0.0);

        warden.getBrain().eraseMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.ATTACK_TARGET);
        warden.getBrain().eraseMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.ROAR_TARGET);
        warden.getBrain().eraseMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.WALK_TARGET);

        // The pose and a loud dig sound (volume 5) mark the start; onEntityTick keeps the pose set
        // afterwards.
        warden.setPose(net.minecraft.world.entity.Pose.DIGGING);
        warden.playSound(SoundEvents.WARDEN_DIG, 5.0f, 1.0f);
    }

    /**
     * Halts the warden the same way as startWardenDigDeparture but stores 84 roar ticks instead of
     * dig ticks. onEntityTick counts the roar down first, plays the roar sound when 59 remain,
     * then switches to DIGGING with 100 dig ticks, so the warden is discarded about 184 ticks
     * after this call. Because both methods share the departing flag, a roar cannot start on a
     * warden already digging away, and a dig cannot start on one that is roaring.
     */
    public static void startWardenRoarScare(Warden warden, net.minecraft.world.entity.Entity player) {
        if (warden == null || !warden.isAlive()) return;
        if (warden.getPersistentData().getBoolean("truediet_departing")) return;

        warden.getPersistentData().putBoolean("truediet_departing", true);
        warden.getPersistentData().putInt("truediet_roar_ticks", 84);

        warden.setTarget(null);
        warden.setLastHurtByMob(null);

        warden.getNavigation().stop();
        warden.getMoveControl().setWantedPosition(warden.getX(), warden.getY(), warden.getZ(), 0.0);
        warden.setDeltaMovement(0.0, warden.getDeltaMovement().y, 0.0);

        warden.getBrain().eraseMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.ATTACK_TARGET);
        warden.getBrain().eraseMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.ROAR_TARGET);
        warden.getBrain().eraseMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.WALK_TARGET);

        // When a player is given, the warden turns to face it, with 100 as the maximum yaw and
        // pitch change.
        if (player != null) {
            warden.getLookControl().setLookAt(player, 100.0f, 100.0f);
        }

        warden.setPose(net.minecraft.world.entity.Pose.ROARING);
    }

    /**
     * Adds an immutable copy of the position to the in-memory set. On the server it also records
     * the position in HearthSavedData and force-loads its chunk, so the ritual keeps ticking with
     * no player nearby. Example: a hearth at (-5, 64, 33) forces chunk (-1, 2).
     */
    public static void registerActiveHearth(Level level, BlockPos pos) {
        if (level == null || pos == null) return;
        ACTIVE_HEARTHS
                .computeIfAbsent(level.dimension(), k -> ConcurrentHashMap.newKeySet())
                .add(pos.immutable());

        if (level instanceof ServerLevel serverLevel) {
            com.sellarix.truediet.data.HearthSavedData.get(serverLevel).addHearth(pos);
            net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(pos);
            serverLevel.setChunkForced(cp.x, cp.z, true);
        }
    }

    /**
     * Reverses registerActiveHearth: it removes the position from memory and from saved data,
     * releases the forced chunk, and sends every tagged warden within 64 blocks into the dig
     * departure. onLevelTick, isHearth and onBlockBreak all call it.
     */
    public static void unregisterActiveHearth(Level level, BlockPos pos) {
        if (level == null || pos == null) return;
        Set<BlockPos> set = ACTIVE_HEARTHS.get(level.dimension());
        if (set != null) {
            set.remove(pos);
        }

        if (level instanceof ServerLevel serverLevel) {
            com.sellarix.truediet.data.HearthSavedData.get(serverLevel).removeHearth(pos);
            net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(pos);
            serverLevel.setChunkForced(cp.x, cp.z, false);


            // new AABB(pos) is the single block, so inflating it by 64 gives a 129-block cube
            // centred on it.
            AABB searchBox = new AABB(pos).inflate(SANCTUARY_RADIUS);
            List<Warden> wardens = serverLevel.getEntitiesOfClass(
                    Warden.class,
                    searchBox,
                    w -> w.getTags().contains(HEARTH_WARDEN_TAG)
            );
            for (Warden warden : wardens) {
                startWardenDigDeparture(warden);
            }
        }
    }

    /**
     * Memory-only overload: it writes no saved data, forces no chunk and does nothing to wardens.
     */
    public static void registerActiveHearth(ResourceKey<Level> dimension, BlockPos pos) {
        if (dimension == null || pos == null) return;
        ACTIVE_HEARTHS
                .computeIfAbsent(dimension, k -> ConcurrentHashMap.newKeySet())
                .add(pos.immutable());
    }

    /**
     * Memory-only removal that leaves saved data, forced chunks and wardens untouched. Because
     * onLevelTick merges saved positions back every tick, a position still in HearthSavedData
     * reappears on the next tick.
     */
    public static void unregisterActiveHearth(ResourceKey<Level> dimension, BlockPos pos) {
        if (dimension == null || pos == null) return;
        Set<BlockPos> set = ACTIVE_HEARTHS.get(dimension);
        if (set != null) {
            set.remove(pos);
        }
    }

    /**
     * Kindles a hearth. Only a lit plain campfire, wheat in the clicking hand, and a campfire
     * block entity not yet marked as hearth get past the checks. Both sides then cancel with a
     * sided success so the click is consumed. Only the server writes the attachments, takes one
     * wheat outside creative, plays the sound and shows the action-bar message. Kindling leaves
     * the type at none with 0 ticks and does not register the position; a ritual begins later
     * through startRitual.
     */
    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Level level = event.getLevel();
        BlockPos pos = event.getPos();
        BlockState state = level.getBlockState(pos);
        if (!state.is(Blocks.CAMPFIRE) || !state.getValue(CampfireBlock.LIT)) return;

        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());

        // Kindling requires right-clicking a lit campfire with Wheat
        if (!held.is(Items.WHEAT)) return;

        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof CampfireBlockEntity campfireBe)) return;

        boolean alreadyHearth = campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH);
        if (alreadyHearth) return;

        if (!level.isClientSide()) {
            campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH, true);
            campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE, "none");
            campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS, 0);
            campfireBe.setChanged();
            // setChanged marks the block entity for saving, and sendBlockUpdated with the same old
            // and new state requests a block update for it with flag 3.
            level.sendBlockUpdated(pos, state, state, 3);

            if (!player.isCreative()) {
                held.shrink(1);
            }

            // Kindling sound effect
            level.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5,
                    SoundEvents.FIRECHARGE_USE, net.minecraft.sounds.SoundSource.BLOCKS, 1.0f, 1.0f);
            player.displayClientMessage(Component.translatable("message.truediet.hearth_kindled"), true);
        }
        event.setCancellationResult(InteractionResult.sidedSuccess(level.isClientSide()));
        event.setCanceled(true);
    }

    /**
     * True for a stack with a food component or with food properties for this player; a null or
     * empty stack is never food.
     */
    public static boolean isFoodItem(ItemStack stack, Player player) {
        if (stack == null || stack.isEmpty()) return false;
        return stack.has(DataComponents.FOOD) || stack.getFoodProperties(player) != null;
    }

    /**
     * Bloated means having either veil effect or standing inside any dome whose ritual is running;
     * either one alone is enough.
     */
    public static boolean isBloated(Player player) {
        if (player == null) return false;
        if (player.hasEffect(com.sellarix.truediet.registry.ModMobEffects.PILGRIMS_VEIL) ||
            player.hasEffect(com.sellarix.truediet.registry.ModMobEffects.SHEPHERDS_VEIL)) {
            return true;
        }
        return getActiveRitualForPlayer(player) != null;
    }

    /**
     * Only shepherd players, by effect or by dome, get an exception, and only for golden cod and
     * golden salmon; pilgrim players can eat nothing while bloated. A null player or stack gives
     * false, which callers read as not allowed.
     */
    public static boolean canEatUnderBloated(Player player, ItemStack stack) {
        if (player == null || stack == null) return false;
        boolean isShepherd = player.hasEffect(com.sellarix.truediet.registry.ModMobEffects.SHEPHERDS_VEIL) ||
                             "shepherds_veil".equals(getActiveRitualForPlayer(player));
        if (isShepherd) {
            return stack.is(com.sellarix.truediet.registry.ModItems.GOLDEN_COD.get()) ||
                   stack.is(com.sellarix.truediet.registry.ModItems.GOLDEN_SALMON.get());
        }
        return false;
    }

    /**
     * First gate: a bloated player right-clicking food gets FAIL and, on the server, a message,
     * and the method returns before the stew check. Second gate: rabbit or mushroom stew needs a
     * kindled hearth within 8 blocks of the player's block, or the click fails with a message.
     */
    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        if (isFoodItem(stack, player)) {
            // Stews are food, so a bloated player holding stew is stopped here with the bloated
            // message rather than the hearth message.
            if (isBloated(player) && !canEatUnderBloated(player, stack)) {
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                if (!player.level().isClientSide()) {
                    player.displayClientMessage(Component.translatable("message.truediet.bloated"), true);
                }
                return;
            }
        }

        if (stack.is(Items.RABBIT_STEW) || stack.is(Items.MUSHROOM_STEW)) {
            BlockPos hearthPos = findNearbyKindledHearth(player.level(), player.blockPosition(), RITUAL_TRIGGER_RADIUS);
            if (hearthPos == null) {
                event.setCancellationResult(InteractionResult.FAIL);
                event.setCanceled(true);
                if (!player.level().isClientSide()) {
                    player.displayClientMessage(Component.translatable("message.truediet.hearth_campfire_required"), true);
                }
            }
        }
    }

    /**
     * Repeats both gates when a use action starts, without messages; cancelling Start stops the
     * use before any eating ticks run.
     */
    @SubscribeEvent
    public static void onUseItemStart(net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Start event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack stack = event.getItem();

        if (isFoodItem(stack, player)) {
            if (isBloated(player) && !canEatUnderBloated(player, stack)) {
                event.setCanceled(true);
                return;
            }
        }

        if (stack.is(Items.RABBIT_STEW) || stack.is(Items.MUSHROOM_STEW)) {
            BlockPos hearthPos = findNearbyKindledHearth(player.level(), player.blockPosition(), RITUAL_TRIGGER_RADIUS);
            if (hearthPos == null) {
                event.setCanceled(true);
            }
        }
    }

    /**
     * Only the bloated gate is rechecked, on every use tick, so a player who enters a running dome
     * or gains a veil partway through eating is cut off. The hearth gate is not rechecked here.
     */
    @SubscribeEvent
    public static void onUseItemTick(net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Tick event) {
        if (!(event.getEntity() instanceof Player player)) return;
        ItemStack stack = event.getItem();

        if (isFoodItem(stack, player)) {
            if (isBloated(player) && !canEatUnderBloated(player, stack)) {
                event.setCanceled(true);
                return;
            }
        }
    }

    /**
     * Runs on the server only, after eating completes. A shepherd dome player who finishes golden
     * cod or salmon gets a message. Finishing rabbit stew starts pilgrims_veil, and mushroom stew
     * starts shepherds_veil, on the nearest kindled hearth within 8 blocks; a hearth already
     * running is overwritten with the new type and a full 12000 ticks. The eater's food and
     * saturation go to 20, and outside creative the result becomes a bowl.
     */
    @SubscribeEvent
    public static void onUseItemFinish(net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent.Finish event) {
        if (!(event.getEntity() instanceof Player player)) return;
        if (player.level().isClientSide()) return;

        ItemStack item = event.getItem();

        String activeRitual = getActiveRitualForPlayer(player);
        if ("shepherds_veil".equals(activeRitual)) {
            if (item.is(com.sellarix.truediet.registry.ModItems.GOLDEN_COD.get()) ||
                item.is(com.sellarix.truediet.registry.ModItems.GOLDEN_SALMON.get())) {
                player.displayClientMessage(Component.translatable("message.truediet.shepherd_welcomes_builder"), true);
            }
        }

        // If the player has moved out of range while eating, no hearth is found, so no ritual
        // starts and food is not forced to 20.
        if (item.is(Items.RABBIT_STEW)) {
            BlockPos hearthPos = findNearbyKindledHearth(player.level(), player.blockPosition(), RITUAL_TRIGGER_RADIUS);
            if (hearthPos != null) {
                startRitual(player.level(), hearthPos, "pilgrims_veil", RITUAL_DURATION_TICKS);
                player.getFoodData().setFoodLevel(20);
                player.getFoodData().setSaturation(20.0f);
                if (!player.getAbilities().instabuild) {
                    event.setResultStack(ItemUtils.createFilledResult(item.copy(), player, new ItemStack(Items.BOWL)));
                }
            }
        } else if (item.is(Items.MUSHROOM_STEW)) {
            BlockPos hearthPos = findNearbyKindledHearth(player.level(), player.blockPosition(), RITUAL_TRIGGER_RADIUS);
            if (hearthPos != null) {
                startRitual(player.level(), hearthPos, "shepherds_veil", RITUAL_DURATION_TICKS);
                player.getFoodData().setFoodLevel(20);
                player.getFoodData().setSaturation(20.0f);
                if (!player.getAbilities().instabuild) {
                    event.setResultStack(ItemUtils.createFilledResult(item.copy(), player, new ItemStack(Items.BOWL)));
                }

                if (player.level() instanceof ServerLevel serverLevel) {
                    // nextFloat() < 0.005 gives a 1 in 200 chance per finished mushroom stew that
                    // trySpawnHearthWarden runs.
                    if (serverLevel.random.nextFloat() < 0.005f) {
                        trySpawnHearthWarden(serverLevel, hearthPos);
                    }
                }
            }
        }
    }

    /**
     * Writes all three attachments, marks the block entity changed, sends a block update, then
     * registers the position. It does nothing if the position holds no campfire block entity. It
     * does not check that the campfire is lit; the stew path reaches it through
     * findNearbyKindledHearth, which does.
     */
    public static void startRitual(Level level, BlockPos pos, String ritualType, int durationTicks) {
        BlockEntity be = level.getBlockEntity(pos);
        if (!(be instanceof CampfireBlockEntity campfireBe)) return;

        campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH, true);
        campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE, ritualType);
        campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS, durationTicks);
        campfireBe.setChanged();

        BlockState state = level.getBlockState(pos);
        level.sendBlockUpdated(pos, state, state, 3);
        registerActiveHearth(level, pos);
    }

    /**
     * Runs after each level tick, on the server only. Saved positions are merged into memory
     * first, which restores hearths after a restart and changes nothing when they are already
     * present. Hearths are then walked over a copy of the set, because unregisterActiveHearth and
     * isHearth remove from the live set during the loop.
     */
    @SubscribeEvent
    public static void onLevelTick(net.neoforged.neoforge.event.tick.LevelTickEvent.Post event) {
        Level level = event.getLevel();
        if (level == null || level.isClientSide()) return;

        if (level instanceof ServerLevel serverLevel) {
            com.sellarix.truediet.data.HearthSavedData data = com.sellarix.truediet.data.HearthSavedData.get(serverLevel);
            Set<BlockPos> savedHearths = data.getHearths();
            if (!savedHearths.isEmpty()) {
                Set<BlockPos> memSet = ACTIVE_HEARTHS
                        .computeIfAbsent(level.dimension(), k -> ConcurrentHashMap.newKeySet());
                memSet.addAll(savedHearths);
            }
        }

        Set<BlockPos> hearths = ACTIVE_HEARTHS.get(level.dimension());
        if (hearths == null || hearths.isEmpty()) return;

        for (BlockPos pos : Set.copyOf(hearths)) {
            // An unloaded hearth is not counted down; its chunk is forced again and it is retried
            // on a later tick.
            if (!level.isLoaded(pos)) {
                if (level instanceof ServerLevel serverLevel) {
                    net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(pos);
                    serverLevel.setChunkForced(cp.x, cp.z, true);
                }
                continue;
            }

            // isHearth may already have reset the attachments and unregistered the position
            // itself, in which case this second unregister finds nothing to remove from memory.
            if (!isHearth(level, pos)) {
                unregisterActiveHearth(level, pos);
                continue;
            }

            BlockEntity be = level.getBlockEntity(pos);
            if (!(be instanceof CampfireBlockEntity campfireBe)) {
                unregisterActiveHearth(level, pos);
                continue;
            }

            int ticksRemaining = campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS);
            String ritualType = campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE);

            // Counting needs both a positive count and a real type; a hearth with type none or 0
            // ticks goes straight to the reset branch below.
            if (ticksRemaining > 0 && !"none".equals(ritualType)) {
                if (level instanceof ServerLevel serverLevel) {
                    net.minecraft.world.level.ChunkPos cp = new net.minecraft.world.level.ChunkPos(pos);
                    serverLevel.setChunkForced(cp.x, cp.z, true);
                }

                // Example: 12000 becomes 11999 on the first tick. 11980, reached 20 ticks later,
                // is the first broadcast, and the last is at 0, on the tick before the reset.
                int nextTicks = ticksRemaining - 1;
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS, nextTicks);
                campfireBe.setChanged();

                if (nextTicks % 20 == 0) {
                    tickHearthBroadcast(level, pos, nextTicks, ritualType);
                }
            } else {
                // Ending a ritual clears every attachment, so the campfire is no longer even
                // kindled and needs wheat again.
                if ("shepherds_veil".equals(ritualType)) {
                    wakeAllHearthSleepingFoxes(level, pos);
                }
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH, false);
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE, "none");
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS, 0);
                campfireBe.setChanged();

                BlockState state = level.getBlockState(pos);
                level.sendBlockUpdated(pos, state, state, 3);
                unregisterActiveHearth(level, pos);
            }
        }
    }

    /**
     * Called every 20 ticks for each running hearth, with the remaining count. It spawns five
     * particles at random air spots in the dome and refreshes every player inside the dome; for
     * shepherds_veil it also handles monsters and animals. The particle part needs a ServerLevel,
     * while the rest works on the Level given.
     */
    private static void tickHearthBroadcast(Level level, BlockPos pos, int ticksRemaining, String ritualType) {
        if (level instanceof ServerLevel serverLevel) {
            ParticleType<?> particleType = null;
            if ("pilgrims_veil".equals(ritualType)) {
                particleType = com.sellarix.truediet.registry.ModParticleTypes.PILGRIM_SPORE.get();
            } else if ("shepherds_veil".equals(ritualType)) {
                particleType = com.sellarix.truediet.registry.ModParticleTypes.SHEPHERD_SPORE.get();
            }

            if (particleType instanceof net.minecraft.core.particles.SimpleParticleType simpleParticle) {
                for (int i = 0; i < 5; i++) {
                    // The square root of a uniform value spreads points evenly over the disc's
                    // area instead of bunching them near the centre.
                    double rFrac = Math.sqrt(serverLevel.random.nextDouble());
                    double r = SANCTUARY_RADIUS * rFrac;
                    double theta = serverLevel.random.nextDouble() * 2.0 * Math.PI;

                    // ceilingDy is the dome's height above the hearth at horizontal distance r,
                    // and the particle's height is drawn uniformly from 16 below up to that
                    // ceiling. Example: r of 0 gives a ceiling of 64, and r of 60 gives sqrt(4096
                    // - 3600), about 22.3.
                    double ceilingDy = Math.sqrt(Math.max(0.0, (SANCTUARY_RADIUS * SANCTUARY_RADIUS) - (r * r)));
                    double floorDy = -DOME_FLOOR_OFFSET_Y;

                    double dy = floorDy + serverLevel.random.nextDouble() * (ceilingDy - floorDy);

                    double px = pos.getX() + 0.5 + r * Math.cos(theta);
                    double py = pos.getY() + 0.5 + dy;
                    double pz = pos.getZ() + 0.5 + r * Math.sin(theta);

                    // Particles are skipped in unloaded chunks and in non-air blocks, so fewer
                    // than five may appear.
                    BlockPos checkPos = BlockPos.containing(px, py, pz);
                    if (serverLevel.isLoaded(checkPos) && serverLevel.getBlockState(checkPos).isAir()) {
                        serverLevel.sendParticles(simpleParticle, px, py, pz, 1, 0.0, 0.0, 0.0, 0.0);
                    }
                }
            }
        }

        AABB domeBox = new AABB(
                pos.getX() - SANCTUARY_RADIUS, pos.getY() - DOME_FLOOR_OFFSET_Y, pos.getZ() - SANCTUARY_RADIUS,
                pos.getX() + SANCTUARY_RADIUS + 1.0, pos.getY() + SANCTUARY_RADIUS + 1.0, pos.getZ() + SANCTUARY_RADIUS + 1.0
        );

        // The box only narrows the search; isInsideDome applies the real cylinder-plus-hemisphere
        // shape.
        List<Player> players = level.getEntitiesOfClass(Player.class, domeBox,
                p -> isInsideDome(pos, p.getX(), p.getY(), p.getZ()));

        for (Player player : players) {
            // Food and saturation are raised to 20, and only when below it, on every broadcast.
            if (player.getFoodData().getFoodLevel() < 20) {
                player.getFoodData().setFoodLevel(20);
            }
            if (player.getFoodData().getSaturationLevel() < 20.0f) {
                player.getFoodData().setSaturation(20.0f);
            }

            // The player keeps a copy of the ritual type and remaining ticks, and a server player
            // is also sent the count over the network, on every broadcast while they stay inside.
            player.setData(com.sellarix.truediet.registry.ModAttachmentTypes.PLAYER_RITUAL_TYPE, ritualType);
            player.setData(com.sellarix.truediet.registry.ModAttachmentTypes.PLAYER_RITUAL_TICKS, ticksRemaining);
            if (player instanceof net.minecraft.server.level.ServerPlayer serverPlayer) {
                net.neoforged.neoforge.network.PacketDistributor.sendToPlayer(serverPlayer, new com.sellarix.truediet.network.RitualTicksPayload(ticksRemaining));
            }

            if ("pilgrims_veil".equals(ritualType)) {
                // Effects last 80 ticks and broadcasts come every 20, so they stay on while the
                // player is inside and lapse within 80 ticks of leaving or of the ritual ending.
                // The arguments after duration are amplifier, ambient, particles off and icon
                // shown; amplifiers 5 and 4 are levels VI and V.
                player.addEffect(new MobEffectInstance(com.sellarix.truediet.registry.ModMobEffects.PILGRIMS_VEIL, 80, 0, true, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.DIG_SLOWDOWN, 80, 5, true, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 4, true, false, true));
                // Repair happens only on multiples of REPAIR_PULSE_TICKS, and only for players
                // inside at that broadcast.
                if (ticksRemaining % REPAIR_PULSE_TICKS == 0) {
                    repairInventory(player);
                }
            } else if ("shepherds_veil".equals(ritualType)) {
                player.addEffect(new MobEffectInstance(com.sellarix.truediet.registry.ModMobEffects.SHEPHERDS_VEIL, 80, 0, true, false, true));
                player.addEffect(new MobEffectInstance(MobEffects.WEAKNESS, 80, 4, true, false, true));
            }
        }

        if ("shepherds_veil".equals(ritualType)) {
            // The box reaches 130 blocks out horizontally, 2 beyond DISPERSAL_RADIUS, and is
            // filtered by the same dome shape with radius 130, so monsters standing at their
            // 128-block destination are still in reach.
            AABB mobBox = new AABB(
                    pos.getX() - DISPERSAL_RADIUS - 2.0, pos.getY() - DOME_FLOOR_OFFSET_Y, pos.getZ() - DISPERSAL_RADIUS - 2.0,
                    pos.getX() + DISPERSAL_RADIUS + 3.0, pos.getY() + DISPERSAL_RADIUS + 3.0, pos.getZ() + DISPERSAL_RADIUS + 3.0
            );
            List<Monster> monsters = level.getEntitiesOfClass(Monster.class, mobBox,
                    m -> isNearOrInsideDome(pos, m.getX(), m.getY(), m.getZ(), DISPERSAL_RADIUS + 2.0));

            for (Monster monster : monsters) {
                // Tagged wardens are never pushed or untargeted here. Once 100 or fewer ticks
                // remain, each one in range starts digging away; with 20-tick broadcasts that
                // first happens at 100.
                if (monster.getTags().contains(HEARTH_WARDEN_TAG)) {
                    if (monster instanceof Warden warden) {
                        if (ticksRemaining <= 100 && !warden.getPersistentData().getBoolean("truediet_departing")) {
                            startWardenDigDeparture(warden);
                        }
                    }
                    continue;
                }

                // Every other monster in range loses its target and hurt-by record on each
                // broadcast.
                monster.setTarget(null);
                monster.setLastHurtByMob(null);

                // This distance is horizontal from the hearth's block centre; height is ignored.
                double dx = monster.getX() - (pos.getX() + 0.5);
                double dz = monster.getZ() - (pos.getZ() + 0.5);
                double len = Math.sqrt(dx * dx + dz * dz);

                // Endermen within 64 blocks horizontally take drowning damage
                if (monster instanceof EnderMan enderman && len <= SANCTUARY_RADIUS) {
                    enderman.hurt(level.damageSources().drown(), 1.0f);
                    continue;
                }

                // The push target lies on the same bearing, 128 blocks out. Example: dx 30 and dz
                // 40 give len 50 and direction (0.6, 0.8), so the monster paths toward 76.8 and
                // 102.4 from the centre, at speed 1.35 because it is inside 64. A monster within
                // 0.001 of the centre axis has no bearing and is left in place.
                if (len > 0.001) {
                    double dirX = dx / len;
                    double dirZ = dz / len;

                    double targetX = pos.getX() + 0.5 + dirX * DISPERSAL_RADIUS;
                    double targetZ = pos.getZ() + 0.5 + dirZ * DISPERSAL_RADIUS;

                    double speed = len <= SANCTUARY_RADIUS ? 1.35 : 1.0;
                    monster.getNavigation().moveTo(targetX, monster.getY(), targetZ, speed);
                }
            }

            // Animal handling runs only for shepherds_veil and receives the players already found
            // inside the dome.
            tickHearthWildlife(level, pos, players);
        }
    }

    /**
     * Handles each animal inside the dome. Foxes get the sanctuary goals and trust every player
     * inside, ocelots are made trusting, and untamed cats stop fleeing. Each of these grants sets
     * truediet_temp_trust so onEntityTick can undo it once the animal leaves. Any animal targeting
     * a player, or remembering one as its attacker, forgets that player, and animals near the edge
     * are walked back inward.
     */
    private static void tickHearthWildlife(Level level, BlockPos pos, List<Player> playersInDome) {
        AABB domeBox = new AABB(
                pos.getX() - SANCTUARY_RADIUS, pos.getY() - DOME_FLOOR_OFFSET_Y, pos.getZ() - SANCTUARY_RADIUS,
                pos.getX() + SANCTUARY_RADIUS + 1.0, pos.getY() + SANCTUARY_RADIUS + 1.0, pos.getZ() + SANCTUARY_RADIUS + 1.0
        );
        List<Animal> animals = level.getEntitiesOfClass(Animal.class, domeBox, a -> isInsideDome(pos, a.getX(), a.getY(), a.getZ()));

        for (Animal animal : animals) {
            if (animal instanceof Fox fox) {
                applyFoxSanctuaryGoals(fox);
                // The temp flag is set only when a new UUID is added, so a fox that already trusts
                // every player inside keeps its flags as they were.
                for (Player player : playersInDome) {
                    if (!foxTrusts(fox, player.getUUID())) {
                        fox.getPersistentData().putBoolean("truediet_temp_trust", true);
                        addFoxTrustedUUID(fox, player.getUUID());
                    }
                }
            }

            if (animal instanceof Ocelot ocelot) {
                // Trust is granted only when the ocelot is not already trusting, so an ocelot
                // trusted through feeding is not marked temporary again.
                if (!isOcelotTrusting(ocelot)) {
                    ocelot.getPersistentData().putBoolean("truediet_temp_trust", true);
                    setOcelotTrusting(ocelot, true);
                }
            }

            if (animal instanceof Cat cat) {
                if (!cat.isTame()) {
                    cat.getPersistentData().putBoolean("truediet_temp_trust", true);
                    suppressCatFlee(cat);
                }
            }

            if (animal.getTarget() instanceof Player) {
                animal.setTarget(null);
            }
            if (animal.getLastHurtByMob() instanceof Player) {
                animal.setLastHurtByMob(null);
            }

            // These offsets are measured from the block corner, not its centre. 2704 is 52².
            double dx = animal.getX() - pos.getX();
            double dz = animal.getZ() - pos.getZ();
            double distSq = dx * dx + dz * dz;

            // Animals near the dome edge (52 to 64 blocks out) are steered back toward 25 blocks
            if (distSq > 2704.0 && distSq <= SANCTUARY_RADIUS * SANCTUARY_RADIUS) {
                // Example: an animal 60 blocks east has distSq 3600, which lies in (2704, 4096],
                // so it is sent to 25 blocks east, a 35-block walk; at 40 blocks (1600) nothing
                // happens.
                double dist = Math.sqrt(distSq);
                if (dist > 0.01) {
                    double targetX = pos.getX() + (dx / dist) * 25.0;
                    double targetZ = pos.getZ() + (dz / dist) * 25.0;
                    animal.getNavigation().moveTo(targetX, animal.getY(), targetZ, 1.0);
                }
            }
        }
    }

    /**
     * Runs before every entity tick, on the server only. Foxes and untamed cats inside a shepherd
     * dome get their goal and flee changes every tick. Every 40 ticks, a temporarily trusted
     * animal that is outside every shepherd dome has that trust undone. Hearth wardens are kept
     * calm every tick and walked through the roar and dig countdowns.
     */
    @SubscribeEvent
    public static void onEntityTick(net.neoforged.neoforge.event.tick.EntityTickEvent.Pre event) {
        if (event.getEntity() instanceof Animal animal) {
            if (animal.level().isClientSide()) return;

            if (animal instanceof Fox fox) {
                if (isEntityInActiveShepherdDome(fox)) {
                    applyFoxSanctuaryGoals(fox);
                }
            }

            if (animal instanceof Cat cat) {
                if (!cat.isTame() && isEntityInActiveShepherdDome(cat)) {
                    cat.getPersistentData().putBoolean("truediet_temp_trust", true);
                    suppressCatFlee(cat);
                }
            }

            // tickCount belongs to each entity, so animals reach the 40-tick check on different
            // ticks rather than all at once.
            if (animal.tickCount % 40 != 0) return;

            // truediet_permanent_trust wins over the temporary flag. Only foxes, ocelots and cats
            // are reverted, each with its own undo, and each has the flag removed. Example: a cat
            // that walks out of the dome is restored at its next 40-tick mark, so the change can
            // lag by up to 39 ticks.
            if (animal.getPersistentData().getBoolean("truediet_temp_trust") && !animal.getPersistentData().getBoolean("truediet_permanent_trust")) {
                if (!isEntityInActiveShepherdDome(animal)) {
                    if (animal instanceof Fox fox) {
                        clearFoxTrust(fox);
                        animal.getPersistentData().remove("truediet_temp_trust");
                    } else if (animal instanceof Ocelot ocelot) {
                        setOcelotTrusting(ocelot, false);
                        animal.getPersistentData().remove("truediet_temp_trust");
                    } else if (animal instanceof Cat cat) {
                        restoreCatFlee(cat);
                        animal.getPersistentData().remove("truediet_temp_trust");
                    }
                }
            }
        } else if (event.getEntity() instanceof Warden warden) {
            // Keep hearth wardens peaceful and run their departure sequence
            if (warden.getTags().contains(HEARTH_WARDEN_TAG)) {
                if (warden.level().isClientSide()) return;

                // Every tick, target and hurt-by are cleared along with anger at the current
                // active entity, which removes at most one anger entry per tick.
                warden.setTarget(null);
                warden.setLastHurtByMob(null);
                if (warden.getAngerManagement().getActiveEntity().isPresent()) {
                    warden.clearAnger(warden.getAngerManagement().getActiveEntity().get());
                }

                // A departing warden is held still on every tick. The roar phase runs first and
                // returns, so dig ticks only count down once roar ticks reach 0.
                if (warden.getPersistentData().getBoolean("truediet_departing")) {
                    warden.getNavigation().stop();
                    warden.getMoveControl().setWantedPosition(warden.getX(), warden.getY(), warden.getZ(), 0.0);
                    warden.setDeltaMovement(0.0, warden.getDeltaMovement().y, 0.0);
                    warden.getBrain().eraseMemory(net.minecraft.world.entity.ai.memory.MemoryModuleType.WALK_TARGET);

                    int roarTicks = warden.getPersistentData().getInt("truediet_roar_ticks");
                    if (roarTicks > 0) {
                        roarTicks--;
                        warden.getPersistentData().putInt("truediet_roar_ticks", roarTicks);
                        if (warden.getPose() != net.minecraft.world.entity.Pose.ROARING) {
                            warden.setPose(net.minecraft.world.entity.Pose.ROARING);
                        }
                        // Counting from 84, 59 is reached on the 25th tick of the roar. At 0 the
                        // pose switches to DIGGING and 100 dig ticks are stored.
                        if (roarTicks == 59) {
                            warden.level().playSound(null, warden.getX(), warden.getY(), warden.getZ(), SoundEvents.WARDEN_ROAR, net.minecraft.sounds.SoundSource.HOSTILE, 3.0f, 1.0f);
                        }
                        if (roarTicks == 0) {
                            warden.setPose(net.minecraft.world.entity.Pose.DIGGING);
                            warden.level().playSound(null, warden.getX(), warden.getY(), warden.getZ(), SoundEvents.WARDEN_DIG, net.minecraft.sounds.SoundSource.HOSTILE, 5.0f, 1.0f);
                            warden.getPersistentData().putInt("truediet_dig_ticks", 100);
                        }
                        return;
                    }

                    int digTicks = warden.getPersistentData().getInt("truediet_dig_ticks");
                    if (digTicks > 0) {
                        digTicks--;
                        warden.getPersistentData().putInt("truediet_dig_ticks", digTicks);
                        if (warden.getPose() != net.minecraft.world.entity.Pose.DIGGING) {
                            warden.setPose(net.minecraft.world.entity.Pose.DIGGING);
                        }
                        // Starting from 100, the warden is discarded on the hundredth dig tick.
                        if (digTicks <= 0) {
                            warden.discard();
                        }
                    }
                } else {
                    // Not departing: keep refreshing the dig cooldown (1200 ticks)
                    warden.getBrain().setMemoryWithExpiry(net.minecraft.world.entity.ai.memory.MemoryModuleType.DIG_COOLDOWN, net.minecraft.util.Unit.INSTANCE, 1200L);
                }
            }
        }
    }

    /**
     * Any living entity about to target a player inside a shepherd dome has the new target cleared
     * and the change cancelled; this includes tame animals, not only monsters.
     */
    @SubscribeEvent
    public static void onLivingChangeTarget(net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent event) {
        net.minecraft.world.entity.LivingEntity target = event.getNewAboutToBeSetTarget();
        if (target instanceof Player player) {
            if (isPlayerInActiveShepherdDome(player)) {
                event.setNewAboutToBeSetTarget(null);
                event.setCanceled(true);
            }
        }
    }

    /**
     * Player hits on a tagged warden are always cancelled, on both sides, so it takes no damage.
     * On the server, hits during digging, emerging, roaring or departure are ignored. Other hits
     * are counted, shown with a hurt animation and sound, and push the warden away; the third
     * counted hit starts the roar scare.
     */
    @SubscribeEvent
    public static void onPlayerAttackEntity(net.neoforged.neoforge.event.entity.player.AttackEntityEvent event) {
        if (event.getTarget() instanceof Warden warden && warden.getTags().contains(HEARTH_WARDEN_TAG)) {
            event.setCanceled(true);
            if (warden.level().isClientSide()) return;

            if (warden.hasPose(net.minecraft.world.entity.Pose.DIGGING) ||
                warden.hasPose(net.minecraft.world.entity.Pose.EMERGING) ||
                warden.hasPose(net.minecraft.world.entity.Pose.ROARING) ||
                warden.getPersistentData().getBoolean("truediet_departing")) {
                return; // Hits are ignored while the warden is digging, emerging, roaring or departing
            }

            // The count is stored in persistent data and never reset, so it carries over between
            // fights and reloads.
            int hits = warden.getPersistentData().getInt("truediet_hits") + 1;
            warden.getPersistentData().putInt("truediet_hits", hits);

            // This only shows the hurt effect; the cancelled attack removes no health.
            warden.level().broadcastDamageEvent(warden, warden.damageSources().playerAttack(event.getEntity()));
            warden.playSound(SoundEvents.WARDEN_HURT, 3.0f, 1.0f);

            // Passing the vector from warden to player to knockback pushes the warden away from
            // the player, at strength 0.35.
            double kx = event.getEntity().getX() - warden.getX();
            double kz = event.getEntity().getZ() - warden.getZ();
            warden.knockback(0.35, kx, kz);
            warden.getNavigation().stop();

            if (hits >= 3) {
                startWardenRoarScare(warden, event.getEntity());
            }
        }
    }

    /**
     * Tagged wardens neither deal nor take damage anywhere. A player inside a shepherd dome takes
     * no damage whose responsible entity is a monster; this covers projectiles a monster owns,
     * because getEntity returns the owner rather than the projectile.
     */
    @SubscribeEvent
    public static void onLivingIncomingDamage(net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof Warden warden && warden.getTags().contains(HEARTH_WARDEN_TAG)) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof Warden warden && warden.getTags().contains(HEARTH_WARDEN_TAG)) {
            event.setCanceled(true);
            return;
        }
        if (event.getEntity() instanceof Player player) {
            if (isPlayerInActiveShepherdDome(player)) {
                net.minecraft.world.entity.Entity attacker = event.getSource().getEntity();
                if (attacker instanceof Monster) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Darkness, such as a warden's pulse, is refused for players inside a shepherd dome; other
     * effects pass.
     */
    @SubscribeEvent
    public static void onMobEffectApplicable(net.neoforged.neoforge.event.entity.living.MobEffectEvent.Applicable event) {
        if (event.getEffectInstance().is(MobEffects.DARKNESS) && event.getEntity() instanceof Player player) {
            if (isPlayerInActiveShepherdDome(player)) {
                event.setResult(net.neoforged.neoforge.event.entity.living.MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
            }
        }
    }

    /**
     * Acts only when the player stands inside a shepherd dome, and only the first matching case
     * runs: taking the fox's held item, feeding a fox berries, feeding an ocelot cod or salmon, or
     * taming an untamed wolf, cat or parrot with its food. Unmatched interactions are not
     * cancelled and proceed normally.
     */
    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        net.minecraft.world.entity.Entity target = event.getTarget();
        Player player = event.getEntity();
        ItemStack held = player.getItemInHand(event.getHand());

        if (!isPlayerInActiveShepherdDome(player)) return;

        if (target instanceof Fox fox) {
            ItemStack mouthItem = fox.getMainHandItem();
            // Berries in hand skip this branch, so feeding wins over taking the item. The item
            // goes into the player's inventory, or is dropped at the player if it does not fit.
            if (!mouthItem.isEmpty() && !held.is(Items.SWEET_BERRIES) && !held.is(Items.GLOW_BERRIES)) {
                if (!fox.level().isClientSide()) {
                    fox.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
                    if (!player.addItem(mouthItem)) {
                        player.drop(mouthItem, false);
                    }
                    fox.playSound(SoundEvents.ITEM_PICKUP, 1.0f, 1.0f);
                }
                event.setCancellationResult(InteractionResult.sidedSuccess(fox.level().isClientSide()));
                event.setCanceled(true);
                return;
            }

            // Feeding berries makes trust permanent for this player, so onEntityTick no longer
            // clears it when the fox leaves the dome. One berry is used outside creative.
            if (held.is(Items.SWEET_BERRIES) || held.is(Items.GLOW_BERRIES)) {
                if (!fox.level().isClientSide()) {
                    fox.getPersistentData().putBoolean("truediet_permanent_trust", true);
                    fox.getPersistentData().remove("truediet_temp_trust");
                    addFoxTrustedUUID(fox, player.getUUID());

                    if (!player.isCreative()) {
                        held.shrink(1);
                    }

                    if (fox.level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(
                                net.minecraft.core.particles.ParticleTypes.HEART,
                                fox.getX(), fox.getY() + 0.5, fox.getZ(),
                                7, 0.25, 0.25, 0.25, 0.0
                        );
                    }
                    fox.playSound(SoundEvents.FOX_EAT, 1.0f, 1.0f);
                }
                event.setCancellationResult(InteractionResult.sidedSuccess(fox.level().isClientSide()));
                event.setCanceled(true);
                return;
            }
        }

        if (target instanceof Ocelot ocelot) {
            // Cod or salmon makes the ocelot permanently trusting, and the temp flag is removed so
            // the dome exit check leaves it alone.
            if (held.is(Items.COD) || held.is(Items.SALMON)) {
                if (!ocelot.level().isClientSide()) {
                    ocelot.getPersistentData().putBoolean("truediet_permanent_trust", true);
                    ocelot.getPersistentData().remove("truediet_temp_trust");
                    setOcelotTrusting(ocelot, true);

                    if (!player.isCreative()) {
                        held.shrink(1);
                    }

                    if (ocelot.level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(
                                net.minecraft.core.particles.ParticleTypes.HEART,
                                ocelot.getX(), ocelot.getY() + 0.5, ocelot.getZ(),
                                7, 0.25, 0.25, 0.25, 0.0
                        );
                    }
                    ocelot.playSound(SoundEvents.CAT_EAT, 1.0f, 1.0f);
                }
                event.setCancellationResult(InteractionResult.sidedSuccess(ocelot.level().isClientSide()));
                event.setCanceled(true);
                return;
            }
        }

        if (target instanceof TamableAnimal tamable && !tamable.isTame()) {
            boolean isTameFood = false;
            if (tamable instanceof Wolf && held.is(Items.BONE)) {
                isTameFood = true;
            } else if (tamable instanceof Cat && (held.is(Items.COD) || held.is(Items.SALMON))) {
                isTameFood = true;
            } else if (tamable instanceof net.minecraft.world.entity.animal.Parrot &&
                    (held.is(Items.WHEAT_SEEDS) || held.is(Items.PUMPKIN_SEEDS) ||
                            held.is(Items.MELON_SEEDS) || held.is(Items.BEETROOT_SEEDS))) {
                isTameFood = true;
            }

            // Taming happens on the first matching item, with no random chance; navigation and
            // target are reset and the animal is marked permanently trusted.
            if (isTameFood) {
                if (!tamable.level().isClientSide()) {
                    tamable.tame(player);
                    tamable.getNavigation().stop();
                    tamable.setTarget(null);
                    tamable.getPersistentData().remove("truediet_temp_trust");
                    tamable.getPersistentData().putBoolean("truediet_permanent_trust", true);

                    if (!player.isCreative()) {
                        held.shrink(1);
                    }

                    if (tamable.level() instanceof ServerLevel serverLevel) {
                        serverLevel.sendParticles(
                                net.minecraft.core.particles.ParticleTypes.HEART,
                                tamable.getX(), tamable.getY() + 0.5, tamable.getZ(),
                                7, 0.25, 0.25, 0.25, 0.0
                        );
                    }
                    tamable.level().broadcastEntityEvent(tamable, (byte) 7);
                }
                event.setCancellationResult(InteractionResult.sidedSuccess(tamable.level().isClientSide()));
                event.setCanceled(true);
            }
        }
    }

    /**
     * Thins out cat sounds everywhere, not only in domes. A sound tied to a cat entity plays at
     * most once per 400 ticks, and even then only with a 25% chance. Cat sounds without an entity
     * are dropped 80% of the time.
     */
    @SubscribeEvent
    public static void onPlaySound(net.neoforged.neoforge.event.PlayLevelSoundEvent event) {
        net.minecraft.core.Holder<SoundEvent> soundHolder = event.getSound();
        if (soundHolder == null) return;
        SoundEvent sound = soundHolder.value();
        if (sound == SoundEvents.CAT_AMBIENT || sound == SoundEvents.CAT_STRAY_AMBIENT ||
                sound == SoundEvents.CAT_PURREOW || sound == SoundEvents.CAT_BEG_FOR_FOOD) {

            if (event instanceof net.neoforged.neoforge.event.PlayLevelSoundEvent.AtEntity entityEvent
                    && entityEvent.getEntity() instanceof Cat cat) {
                long gameTime = cat.level().getGameTime();
                long lastMeow = cat.getPersistentData().getLong("truediet_last_meow");

                // Example: a meow played at game time 1000 blocks every sound from that cat before
                // 1400. A sound dropped by the 75% roll does not update the time, so the next
                // attempt can follow right after.
                if (gameTime - lastMeow < 400) {
                    event.setCanceled(true);
                    return;
                }

                if (cat.getRandom().nextFloat() < 0.75f) {
                    event.setCanceled(true);
                    return;
                }

                cat.getPersistentData().putLong("truediet_last_meow", gameTime);
            } else {
                if (event.getLevel().getRandom().nextFloat() < 0.80f) {
                    event.setCanceled(true);
                }
            }
        }
    }

    /**
     * Any broken campfire marked as hearth, running or not, has its attachments reset, and for
     * shepherds_veil its sleeping foxes are woken.
     */
    @SubscribeEvent
    public static void onBlockBreak(net.neoforged.neoforge.event.level.BlockEvent.BreakEvent event) {
        BlockPos pos = event.getPos();

        net.minecraft.world.level.LevelAccessor levelAccessor = event.getLevel();
        if (levelAccessor instanceof Level level) {
            // An active hearth's position is unregistered before the block entity is read, which
            // also stops forcing the chunk and sends nearby hearth wardens away.
            Set<BlockPos> active = ACTIVE_HEARTHS.get(level.dimension());
            if (active != null && active.contains(pos)) {
                unregisterActiveHearth(level, pos);
            }
        }

        // The block entity is still present at this point, so its attachments can still be read.
        BlockEntity be = event.getLevel().getBlockEntity(pos);
        if (be instanceof CampfireBlockEntity campfireBe) {
            if (Boolean.TRUE.equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH))) {
                if ("shepherds_veil".equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE))) {
                    if (levelAccessor instanceof Level level) {
                        wakeAllHearthSleepingFoxes(level, pos);
                    }
                }
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH, false);
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE, "none");
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS, 0);
            }
        }
    }

    /**
     * True only for a lit plain campfire whose block entity is marked hearth. When the block is
     * anything else but a hearth-marked campfire block entity is still there, as with an
     * extinguished hearth, this call ends it: foxes are woken for shepherds_veil, the attachments
     * are reset, the position is unregistered, and false is returned. A check can therefore end a
     * ritual as a side effect.
     */
    public static boolean isHearth(Level level, BlockPos pos) {
        if (level == null || pos == null) return false;
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.CAMPFIRE) && state.getValue(CampfireBlock.LIT)) {
            BlockEntity be = level.getBlockEntity(pos);
            if (be instanceof CampfireBlockEntity campfireBe) {
                return Boolean.TRUE.equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH));
            }
            return false;
        }
        BlockEntity be = level.getBlockEntity(pos);
        if (be instanceof CampfireBlockEntity campfireBe) {
            if (Boolean.TRUE.equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH))) {
                if ("shepherds_veil".equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE))) {
                    wakeAllHearthSleepingFoxes(level, pos);
                }
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH, false);
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE, "none");
                campfireBe.setData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS, 0);
                unregisterActiveHearth(level, pos);
            }
        }
        return false;
    }

    /**
     * Scans the cube around center and returns the closest position within radius that isHearth
     * accepts, or null. Distances are squared and block to block, and only a strictly smaller
     * distance replaces the best, so ties keep the first one found in scan order. Example with
     * radius 8: an offset of (5, 0, 6) gives 61 and qualifies, while (6, 0, 6) gives 72 and does
     * not.
     */
    public static BlockPos findNearbyKindledHearth(Level level, BlockPos center, double radius) {
        if (level == null || center == null) return null;
        int r = (int) Math.ceil(radius);
        double rSq = radius * radius;
        BlockPos closest = null;
        double closestDistSq = Double.MAX_VALUE;

        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-r, -r, -r), center.offset(r, r, r))) {
            double distSq = center.distSqr(pos);
            // isHearth runs only for positions inside the sphere, and on those it may reset stale
            // hearths as a side effect.
            if (distSq <= rSq && isHearth(level, pos)) {
                if (distSq < closestDistSq) {
                    closestDistSq = distSq;
                    // betweenClosed reuses one mutable position while iterating, so the winner is
                    // copied before the loop moves on.
                    closest = pos.immutable();
                }
            }
        }
        return closest;
    }

    /**
     * Nothing more than 16 blocks below the hearth counts. Height below the hearth's centre is
     * ignored, and height above it adds to the distance. Example for a hearth at (0, 64, 0):
     * (30.5, 50, 0.5) is inside, since only dx 30 counts; (0.5, 110, 0.5) is inside at 45.5 up;
     * (50.5, 105, 0.5) gives 2500 + 1640.25 = 4140.25, above 4096, and is outside.
     */
    public static boolean isInsideDome(BlockPos hearthPos, double x, double y, double z) {
        if (hearthPos == null) return false;
        if (y < hearthPos.getY() - DOME_FLOOR_OFFSET_Y) return false;
        double dx = x - (hearthPos.getX() + 0.5);
        double dz = z - (hearthPos.getZ() + 0.5);
        double dy = Math.max(0.0, y - (hearthPos.getY() + 0.5));

        double distSq = (dx * dx) + (dz * dz) + (dy * dy);
        return distSq <= (SANCTUARY_RADIUS * SANCTUARY_RADIUS);
    }

    /**
     * Same shape as isInsideDome, with the radius given by the caller; the 16-block floor stays
     * fixed.
     */
    public static boolean isNearOrInsideDome(BlockPos hearthPos, double x, double y, double z, double outerRadius) {
        if (hearthPos == null) return false;
        if (y < hearthPos.getY() - DOME_FLOOR_OFFSET_Y) return false;
        double dx = x - (hearthPos.getX() + 0.5);
        double dz = z - (hearthPos.getZ() + 0.5);
        double dy = Math.max(0.0, y - (hearthPos.getY() + 0.5));

        double distSq = (dx * dx) + (dz * dz) + (dy * dy);
        return distSq <= (outerRadius * outerRadius);
    }

    /**
     * Returns the type of the first running ritual, in set order, whose dome holds the player, or
     * null. Where domes overlap, that order decides which type is returned. The block entity is
     * reread for each match, so a position whose count has reached 0 is skipped.
     */
    public static String getActiveRitualForPlayer(Player player) {
        if (player == null || player.level() == null) return null;
        Set<BlockPos> hearths = ACTIVE_HEARTHS.get(player.level().dimension());
        if (hearths == null || hearths.isEmpty()) return null;

        double px = player.getX(), py = player.getY(), pz = player.getZ();
        for (BlockPos pos : hearths) {
            if (isInsideDome(pos, px, py, pz)) {
                BlockEntity be = player.level().getBlockEntity(pos);
                if (be instanceof CampfireBlockEntity campfireBe) {
                    if (Boolean.TRUE.equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH))) {
                        String type = campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE);
                        if (!"none".equals(type) && campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS) > 0) {
                            return type;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean isPlayerInAnyActiveHearthDome(Player player) {
        return getActiveRitualForPlayer(player) != null;
    }

    public static boolean isPlayerInActiveShepherdDome(Player player) {
        return "shepherds_veil".equals(getActiveRitualForPlayer(player));
    }

    /**
     * Same walk as getActiveRitualForPlayer, but for any entity and for shepherds_veil only, so an
     * entity is found even when a pilgrim hearth whose dome also holds it comes first in the set.
     */
    public static boolean isEntityInActiveShepherdDome(net.minecraft.world.entity.Entity entity) {
        if (entity == null || entity.level() == null) return false;
        Set<BlockPos> hearths = ACTIVE_HEARTHS.get(entity.level().dimension());
        if (hearths == null || hearths.isEmpty()) return false;

        double ex = entity.getX(), ey = entity.getY(), ez = entity.getZ();
        for (BlockPos pos : hearths) {
            if (isInsideDome(pos, ex, ey, ez)) {
                BlockEntity be = entity.level().getBlockEntity(pos);
                if (be instanceof CampfireBlockEntity campfireBe) {
                    if (Boolean.TRUE.equals(campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.IS_HEARTH))) {
                        String type = campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TYPE);
                        if ("shepherds_veil".equals(type) && campfireBe.getData(com.sellarix.truediet.registry.ModAttachmentTypes.RITUAL_TICKS) > 0) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Repairs every stack in the main inventory, armor and offhand lists in place.
     */
    public static void repairInventory(Player player) {
        if (player == null || player.getInventory() == null) return;
        for (ItemStack stack : player.getInventory().items) {
            repairStack(stack);
        }
        for (ItemStack stack : player.getInventory().armor) {
            repairStack(stack);
        }
        for (ItemStack stack : player.getInventory().offhand) {
            repairStack(stack);
        }
    }

    /**
     * Restores 10% of maximum durability, rounded up, and never below zero damage. Example: max
     * 250 gives 25, so damage 10 drops to 0 and damage 100 to 75. Returns false, changing nothing,
     * for null, empty, undamageable or undamaged stacks.
     */
    public static boolean repairStack(ItemStack stack) {
        if (stack == null || stack.isEmpty() || !stack.isDamageableItem() || !stack.isDamaged()) return false;
        int repairAmount = (int) Math.ceil(stack.getMaxDamage() * 0.10);
        stack.setDamageValue(Math.max(0, stack.getDamageValue() - repairAmount));
        return true;
    }
}
