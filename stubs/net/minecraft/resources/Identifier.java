// Stand-in for Minecraft's Identifier: a namespaced id such as solriza:rq_data.
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {

    /**
     * No character check here; Minecraft throws on an invalid namespace or path.
     */
    public static Identifier fromNamespaceAndPath(String namespace, String path) {
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() { return getNamespace + ":" + getPath; }
}
