// Stand-in for GeckoLib's GeoBlockRenderer: checks a block entity's model, texture and animations exist.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.manager.AnimatableManager;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.RawAnimation;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.base.GeoRenderState;
import software.bernie.geckolib.renderer.base.GeoRenderer;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoBlockRenderer<T extends BlockEntity & GeoAnimatable, R extends BlockEntityRenderState & GeoRenderState>
        implements BlockEntityRenderer<T, R>, GeoRenderer<T, Void, R> {
    private final GeoModel<T> model;
    private final List<GeoRenderLayer<T, Void, R>> layers = new ArrayList<>();

    public GeoBlockRenderer(GeoModel<T> model) { this.model = model; }

    @Override
    public GeoModel<T> getGeoModel() { return model; }

    /**
     * Layers are only stored and render never calls them, while GeckoLib renders each layer after
     * the model.
     */
    public GeoBlockRenderer<T, R> withRenderLayer(GeoRenderLayer<T, Void, R> layer) {
        layers.add(layer);
        return this;
    }

    public List<GeoRenderLayer<T, Void, R>> getRenderLayers() { return layers; }

    /** As in GeckoLib 5, a plain state: subclasses must override to return a GeoRenderState. */
    @SuppressWarnings("unchecked")
    @Override
    public R createRenderState() { return (R) new BlockEntityRenderState(); }

    /** Checks every file and animation name the block entity needs; throws IllegalStateException if one is missing. */
    @SuppressWarnings("unchecked")
    @Override
    public void render(T blockEntity) {
        R state = createRenderState();
        GeoRenderState geoState = state; // ClassCastException unless createRenderState is overridden
        state.blockPos = blockEntity.getBlockPos();
        Identifier id = model.getModelResource(geoState);
        find("assets/" + id.getNamespace() + "/geckolib/models/" + id.getPath() + ".geo.json");
        id = model.getTextureResource(geoState);
        find("assets/" + id.getNamespace() + "/" + id.getPath());
        id = model.getAnimationResource(blockEntity);
        String animFile = "assets/" + id.getNamespace() + "/geckolib/animations/" + id.getPath() + ".animation.json";
        JsonObject animations;
        try (InputStream in = find(animFile).openStream()) {
            animations = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("animations");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (animations == null) throw new IllegalStateException("No \"animations\" object in " + animFile);
        AnimatableManager.ControllerRegistrar registrar = new AnimatableManager.ControllerRegistrar();
        blockEntity.registerControllers(registrar);
        for (AnimationController<?> controller : registrar.controllers()) {
            // Each handler runs once with a fresh AnimationTest, so only the animation set on that
            // one call is checked; GeckoLib runs controllers every render frame.
            RawAnimation anim = ((AnimationController<T>) controller).process(blockEntity);
            if (anim == null) continue;
            for (RawAnimation.Stage stage : anim.getAnimationStages()) {
                if (!animations.has(stage.animationName()))
                    throw new IllegalStateException("Missing animation " + stage.animationName() + " in " + animFile);
            }
        }
    }

    private URL find(String path) {
        // Files are looked up on the class path, not through Minecraft's resource manager as in
        // GeckoLib, so resource packs are not seen.
        URL url = getClass().getClassLoader().getResource(path);
        if (url == null) throw new IllegalStateException("Missing resource " + path);
        return url;
    }
}
