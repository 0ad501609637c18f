// Stand-in for Brigadier: a command tree, matched word by word.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) { roots.add(command); }

    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, String> arguments = new HashMap<>();
        List<ArgumentBuilder<S>> options = roots;
        ArgumentBuilder<S> node = null;
        for (String word : line.trim().split("\\s+")) {
            // This takes the first child that passes its requirement and matches, and any one word
            // fills an argument node, with no backtracking; Brigadier tries every matching child
            // and parses arguments by their type.
            node = options.stream().filter(n -> n.requirement.test(source) && (!n.literal || n.name.equals(word)))
                    .findFirst().orElse(null);
            if (node == null) break;
            if (!node.literal) arguments.put(node.name, word);
            options = node.children;
        }
        if (node == null || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + line);
        return node.command.run(new CommandContext<>(source, arguments));
    }

    public interface Command<S> {
        int run(CommandContext<S> ctx) throws CommandSyntaxException;
    }

    public record CommandContext<S>(S getSource, Map<String, String> arguments) {}

    public static class CommandSyntaxException extends Exception {
        public CommandSyntaxException(String message) { super(message); }
    }

    // A literal or a one-word argument; built, it is the node itself.
    public static class ArgumentBuilder<S> {
        private final String name;
        private final boolean literal;
        private final List<ArgumentBuilder<S>> children = new ArrayList<>();
        private Predicate<S> requirement = s -> true;
        private Command<S> command;

        public ArgumentBuilder(String name, boolean literal) {
            this.name = name;
            this.literal = literal;
        }

        public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
        public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }
        public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }
    }
}
