// Stand-in for Fabric Loader's ModInitializer: not Fabric, see README.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
