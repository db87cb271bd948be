// Stand-in for the Bukkit API: what an executor is handed; the plug-in reads nothing of it.
package org.bukkit.command;

public abstract class Command {
}
