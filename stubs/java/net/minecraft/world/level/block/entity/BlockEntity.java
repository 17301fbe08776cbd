// Stand-in (see README).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class BlockEntity extends AttachmentHolder {
    private static final String ATTACHMENTS = "neoforge:attachments";
    protected Level level;
    protected final BlockPos worldPosition;
    private BlockState blockState;

    protected BlockEntity(BlockPos pos, BlockState state) {
        worldPosition = pos;
        blockState = state;
    }

    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public void setBlockState(BlockState state) { blockState = state; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }

    /** A save writes every block entity, so nothing needs marking. */
    public void setChanged() {
    }

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
    }

    /** The block entity's own data plus its serializable attachments. */
    public CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        // The tag holds no type id, position or components, which Minecraft's full-metadata save
        // includes.
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        tag.put(ATTACHMENTS, serializeAttachments());
        return tag;
    }

    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        // Components in the tag are not applied here, unlike Minecraft.
        loadAdditional(tag, registries);
        deserializeAttachments(tag.getCompound(ATTACHMENTS));
    }
}
