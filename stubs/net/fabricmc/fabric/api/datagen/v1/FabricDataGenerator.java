// Stand-in for the Fabric API's data generator, which the mod registers no providers with.
package net.fabricmc.fabric.api.datagen.v1;

public class FabricDataGenerator {
}
