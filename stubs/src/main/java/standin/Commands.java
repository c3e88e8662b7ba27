// Stand-in written for running the mod here (not part of the mod or of any host): the server's command
// dispatcher; fires CommandRegistrationCallback, runs commands and lists completions for a source.
package standin;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_7157;

import java.util.List;

public final class Commands {
    private static CommandDispatcher<class_2168> dispatcher;

    private Commands() {}

    /** Creates the dispatcher and fires CommandRegistrationCallback once (dedicated environment). */
    public static void registerAll() {
        dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(), class_2170.class_5364.DEDICATED);
    }

    /** Runs a command (no leading slash); every error is sent to the source, nothing is thrown. */
    public static void run(class_2168 source, String commandWithoutSlash) {
        try {
            dispatcher.execute(commandWithoutSlash, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        } catch (RuntimeException e) {
            source.method_9213(class_2561.method_43470("Command failed: " + e));
        }
    }

    /** The candidate next words for what the source has typed (no leading slash). */
    public static List<String> complete(class_2168 source, String partialWithoutSlash) {
        return dispatcher.complete(partialWithoutSlash, source);
    }
}
