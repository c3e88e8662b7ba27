// Stand-in for Brigadier com.mojang.brigadier.CommandDispatcher, written for running the mod here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Words are separated by single spaces; a node whose requires fails is invisible. */
public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses and runs the input (no leading slash); errors come back as CommandSyntaxException. */
    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = descend(words, words.length, source, args, input);
        if (node.getCommand() == null) throw unknown(input);
        return node.getCommand().run(new CommandContext<>(source, args));
    }

    /** Stand-in: the candidate next words for a partial input, sorted. */
    public List<String> complete(String partial, S source) {
        String[] words = partial.split(" ", -1);
        String prefix = words[words.length - 1];
        Map<String, Object> args = new HashMap<>();
        List<String> out = new ArrayList<>();
        try {
            CommandNode<S> node = descend(words, words.length - 1, source, args, partial);
            CommandContext<S> context = new CommandContext<>(source, args);
            for (CommandNode<S> child : node.getChildren()) {
                if (!child.canUse(source)) continue;
                if (child.isLiteral()) { out.add(child.getName()); continue; }
                SuggestionsBuilder builder = new SuggestionsBuilder();
                out.addAll((child.getSuggestions() != null ? child.getSuggestions().getSuggestions(context, builder)
                        : child.getType().listSuggestions(context, builder)).join().texts());
            }
        } catch (CommandSyntaxException e) {
            return List.of();
        }
        out.removeIf(s -> !s.toLowerCase().startsWith(prefix.toLowerCase()));
        return out.stream().distinct().sorted(String.CASE_INSENSITIVE_ORDER).toList();
    }

    private CommandNode<S> descend(String[] words, int count, S source, Map<String, Object> args, String input)
            throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < count; i++) node = step(node, words[i], source, args, input);
        return node;
    }

    /** Literals first, then arguments; the last argument error is reported when nothing matches. */
    private CommandNode<S> step(CommandNode<S> node, String word, S source, Map<String, Object> args, String input)
            throws CommandSyntaxException {
        for (CommandNode<S> child : node.getChildren())
            if (child.isLiteral() && child.canUse(source) && child.getName().equals(word)) return child;
        CommandSyntaxException error = unknown(input);
        // The first argument child that parses wins, and a later failing word does not make it try
        // another; Brigadier tries every argument child and keeps the best parse.
        for (CommandNode<S> child : node.getChildren()) {
            if (child.isLiteral() || !child.canUse(source)) continue;
            try {
                // Each argument parses only this one word, and characters it leaves unread are
                // ignored; Brigadier reads from the full input and rejects an argument that is not
                // followed by a space or the end.
                args.put(child.getName(), child.getType().parse(new StringReader(word)));
                return child;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }

    private static CommandSyntaxException unknown(String input) {
        return new CommandSyntaxException("Unknown or incomplete command: " + input);
    }
}
