// Stand-in for GeckoLib's DataTicket: a typed key into a render state's data map.
package software.bernie.geckolib.constant.dataticket;

public record DataTicket<D>(String id, Class<? extends D> objectType) {
}
