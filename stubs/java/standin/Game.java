// Stand-in (not Minecraft/NeoForge code): the integrated game that plays the player's part.
package standin;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingEntityUseItemEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

/**
 * A server level with one server player and, on the client, Minecraft with a client level and a local player
 * that mirrors it. Each action posts the events the game posts, honours cancellation, then does the plain
 * vanilla part. Each game tick the client ticks, then the server, then the HUD draws one frame.
 */
public class Game {
    public ServerLevel level;
    public final ServerPlayer player;
    public final Minecraft minecraft;
    private final long seed;
    private final Map<String, CompoundTag> savedData = new HashMap<>();
    private GuiGraphics lastFrame;

    public record AnvilView(ItemStack result, int cost, String label) {
    }

    private Game(Dist dist, long seed) {
        this.seed = seed;
        level = new ServerLevel(RandomSource.create(seed), new DimensionDataStorage(savedData));
        player = new ServerPlayer(level);
        player.setPos(0.5, 64, 0.5);
        level.addFreshEntity(player);
        minecraft = dist.isClient() ? Minecraft.getInstance() : null;
        if (minecraft != null) {
            minecraft.level = new ClientLevel(RandomSource.create(seed + 1));
            minecraft.player = new LocalPlayer(minecraft.level);
            minecraft.options.hideGui = false;
            minecraft.setPaused(false);
            minecraft.particleEngine.getParticles().clear();
            syncClient();
        }
        hookParticles();
    }

    public static Game start(Dist dist, long seed) throws Exception {
        ModLoader.load(dist);
        return new Game(dist, seed);
    }

    private static <T extends Event> T post(T event) {
        return NeoForge.EVENT_BUS.post(event);
    }

    private void hookParticles() {
        if (minecraft != null) level.particleSink = (type, at) -> minecraft.level.addParticle(type, at.x, at.y, at.z, 0, 0, 0);
    }

    /** Right-click a block with the main-hand stack. */
    public InteractionResult useItemOn(Player p, BlockPos pos) {
        // Uncancelled, nothing more happens here and PASS is returned, whereas the game goes on to
        // use the block and then the item.
        var event = post(new PlayerInteractEvent.RightClickBlock(p, InteractionHand.MAIN_HAND, pos));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

    /** Right-click with the main-hand stack: food the player can eat is eaten to the end, a tick at a time. */
    public void useItem(Player p) {
        if (post(new PlayerInteractEvent.RightClickItem(p, InteractionHand.MAIN_HAND)).isCanceled()) return;
        ItemStack stack = p.getMainHandItem();
        FoodProperties food = stack.getFoodProperties(p);
        if (food == null || !p.canEat(food.canAlwaysEat())) return;
        var start = post(new LivingEntityUseItemEvent.Start(p, stack, stack.getUseDuration(p)));
        if (start.isCanceled()) return;
        for (int left = start.getDuration(); left > 0; left--) {
            if (post(new LivingEntityUseItemEvent.Tick(p, stack, left)).isCanceled()) return;
            tick(1);
        }
        ItemStack before = stack.copy();
        p.getFoodData().eat(food);
        for (FoodProperties.PossibleEffect e : food.effects()) {
            if (p.level().random.nextFloat() < e.probability()) p.addEffect(e.effect());
        }
        if (!p.getAbilities().instabuild) stack.shrink(1);
        ItemStack result = stack.isEmpty() ? food.usingConvertsTo().map(ItemStack::copy).orElse(stack) : stack;
        p.setItemInHand(InteractionHand.MAIN_HAND, post(new LivingEntityUseItemEvent.Finish(p, before, 0, result)).getResultStack());
    }

    public void attack(Player p, Entity target) {
        // Deals a fixed 1.0 damage, whereas the game works the damage out from the player's attack
        // strength.
        if (!post(new AttackEntityEvent(p, target)).isCanceled()) target.hurt(level.damageSources().playerAttack(p), 1.0F);
    }

    public InteractionResult interact(Player p, Entity target) {
        // Uncancelled, PASS is returned with no interaction, whereas the game goes on to the
        // entity's own interaction.
        var event = post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, target));
        return event.isCanceled() ? event.getCancellationResult() : InteractionResult.PASS;
    }

    public boolean breakBlock(Player p, BlockPos pos) {
        if (post(new BlockEvent.BreakEvent(level, pos)).isCanceled()) return false;
        // Sets air with no drops, tool wear or experience, unlike the game's player block
        // breaking.
        return level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            if (minecraft != null) {
                if (!minecraft.isPaused()) minecraft.particleEngine.tick();
                // Only the Post tick events are posted here; NeoForge also posts
                // ClientTickEvent.Pre and LevelTickEvent.Pre before each tick.
                post(new ClientTickEvent.Post());
            }
            level.tick();
            post(new LevelTickEvent.Post(level));
            if (minecraft != null) {
                syncClient();
                // A fixed 427 by 240 frame, unlike the game, which sizes the HUD from the scaled
                // window.
                GuiGraphics frame = new GuiGraphics(427, 240);
                for (ResourceLocation layer : VanillaGuiLayers.ALL) post(new RenderGuiLayerEvent.Post(layer, frame));
                lastFrame = frame;
            }
        }
    }

    /** The server sends the player's position and effects to its client. */
    private void syncClient() {
        LocalPlayer local = minecraft.player;
        local.setPos(player.getX(), player.getY(), player.getZ());
        local.removeAllEffects();
        player.getActiveEffects().forEach(local::forceAddEffect);
    }

    public void randomTick(BlockPos pos) {
        level.getBlockState(pos).randomTick(level, pos, level.random);
    }

    /**
     * Saves the world (saved data, blocks, block entities with their attachments) and loads it again. The player is
     * carried over; other entities are loaded as new ones of their kind with their place, tags and persistent data.
     */
    public void restart() {
        ServerLevel old = level;
        Map<String, CompoundTag> saved = new HashMap<>();
        old.getDataStorage().save().forEach((name, tag) -> saved.put(name, tag.copy()));
        level = new ServerLevel(RandomSource.create(seed), new DimensionDataStorage(saved));
        old.getSetBlocks().forEach((pos, state) -> {
            BlockEntity oldBe = old.getBlockEntity(pos);
            level.setBlock(pos, state, 3);
            if (oldBe != null) level.getBlockEntity(pos).loadWithComponents(oldBe.saveWithFullMetadata(null), null);
        });
        old.getEntities().forEach(e -> level.addFreshEntity(e instanceof Player ? e : reload(e)));
        hookParticles();
    }

    private Entity reload(Entity saved) {
        try {
            Entity loaded = saved.getClass().getConstructor(Level.class).newInstance(level);
            loaded.setPos(saved.getX(), saved.getY(), saved.getZ());
            loaded.getTags().addAll(saved.getTags());
            CompoundTag data = saved.getPersistentData().copy();
            data.getAllKeys().forEach(k -> loaded.getPersistentData().put(k, data.get(k)));
            return loaded;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The action-bar lines the player was shown, as text. */
    public List<String> messages(Player p) {
        return p.actionBar.stream().map(Component::getString).toList();
    }

    /** What the HUD drew last frame. */
    public List<String> screen() {
        return lastFrame == null ? List.of() : lastFrame.drawn;
    }

    public List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        post(new ItemTooltipEvent(stack, minecraft.player, lines));
        return lines;
    }

    /** Puts two stacks in an anvil the player opens: the server's result and cost, and the screen's label. */
    public AnvilView anvil(Player p, ItemStack left, ItemStack right) {
        AnvilMenu menu = new AnvilMenu(p);
        p.containerMenu = menu;
        menu.getSlot(0).set(left);
        menu.getSlot(1).set(right);
        menu.createResult();
        if (minecraft != null) syncClient();
        GuiGraphics screen = new GuiGraphics(427, 240);
        new AnvilScreen(menu).render(screen, 0, 0, 0);
        return new AnvilView(menu.getSlot(menu.getResultSlot()).getItem(), menu.getCost(), String.join("\n", screen.drawn));
    }
}
