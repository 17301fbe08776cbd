// Stand-in (see README).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent FIRECHARGE_USE = of("item.firecharge.use");
    public static final SoundEvent ITEM_PICKUP = of("entity.item.pickup");
    public static final SoundEvent GENERIC_EAT = of("entity.generic.eat");
    public static final SoundEvent FOX_EAT = of("entity.fox.eat");
    public static final SoundEvent CAT_EAT = of("entity.cat.eat");
    public static final SoundEvent CAT_AMBIENT = of("entity.cat.ambient");
    public static final SoundEvent CAT_STRAY_AMBIENT = of("entity.cat.stray_ambient");
    public static final SoundEvent CAT_PURREOW = of("entity.cat.purreow");
    public static final SoundEvent CAT_BEG_FOR_FOOD = of("entity.cat.beg_for_food");
    public static final SoundEvent WARDEN_DIG = of("entity.warden.dig");
    public static final SoundEvent WARDEN_ROAR = of("entity.warden.roar");
    public static final SoundEvent WARDEN_HURT = of("entity.warden.hurt");

    private static SoundEvent of(String path) {
        return new SoundEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
