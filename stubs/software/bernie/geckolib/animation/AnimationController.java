// Stand-in for GeckoLib's AnimationController: a named handler that picks an animation.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.state.AnimationTest;

public class AnimationController<T extends GeoAnimatable> {
    private final AnimationStateHandler<T> handler;

    /**
     * The name is ignored here, while GeckoLib identifies controllers by it.
     */
    public AnimationController(String name, AnimationStateHandler<T> handler) { this.handler = handler; }

    /** Runs the handler once; returns the animation it set, or null. */
    public RawAnimation process(T animatable) {
        AnimationTest<T> test = new AnimationTest<>();
        handler.handle(test);
        return test.animation();
    }

    @FunctionalInterface
    public interface AnimationStateHandler<T extends GeoAnimatable> {
        PlayState handle(AnimationTest<T> test);
    }
}
