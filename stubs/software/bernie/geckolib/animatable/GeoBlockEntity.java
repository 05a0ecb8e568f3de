// Stand-in for GeckoLib's GeoBlockEntity: an animatable block entity.
package software.bernie.geckolib.animatable;

public interface GeoBlockEntity extends GeoAnimatable {
}
