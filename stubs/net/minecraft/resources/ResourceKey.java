// Stand-in for Minecraft/Forge.
package net.minecraft.resources;

/** Keys are compared by identity: one per dimension. */
public class ResourceKey<T> {
}
