// Stand-in (not Minecraft/NeoForge code): the start. Loads the mod in the stand-in game, kindles a hearth and starts a ritual.
package standin;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class Start {
    public static void run() throws Exception {
        Game game = Game.start(Dist.CLIENT, 42L);
        System.out.println("Mods loaded: " + ModLoader.MOD_IDS + ", mixin configs " + MixinBoot.CONFIGS + ", mixin failures " + MixinBoot.FAILURES);
        list("Items", BuiltInRegistries.ITEM);
        list("Effects", BuiltInRegistries.MOB_EFFECT);
        list("Particle types", BuiltInRegistries.PARTICLE_TYPE);
        list("Attachment types", NeoForgeRegistries.ATTACHMENT_TYPES);

        BlockPos hearth = new BlockPos(3, 64, 0);
        game.level.setBlock(hearth, Blocks.CAMPFIRE.defaultBlockState(), 3);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WHEAT, 4));
        System.out.println("\nThe player right-clicks a lit campfire holding 4 wheat: " + game.useItemOn(game.player, hearth));
        System.out.println("  wheat left: " + game.player.getMainHandItem().getCount() + ", messages: " + game.messages(game.player));

        game.player.getFoodData().setFoodLevel(12);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.RABBIT_STEW));
        System.out.println("The player eats rabbit stew 3 blocks from the hearth (food " + game.player.getFoodData().getFoodLevel() + ")");
        game.useItem(game.player);
        System.out.println("  food " + game.player.getFoodData().getFoodLevel() + ", saturation " + game.player.getFoodData().getSaturationLevel()
                + ", in hand: " + game.player.getMainHandItem());
        for (int second = 1; second <= 3; second++) {
            game.tick(20);
            System.out.println("After " + second + " more second(s): HUD " + game.screen() + ", spores on screen "
                    + game.minecraft.particleEngine.getParticles().size());
        }
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BREAD));
        game.useItem(game.player);
        System.out.println("The player tries to eat bread inside the dome: " + game.messages(game.player));
    }

    private static void list(String what, Registry<?> registry) {
        System.out.println(what + ": " + registry.keySet().stream().filter(id -> id.getNamespace().equals("truediet")).toList());
    }
}
