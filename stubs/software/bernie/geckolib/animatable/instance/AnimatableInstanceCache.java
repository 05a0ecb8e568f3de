// Stand-in for GeckoLib's AnimatableInstanceCache: per-animatable animation data (only the owner here).
package software.bernie.geckolib.animatable.instance;

import software.bernie.geckolib.animatable.GeoAnimatable;

public record AnimatableInstanceCache(GeoAnimatable animatable) {
}
