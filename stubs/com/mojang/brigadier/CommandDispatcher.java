// Stand-in for Brigadier's CommandDispatcher: holds the command tree, runs commands and suggests completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null, null, new ArrayList<>());

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // Same-named literals are kept as separate children here; Brigadier's root merges them
        // into one node.
        root.children().add(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> args = new HashMap<>();
        String[] words = input.split(" ", -1);
        Command<S> command = walk(input, words, words.length, source, args).command();
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source, args));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        String[] words = input.split(" ", -1);
        String partial = words[words.length - 1];
        Map<String, Object> args = new HashMap<>();
        List<String> out = new ArrayList<>();
        try {
            CommandNode<S> node = walk(input, words, words.length - 1, source, args);
            CommandContext<S> ctx = new CommandContext<>(source, args);
            for (CommandNode<S> c : node.children()) {
                if (!c.requirement().test(source)) continue;
                if (c.type() == null) {
                    if (c.name().startsWith(partial)) out.add(c.name());
                } else if (c.provider() != null) {
                    // The provider gets an empty builder with no input text or start position,
                    // unlike Brigadier, which builds it from the typed input.
                    out.addAll(c.provider().getSuggestions(ctx, new SuggestionsBuilder()).join().getList());
                }
            }
        } catch (CommandSyntaxException e) {
            out.clear();
        }
        return CompletableFuture.completedFuture(new Suggestions(out));
    }

    // Follows the first n words from the root; literals win over arguments, parsed arguments go into args.
    private CommandNode<S> walk(String input, String[] words, int n, S source, Map<String, Object> args) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < n; i++) {
            CommandNode<S> next = null;
            CommandSyntaxException err = null;
            for (CommandNode<S> c : node.children())
                if (c.type() == null && c.requirement().test(source) && c.name().equals(words[i])) { next = c; break; }
            for (CommandNode<S> c : node.children()) {
                if (next != null) break;
                if (c.type() == null || !c.requirement().test(source)) continue;
                try {
                    args.put(c.name(), c.type().parse(words[i]));
                    next = c;
                } catch (CommandSyntaxException e) {
                    err = e;
                }
            }
            if (next == null) throw err != null ? err : new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
        }
        return node;
    }
}
