// Stand-in for FML's mod loading: reads neoforge.mods.toml, constructs the @Mod classes and posts the mod-bus events.
package net.neoforged.fml;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public class ModLoader {

    /** Loads the mod described by META-INF/neoforge.mods.toml from the given @Mod classes, as the given side. */
    public static ModContainer load(Dist dist, Class<?>... modClasses) throws Exception {
        String modId;
        try (InputStream in = ModLoader.class.getClassLoader().getResourceAsStream("META-INF/neoforge.mods.toml")) {
            if (in == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml");
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("neoforge.mods.toml names no modId");
            modId = m.group(1);
        }
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId);
        for (Class<?> modClass : modClasses) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null || !mod.value().equals(modId)) throw new IllegalStateException(modClass + " is not a @Mod of " + modId);
            if (Arrays.asList(mod.dist()).contains(dist)) {
                // Only a constructor taking exactly an IEventBus and a ModContainer is tried,
                // while FML also accepts other parameter lists, such as ones with Dist.
                modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
            }
        }
        // Only these registration events are posted, while FML also posts setup events such as
        // FMLCommonSetupEvent.
        for (Registry<?> registry : Registries.LOAD_ORDER) modBus.post(new RegisterEvent(registry));
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) {
            modBus.post(new RegisterMenuScreensEvent());
            modBus.post(new EntityRenderersEvent.RegisterRenderers());
        }
        return container;
    }
}
