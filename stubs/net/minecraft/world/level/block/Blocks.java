// Stand-in for Minecraft/Forge.
package net.minecraft.world.level.block;

/** Air, stone for terrain, and each block the mod names; a block is named by its field where its game name is not known here. */
public class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_50135_ = new Block("f_50135_");
    public static final Block f_50080_ = new Block("f_50080_");
    public static final Block f_50723_ = new Block("f_50723_");
    public static final Block f_50652_ = new Block("f_50652_");
    public static final Block f_152550_ = new Block("f_152550_");
    public static final Block f_50079_ = new Block("f_50079_");
    public static final Block f_50222_ = new Block("f_50222_");
    public static final Block f_50224_ = new Block("f_50224_");
    public static final Block f_49994_ = new Block("f_49994_");
    public static final Block f_50730_ = new Block("f_50730_");
    public static final Block f_49991_ = new Block("f_49991_");
    public static final Block f_50450_ = new Block("f_50450_");
    public static final Block f_50083_ = new Block("f_50083_");
}
