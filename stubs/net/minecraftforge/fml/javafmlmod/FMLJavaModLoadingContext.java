// Stand-in for Minecraft/Forge.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Files;
import java.nio.file.Path;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class FMLJavaModLoadingContext {
    private final String modId;
    private final Path configDir;

    public FMLJavaModLoadingContext(String modId, Path configDir) {
        this.modId = modId;
        this.configDir = configDir;
    }

    /** Loads <config folder>/<modid>-<type>.toml, creating it when missing. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Loads at once here; Forge loads registered configs later during mod loading.
        CommentedFileConfig file = CommentedFileConfig.builder(configDir.resolve(modId + "-" + type.name().toLowerCase() + ".toml"))
            .preserveInsertionOrder().onFileNotFound((path, format) -> {
                Files.createDirectories(path.getParent());
                return false;
            }).build();
        file.load();
        spec.setConfig(file);
    }
}
