// Stand-in for GeckoLib's AnimationTest: what a controller's handler sees and sets.
package software.bernie.geckolib.animation.state;

import software.bernie.geckolib.animation.PlayState;
import software.bernie.geckolib.animation.RawAnimation;

public class AnimationTest<T> {
    private RawAnimation animation;

    /** The animation last set, or null. */
    public RawAnimation animation() { return animation; }

    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }
}
