// Stand-in for Fabric Loader net.fabricmc.api.ClientModInitializer, written for running the mod here.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
