// Stand-in for Minecraft 1.21.11 net.minecraft.class_2186 (EntityArgumentType), written for running the mod here.
// Only the single-player kind: a player name, or @s for the source's own player.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.concurrent.CompletableFuture;

public class class_2186 implements ArgumentType<String> {
    private class_2186() {}

    /** player. */
    public static class_2186 method_9305() { return new class_2186(); }

    /** getPlayer: resolves the parsed name against the online players. */
    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        class_3222 player = target.equals("@s") ? source.method_44023()
                : source.method_9211().method_3760().getPlayer(target);
        if (player == null) throw new CommandSyntaxException("No player was found");
        return player;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String word = reader.readUnquotedString();
        if (word.isEmpty()) throw new CommandSyntaxException("Expected a player");
        return word;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        // Only online player names are suggested; Minecraft also offers selectors such as @s.
        if (context.getSource() instanceof class_2168 source)
            for (class_3222 p : source.method_9211().method_3760().method_14571()) builder.suggest(p.method_5477().getString());
        return builder.buildFuture();
    }
}
