package essx.job.manager;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JobsMod implements ModInitializer {

    public static final String MOD_ID = "essx_jobs";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("[ESSX Jobs] Initializing...");

        // Init config
        JobConfig.getInstance().init();
        // Both configs load during initialization, before any event handler or command is
        // registered.
        ShopManager.getInstance().init();

        // Register all events
        JobEvents.register();
        JobPerkEvents.register();
        SignShopHandler.register();
        SignShopPlacementHandler.register();

        // Register commands
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                JobCommands.register(dispatcher, registryAccess, environment));

        // Player join/leave. Loading JobManager registers JOB_DATA before any saved player data is read.
        JobManager.getInstance();
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) ->
                JobManager.getInstance().onPlayerJoin(handler.field_14140));

        // Join and disconnect both pass handler.field_14140, so JobManager gets the same kind of
        // player reference at both ends.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                JobManager.getInstance().onPlayerLeave(handler.field_14140));

        // Check for updates on server start
        ServerLifecycleEvents.SERVER_STARTED.register(server -> UpdateChecker.check(server));

        // NONE is left out of the count, so the log reports the nine jobs.
        LOGGER.info("[ESSX Jobs] Ready. {} jobs loaded.",Job.values().length - 1);
    }
}
