// Stand-in for the Paper server's API: a command as handed to executors.
package org.bukkit.command;

public abstract class Command {
}
