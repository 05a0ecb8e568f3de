// Stand-in for GeckoLib's GeoRenderState: render state holding data keyed by DataTicket.
package software.bernie.geckolib.renderer.base;

import java.util.Map;
import software.bernie.geckolib.constant.dataticket.DataTicket;

public interface GeoRenderState {
    Map<DataTicket<?>, Object> getDataMap();
}
