// Stand-in for the Paper API (stubs/): a command handed to executors; RendaNix reads nothing of it.
package org.bukkit.command;

public abstract class Command {
}
