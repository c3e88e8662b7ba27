// Stand-in for Fabric Loader net.fabricmc.api.ModInitializer, written for running the mod here.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
