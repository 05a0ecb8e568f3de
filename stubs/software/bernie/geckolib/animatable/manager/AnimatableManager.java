// Stand-in for GeckoLib's AnimatableManager: only its controller registrar.
package software.bernie.geckolib.animatable.manager;

import java.util.ArrayList;
import java.util.List;
import software.bernie.geckolib.animation.AnimationController;

public final class AnimatableManager {
    private AnimatableManager() { }

    /** Collects the controllers an animatable registers. */
    public static class ControllerRegistrar {
        private final List<AnimationController<?>> controllers = new ArrayList<>();

        public ControllerRegistrar add(AnimationController<?> controller) {
            controllers.add(controller);
            return this;
        }

        public List<AnimationController<?>> controllers() { return controllers; }
    }
}
