// Stand-in for Brigadier com.mojang.brigadier.exceptions.CommandSyntaxException, written for running the mod here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
