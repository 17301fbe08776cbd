// Stand-in (see README).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    private final Map<Holder<Attribute>, AttributeModifier> modifiers = new LinkedHashMap<>();

    /** Category and colour only matter to the game's screens, which are not rebuilt. */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        modifiers.put(attribute, new AttributeModifier(id, amount, operation));
        return this;
    }

    /** Each level adds the modifier's amount once more. */
    public void addAttributeModifiers(LivingEntity entity, int amplifier) {
        // Unlike the game, which skips an attribute the entity lacks, this uses whatever
        // getAttribute returns without a null check.
        modifiers.forEach((attribute, m) -> entity.getAttribute(attribute)
                .addOrReplaceModifier(new AttributeModifier(m.id(), m.amount() * (amplifier + 1), m.operation())));
    }

    public void removeAttributeModifiers(LivingEntity entity) {
        modifiers.forEach((attribute, m) -> entity.getAttribute(attribute).removeModifier(m.id()));
    }
}
